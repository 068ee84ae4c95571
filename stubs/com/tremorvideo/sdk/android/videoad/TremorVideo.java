// Stand-in for the Tremor Video SDK: a video ad loads at once and shows as the plain placeholder.
package com.tremorvideo.sdk.android.videoad;

import android.app.Activity;
import android.content.Context;

import adsdk.standin.AdPlaceholder;

public class TremorVideo {
    private static TremorAdStateListener listener;
    private static boolean initialized;
    private static boolean ready;

    /**
     * The app ID is ignored in this stub, while Tremor Video uses it to fetch ads.
     */
    public static void initialize(Context context, String appId) {
        initialized = true;
    }

    public static void setAdStateListener(TremorAdStateListener adStateListener) {
        listener = adStateListener;
    }

    public static void loadAd() {
        ready = initialized;
        final boolean success = ready;
        AdPlaceholder.post(() -> {
            if (listener != null) {
                listener.adReady(success);
            }
        });
    }

    /**
     * The request code is ignored in this stub.
     */
    public static boolean showAd(Activity activity, int requestCode) {
        if (!ready) {
            return false;
        }
        ready = false;
        return AdPlaceholder.show(activity, "Tremor Video", () -> {
            if (listener != null) {
                listener.adStart();
            }
        }, () -> {
            if (listener != null) {
                listener.adComplete(true, 0);
            }
        });
    }
}
