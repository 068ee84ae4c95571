package me.elrania.app.im.util;

/**
 * Named ad counters and marks (last click time and count per provider, seen titles) in the
 * "SpForAd" store, the same store that keeps the clicked and installed offer lists.
 */
public class SpForAd {
    public static final String FILE_NAME = "SpForAd";

    public static int getValue(String name, int defaultValue) {
        return SPUtils.getInt(FILE_NAME, name, defaultValue);
    }

    public static long getValue(String name, long defaultValue) {
        return SPUtils.getLong(FILE_NAME, name, defaultValue);
    }

    public static String getValue(String name, String defaultValue) {
        return SPUtils.getString(FILE_NAME, name, defaultValue);
    }

    public static void saveNameValuePair(String name, int value) {
        SPUtils.put(FILE_NAME, name, value);
    }

    public static void saveNameValuePair(String name, long value) {
        SPUtils.put(FILE_NAME, name, value);
    }

    public static void saveNameValuePair(String name, String value) {
        SPUtils.put(FILE_NAME, name, value);
    }
}
