package com.nordenex.vshopbuyer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nordenex.vshopbuyer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomiFlavor";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean useDevHost = false;
  public static final boolean useHttps = true;
}
