/*
 * No-op implementation of every VideoInterstitialStategyListener callback. A caller can subclass
 * it, override only the events it needs, then pass it to setWatchVideoStategyManagerListener.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * Every body is empty, so any event left without an override is dropped.
 */
public class VideoInterstitialStategyListenerAdapter implements VideoInterstitialStategyListener {
    @Override
    public void onAdAllStartLoading() {

    }

    @Override
    public void onAdAllFailed() {

    }

    @Override
    public void onAdStartLoading(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdCached(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdLoadError(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdShowing(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdComplete(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdClick(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdClosed(AdInstanceConfiguration config) {

    }

    @Override
    public void onAdPlayError(AdInstanceConfiguration config) {

    }
}
