package me.elrania.app.im.log;

import android.util.Log;

/**
 * The app's log: each line goes to the Android log under its tag. Debug lines are written only
 * while {@link #DBG} is set.
 */
public final class DTLog {

    public static boolean DBG = true;

    private DTLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (DBG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
