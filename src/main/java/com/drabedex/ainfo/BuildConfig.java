package com.drabedex.ainfo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.drabedex.ainfo";
  public static final String BUILD_TYPE = "debug";
}
