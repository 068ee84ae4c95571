/*
 * Implements every VideoInterstitialStategyListener method with an empty body, so a subclass
 * overrides only the hooks it needs and inherits no-ops for the rest.
 */
package com.elrania.adlibrary.ad.scheme.watchvideo;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * The class is not abstract, so an instance can be passed directly as a listener and will ignore
 * every event.
 */
public class VideoInterstitialStategyListenerAdapter implements VideoInterstitialStategyListener {
    @Override
    public void onAdAllStartLoading() {

    }

    @Override
    public void onAdAllFailed() {

    }

    /**
     * None of these bodies reads its configuration argument, so a null passed in causes no error
     * unless an override dereferences it.
     */
    @Override
    public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {

    }

    @Override
    public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {

    }

    @Override
    public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {

    }

    @Override
    public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {

    }

    @Override
    public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {

    }

    @Override
    public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {

    }

    @Override
    public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {

    }
}
