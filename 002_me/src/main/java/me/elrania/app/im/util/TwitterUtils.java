package me.elrania.app.im.util;

import android.content.Context;

/**
 * Sets up the Twitter sharing once per process. The Twitter SDK is not part of this build, so
 * setting up keeps the application context for the share screens only.
 */
public class TwitterUtils {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
