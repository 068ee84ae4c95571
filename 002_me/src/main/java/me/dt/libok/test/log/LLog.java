package me.dt.libok.test.log;

import android.util.Log;

/**
 * The HTTP client's log, written only while it is enabled.
 */
public class LLog {

    private static boolean ENABLE;

    public static void setENABLE(boolean enable) {
        ENABLE = enable;
    }

    public static boolean isENABLE() {
        return ENABLE;
    }

    public static void d(String tag, String msg) {
        if (ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
