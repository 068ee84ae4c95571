// Stand-in for the Supersonic (ironSource) rewarded video SDK: the publisher API: set-up gives one video unit at once; the video shows as the plain
// placeholder and credits one when closed.
package com.supersonicads.sdk;

import android.app.Activity;

import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.lang.ref.WeakReference;
import java.util.Map;

import adsdk.standin.AdPlaceholder;

public class SSAPublisher {
    private WeakReference<Activity> activity;
    private OnRewardedVideoListener listener;
    private boolean ready;

    SSAPublisher(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * The app key, user ID and extra parameters are ignored in this stub; Supersonic sends them to
     * its servers when it sets up the video.
     */
    public void initRewardedVideo(String appKey, String userId, Map<String, String> extraParams, OnRewardedVideoListener listener) {
        this.listener = listener;
        ready = true;
        AdPlaceholder.post(() -> listener.onRVInitSuccess(new AdUnitsReady("rewardedvideo", "1")));
    }

    public void showRewardedVideo() {
        final OnRewardedVideoListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready) {
            l.onRVNoMoreOffers();
            return;
        }
        boolean showing = AdPlaceholder.show(activity.get(), "Supersonic", () -> l.onRVGeneric("onRVShowSuccess", ""), () -> {
            l.onRVAdCredited(1);
            l.onRVAdClosed();
        });
        if (!showing) {
            l.onRVNoMoreOffers();
        }
    }

    /**
     * Empty in this stub, while Supersonic pauses its video work here.
     */
    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
