package io.voodoo.crowdcity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.voodoo.crowdcity";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 291241;
  public static final String VERSION_NAME = "2.9.28";
}
