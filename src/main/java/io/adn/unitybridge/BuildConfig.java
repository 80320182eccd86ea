package io.adn.unitybridge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.adn.unitybridge";
  public static final String SDK_VERSION = "4.29.0-rc1";
  public static final String BUILD_TYPE = "release";
  public static final String EXTRA_FEATURE_VERSION = "5.0.0";
  public static final String MAX_ADAPTER_VERSION = "4.29.0-rc1.1";
  public static final String IRONSOURCE_ADAPTER_VERSION = "5.0.0";
  public static final String COMPILE_SDK_VERSION = "35";
}
