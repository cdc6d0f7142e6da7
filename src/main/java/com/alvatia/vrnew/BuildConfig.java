package com.alvatia.vrnew;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alvatia.vrnew";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AppChina";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
