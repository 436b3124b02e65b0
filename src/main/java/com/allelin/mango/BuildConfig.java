package com.allelin.mango;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.allelin.mango";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "9.8";
}
