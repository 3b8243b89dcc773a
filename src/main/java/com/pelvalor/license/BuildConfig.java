package com.pelvalor.license;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvalor.license";
  public static final String BUILD_TYPE = "release";
  /**
   * 正式接口，请勿修改
   */
  public static final String API_PRODUCT_HOST = "api.example";
  /**
   * 测试接口，可修改
   */
  public static final String API_STAGING_HOST = "api.example";
  /**
   * kv file name
   */
  public static final String LICENSE_CONFIG = "license_config";
}
