package com.pelvalor.network;

public final class BuildConfig {
   public static final String LIBRARY_PACKAGE_NAME = "com.pelvalor.network";
   public static final boolean DEBUG = false;
   public static final String BUILD_TYPE = "release";
   public static final String BUSINESS_URL = "https://api.vendor.example/";
}
