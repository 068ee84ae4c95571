package me.elrania.app.im.adinterface;

import android.util.Log;

/**
 * Reports caught exceptions of the ad code.
 */
public class CrashlyticsUtils {
    private static final String TAG = "CrashlyticsUtils";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
