// Stand-in for the Parse SDK: initialize keeps the application id and the context the installation and
// the push subscription use; no server is reached.
package com.parse;

import android.content.Context;

public class Parse {
    static Context context;
    static String applicationId;
    static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void initialize(Context ctx, String appId, String clientKey) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("applicationId may not be empty");
        }
        context = ctx;
        applicationId = appId;
    }
}
