// Stand-in for the AdColony SDK: configuration and interstitial requests; every request is filled at once.
package com.adcolony.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

import adsdk.standin.AdPlaceholder;

public class AdColony {
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static boolean configured;
    private static AdColonyRewardListener rewardListener;

    /**
     * The app id and zone ids are ignored and the call always returns true; the SDK checks them
     * and can return false.
     */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = new WeakReference<>(activity);
        configured = true;
        return true;
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return configure(activity, appId, zoneIds);
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (!configured) {
            return false;
        }
        AdPlaceholder.post(() -> listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener)));
        return true;
    }

    static Activity getActivity() {
        return activity.get();
    }

    static void reward(String zoneId) {
        if (rewardListener != null) {
            rewardListener.onReward(new AdColonyReward(zoneId, 1));
        }
    }
}
