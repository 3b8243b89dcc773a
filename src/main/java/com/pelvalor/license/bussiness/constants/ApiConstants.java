/*
 * Constants for license API traffic: the name and value of a version header, the JSON keys for
 * error message and code, and a separator and prefixes named for purchase tracking values.
 */
package com.pelvalor.license.bussiness.constants;

import org.jetbrains.annotations.NotNull;

public final class ApiConstants {

  /* ============================== header keys  ============================== */
  public static final @NotNull String MULTIMEDIA_API_HEADER_API_VERSION = "X-Pelvalor-API-Version";

  /**
   * Pairs by name with MULTIMEDIA_API_HEADER_API_VERSION as that header's value.
   */
  public static final @NotNull String MULTIMEDIA_API_VERSION = "1.1";

  /* ============================== json keys  ============================== */
  public static final @NotNull String JSON_KEY_ERROR_MSG = "error";
  public static final @NotNull String JSON_KEY_ERROR_CODE = "error_code";

  /* ============================== track values  ============================== */
  public static final @NotNull String PURCHASE_TRACK_VALUES_SPLIT_CHAR = ";";
  /**
   * Every member is static, so this shared instance holds no state.
   */
  public static final @NotNull ApiConstants INSTANCE = new ApiConstants();
  /* ============================== purchase  ============================== */
  public static final @NotNull String PURCHASE_SCENE_PREFIX = "s-";
  public static final @NotNull String PURCHASE_DC_USER_ID_PREFIX = "dcid-";
  public static final @NotNull String PURCHASE_FIRE_USER_ID_PREFIX = "f-";
  public static final @NotNull String PURCHASE_ADS_ACCOUNT_ID_PREFIX = "adid-";
  /**
   * A length limit of 64 for a Play profile id; nothing in this class checks it.
   */
  public static final int PLAY_PROFILE_ID_MAX_LENGTH = 64;
}
