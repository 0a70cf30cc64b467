package com.obrevo.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrevo.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Field from build type: release
  public static final boolean IS_RELEASE = true;
  // Field from default config.
  public static final String gameLibraryVerName="V4.10.0_20231127-22.0.0-bate-best(touch)";
}
