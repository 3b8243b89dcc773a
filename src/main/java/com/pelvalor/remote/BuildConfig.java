package com.pelvalor.remote;

public final class BuildConfig {
   public static final String LIBRARY_PACKAGE_NAME = "com.pelvalor.remote";
   public static final boolean DEBUG = false;
   public static final String BUILD_TYPE = "release";
   public static final String APP_CONFIG = "app_config";
}
