package com.renravia.mobilehotspot;

/**
 * Automatic generated BuildConfig class always base on the application build.gradle settings
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renravia.mobilehotspot";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 206;
  public static final String VERSION_NAME = "2.0.15";
  public static final boolean IS_TEST_MODE = false;
}
