package com.pelvalor.database;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.pelvalor.database";

  public static final String BUILD_TYPE = "release";

  /** Kv db file name */
  public static final String APP_CONFIG = "app_config";
}
