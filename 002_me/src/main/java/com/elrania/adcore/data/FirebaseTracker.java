/*
 * Singleton that turns a map of event parameters into a Bundle and logs it as a Firebase Analytics
 * event, using the app context from AdContext.
 */
package com.elrania.adcore.data;

import android.content.Context;
import android.os.Bundle;

import com.elrania.adcore.utils.AdContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sends the ad revenue events (CPA and ROAS thresholds, impression revenue) to Firebase Analytics.
 */
public class FirebaseTracker {
    private static final FirebaseTracker INSTANCE = new FirebaseTracker();

    public static FirebaseTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Without an app context (ads not initialised yet) the event is dropped.
     */
    public void sendEvent(String eventName, Map<String, ?> params) {
        Context context = AdContext.getAppContext();
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Doubles and Floats become double params, and other Numbers such as Integer or
                // Long become long. Anything else becomes its string form, so a null value is sent
                // as "null".
                if (value instanceof Double || value instanceof Float) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    bundle.putLong(entry.getKey(), ((Number) value).longValue());
                } else {
                    bundle.putString(entry.getKey(), String.valueOf(value));
                }
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
