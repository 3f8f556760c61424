package com.pelvaro.xpbar;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "pro_google";
  public static final String PACKAGE_NAME = "com.afewguys.raisethebar";
  public static final boolean AMAZON = false;
  public static final boolean BUGSENSE = true;
  public static final int VERSION_CODE = 236;
  public static final String VERSION_NAME = "";
}
