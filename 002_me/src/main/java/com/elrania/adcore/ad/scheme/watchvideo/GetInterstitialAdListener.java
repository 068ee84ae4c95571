package com.elrania.adcore.ad.scheme.watchvideo;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * Waits for one interstitial: cached in time, or timed out.
 */
public interface GetInterstitialAdListener {
    void onCache(AdInstanceConfiguration config);

    void onTimeout();
}
