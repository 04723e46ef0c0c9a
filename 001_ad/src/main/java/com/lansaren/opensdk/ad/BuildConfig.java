package com.lansaren.opensdk.ad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lansaren.opensdk.ad";
  public static final String BUILD_TYPE = "release";
}
