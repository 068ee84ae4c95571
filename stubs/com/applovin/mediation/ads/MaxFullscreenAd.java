// Stand-in for the AppLovin MAX SDK: the common part of its full-screen ads: loads at once, shows the plain placeholder and calls
// back displayed, revenue, (rewarded), hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.lang.ref.WeakReference;

import adsdk.standin.AdPlaceholder;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final WeakReference<Activity> activity;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = new WeakReference<>(activity);
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Always loads on the next posted turn in this stub and never calls onAdLoadFailed, whereas
     * the MAX SDK fetches over the network and can fail.
     */
    public void loadAd() {
        AdPlaceholder.post(() -> {
            loadedAd = new MaxAd(adUnitId, format);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        final MaxAdListener l = listener;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        boolean showing = AdPlaceholder.show(activity.get(), "AppLovin", () -> {
            if (l != null) {
                l.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        }, () -> {
            if (l instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward("reward", 1));
            }
            if (l != null) {
                l.onAdHidden(ad);
            }
        });
        if (!showing && l != null) {
            l.onAdDisplayFailed(ad, new MaxError(-23, "The activity can not show the ad"));
        }
    }

    public void destroy() {
        listener = null;
        loadedAd = null;
    }
}
