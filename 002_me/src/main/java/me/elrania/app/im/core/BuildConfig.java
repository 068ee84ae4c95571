package me.elrania.app.im.core;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "me.elrania.app.im.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "elrania";
  public static final boolean DATA_TRANSFER = false;
  public static final boolean LOG_ENCRYPTED = false;
  public static final boolean IS_ELRANIA_CN = false;
  public static final boolean LOCAL_DEBUG = false;
  public static final Integer VERSION_CODE = 684;
  public static final String VERSION_NAME = "6.5.0";
}
