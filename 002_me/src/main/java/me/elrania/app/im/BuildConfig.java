package me.elrania.app.im;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String APPLICATION_ID = "me.elrania.app.im";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "dingtonecn";
  public final static int VERSION_CODE = 1;
  public final static String VERSION_NAME = "1.0";
}
