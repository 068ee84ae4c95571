// Stand-in for the Google Mobile Ads SDK (AdMob): the common part of its full-screen ads (interstitial, rewarded, app open): shows the plain
// placeholder and calls back shown, impression, (reward), dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import adsdk.standin.AdPlaceholder;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo(adUnitId + ":" + System.nanoTime());
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    /**
     * This listener is stored but never called here; the SDK calls it with each impression's paid
     * value.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        boolean showing = AdPlaceholder.show(activity, "AdMob", () -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        }, () -> {
            if (rewardListener != null) {
                // The reward is always amount 1 of type "reward" here; the SDK grants the reward
                // set for the ad unit.
                rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        if (!showing && callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "The activity can not show the ad.", "com.google.android.gms.ads"));
        }
    }
}
