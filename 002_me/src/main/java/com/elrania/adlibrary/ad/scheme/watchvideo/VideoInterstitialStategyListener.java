/*
 * Declares nine callback hooks: two take no arguments and seven receive the
 * AdInstanceConfiguration they concern, so one listener can tell apart events from several ad
 * instances.
 */
package com.elrania.adlibrary.ad.scheme.watchvideo;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

public interface VideoInterstitialStategyListener {


    /**
     * The two parameterless hooks carry no instance, so a receiver cannot learn from them which
     * configuration triggered the event.
     */
    void onAdAllStartLoading();

    void onAdAllFailed();

    void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration);

    void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration);

    void onAdCached(AdInstanceConfiguration adInstanceConfiguration);

    void onAdShowing(AdInstanceConfiguration adInstanceConfiguration);

    void onAdClosed(AdInstanceConfiguration adInstanceConfiguration);

    void onAdComplete(AdInstanceConfiguration adInstanceConfiguration);

    void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration);
}
