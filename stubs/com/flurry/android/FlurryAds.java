// Stand-in for the Flurry SDK (analytics and ads): ad spaces of the older ad API: a fetch is served at once; a full-screen space is displayed as
// the plain placeholder.
package com.flurry.android;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import adsdk.standin.AdPlaceholder;

/**
 * fetchAd always succeeds by posting spaceDidReceiveAd; displayAd shows a placeholder only for a
 * space fetched and not yet displayed or removed, and otherwise reports onRenderFailed.
 */
public class FlurryAds {
    private static FlurryAdListener listener;
    private static final Set<String> fetchedSpaces = new HashSet<>();
    private static boolean testAds;
    private static Map<String, String> userCookies;

    public static void setAdListener(FlurryAdListener adListener) {
        listener = adListener;
    }

    public static void enableTestAds(boolean enable) {
        testAds = enable;
    }

    public static void setUserCookies(Map<String, String> cookies) {
        userCookies = cookies;
    }

    public static void fetchAd(Context context, String adSpace, ViewGroup viewGroup, FlurryAdSize size) {
        fetchedSpaces.add(adSpace);
        AdPlaceholder.post(() -> {
            if (listener != null) {
                listener.spaceDidReceiveAd(adSpace);
            }
        });
    }

    public static void displayAd(Context context, String adSpace, ViewGroup viewGroup) {
        if (!fetchedSpaces.remove(adSpace)) {
            if (listener != null) {
                listener.onRenderFailed(adSpace);
            }
            return;
        }
        // Always offers VIDEO_TAKEOVER; answering false drops the fetched ad unshown.
        if (listener != null && !listener.shouldDisplayAd(adSpace, FlurryAdType.VIDEO_TAKEOVER)) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        boolean showing = AdPlaceholder.show(activity, "Flurry", () -> {
            if (listener != null) {
                listener.onAdOpened(adSpace);
                listener.onRendered(adSpace);
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoCompleted(adSpace);
                listener.onAdClosed(adSpace);
            }
        });
        if (!showing && listener != null) {
            listener.onRenderFailed(adSpace);
        }
    }

    public static void removeAd(Context context, String adSpace, ViewGroup viewGroup) {
        fetchedSpaces.remove(adSpace);
    }
}
