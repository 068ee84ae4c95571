/*
 * Callbacks a caller registers with SplashStrategyManager to follow the loading, showing and
 * failure of splash ads, each given the ad's configuration.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

public interface VideoInterstitialStategyListener {
    void onAdAllStartLoading();
    /**
     * Called when a load or play batch ends with no success.
     */
    void onAdAllFailed();

    void onAdStartLoading(AdInstanceConfiguration config);
    void onAdCached(AdInstanceConfiguration config);

    void onAdLoadError(AdInstanceConfiguration config);

    void onAdShowing(AdInstanceConfiguration config);
    void onAdComplete(AdInstanceConfiguration config);
    void onAdClick(AdInstanceConfiguration config);

    void onAdClosed(AdInstanceConfiguration config);
    void onAdPlayError(AdInstanceConfiguration config);

}
