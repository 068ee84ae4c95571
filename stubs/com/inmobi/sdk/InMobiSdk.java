// Stand-in for the InMobi SDK: initialization and log level.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    private static boolean initialized;
    private static JSONObject consent;
    private static LogLevel logLevel = LogLevel.NONE;

    /**
     * Ignores the context and account id, unlike InMobi, which starts its SDK with them.
     */
    public static void init(Context context, String accountId, JSONObject consentObject) {
        consent = consentObject;
        initialized = true;
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
