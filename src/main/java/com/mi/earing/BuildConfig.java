package com.mi.earing;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mi.earing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standardEnvOnline";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.5.0";
  public static final String FLAVOR_CHANNEL = "standard";
  public static final String FLAVOR_ENV = "envOnline";
  public static final boolean ENABLE_ANALYTICS = false;
  public static final String LANGUAGE = "ko";
  public static final String CHANNEL = "standard";
  public static final String MARKET_CHANNEL = "standard";
  public static final boolean ENABLE_CRASH_REPORT = false;
  public static final boolean ENABLE_DEBUG_TOOLS = true;
  public static final String PROJECT_TAG = "erting";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String RELEASE_BRANCH = "release/1.5.0";
  public static final long BUILD_TIME = 1577171589020L;
  public static final String GIT_COMMIT = "e374744";
  public static final long VERSION_NUMBER = 1050002L;
}
