package com.bravivo.zhanglu;

public final class BuildConfig {
  public static final boolean DEBUG                = Boolean.parseBoolean("true");
  public static final boolean LOG_DEBUG            = false;
  public static final String APPLICATION_ID = "com.bravivo.nyjt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.0.0";
  public static final String URL_API = "http://server.example:8096/api";
  public static final String URL_OAUTH = "http://server.example:8088";

  public static final String URL_WS = "ws://server.example:6070";
}
