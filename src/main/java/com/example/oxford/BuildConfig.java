package com.example.oxford;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.oxford.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "for_universal";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.4.1";
  public static final String SERVER_HOST = "http://api.server.example";
  public static final String SERVER_UPLOAD_HOST = "http://api.server.example/";
  public static final int isDev = 0;
}
