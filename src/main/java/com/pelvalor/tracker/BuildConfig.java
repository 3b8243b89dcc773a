package com.pelvalor.tracker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvalor.tracker";
  public static final String BUILD_TYPE = "release";
  public static final String APP_CONFIG = "app_config";
}
