package com.lanlador.twear;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanlador.twear";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE=99;
  public static final String VERSION_NAME="1.0.122_overseas";
  public static final int currentVersion = 10118;//当前版本对应的服务器的版本
}
