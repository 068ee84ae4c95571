// Stand-in for the analytics client library: DTLogger, which writes to the Android log.
package com.dt.client.android.analytics;

import android.util.Log;

public class DTLogger {

    public static void logPartly(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
