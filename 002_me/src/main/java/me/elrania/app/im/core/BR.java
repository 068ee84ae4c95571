/*
 * Integer ids for data-binding variables; InnerBrLookup in DataBinderMapperImpl maps ids 0–4 back
 * to these names.
 */
package me.elrania.app.im.core;

public class BR {
  public static final int _all = 0;

  public static final int actionHandler = 1;

  public static final int activity = 2;

  public static final int adInstanceConfiguration = 3;

  public static final int isShowCongfiguration = 4;
}
