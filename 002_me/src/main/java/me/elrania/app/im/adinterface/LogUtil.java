package me.elrania.app.im.adinterface;

import android.util.Log;

/**
 * Log calls of the ad code.
 */
public class LogUtil {
    private static final int MAX_LINE = 3000;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs a long message in pieces, since one log line is cut short.
     */
    public static void i_bigString(String tag, String msg) {
        String s = String.valueOf(msg);
        for (int start = 0; start < s.length(); start += MAX_LINE) {
            Log.i(tag, s.substring(start, Math.min(s.length(), start + MAX_LINE)));
        }
    }
}
