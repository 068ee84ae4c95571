/*
 * Holds integer ids for data-binding variables: _all is zero and each named variable takes the
 * next number.
 */
package com.elrania.adcore;

/**
 * auto-generated file.
 * <p>
 * Binding layout related.
 */

public class BR {

    public static final int _all = 0;
    public static final int actionHandler = 1;
    public static final int activity = 2;
    public static final int adInstanceConfiguration = 3;
    public static final int isShowCongfiguration = 4;

    public BR() {
    }
}
