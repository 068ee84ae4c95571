// Stand-in for the Tapjoy SDK: connect (done at once), settings, placements and the activity the SDK shows content on.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import adsdk.standin.AdPlaceholder;

public class Tapjoy {
    private static boolean connected;
    private static boolean debugEnabled;
    private static String userConsent;
    private static boolean subjectToGdpr;
    private static TJEarnedCurrencyListener earnedCurrencyListener;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * The SDK key and connect flags are ignored in this stub, while Tapjoy needs the key to
     * connect to its servers.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        connected = true;
        if (context instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) context);
        }
        if (listener != null) {
            AdPlaceholder.post(listener::onConnectSuccess);
        }
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Only stores the flag in this stub; Tapjoy turns on its debug logging.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Only stores the consent in this stub; Tapjoy passes it on with its requests.
     */
    public static void setUserConsent(String consent) {
        userConsent = consent;
    }

    public static void subjectToGDPR(boolean gdprApplicable) {
        subjectToGdpr = gdprApplicable;
    }

    public static void onActivityStart(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void onActivityStop(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(currentActivity.get(), placementName, listener);
    }

    /**
     * This stub stores the listener but never calls it, while Tapjoy reports earned currency to
     * it.
     */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }
}
