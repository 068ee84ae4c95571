// Stand-in for the Fabric Crashlytics SDK (com.crashlytics.android), which no served package holds: there is no
// crash server, so exceptions and log lines go to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
