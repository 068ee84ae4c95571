// Stand-in for the Flurry SDK (analytics and ads): the analytics agent: set up and sessions, kept locally.
package com.flurry.android;

import android.content.Context;

/**
 * Records the key and counts sessions locally, sending nothing; Builder ignores every setting but
 * consent.
 */
public class FlurryAgent {
    private static String apiKey;
    private static int sessions;
    private static FlurryConsent consent;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void onStartSession(Context context) {
        sessions++;
    }

    public static void onStartSession(Context context, String key) {
        apiKey = key;
        sessions++;
    }

    public static void onEndSession(Context context) {
        if (sessions > 0) {
            sessions--;
        }
    }

    public static boolean isSessionActive() {
        return sessions > 0;
    }

    public static class Builder {
        private FlurryConsent builderConsent;

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withConsent(FlurryConsent consent) {
            this.builderConsent = consent;
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
            consent = builderConsent;
        }
    }
}
