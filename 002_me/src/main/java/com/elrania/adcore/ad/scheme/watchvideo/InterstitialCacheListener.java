package com.elrania.adcore.ad.scheme.watchvideo;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * Told when an interstitial of the strategy is cached and ready to show.
 */
public interface InterstitialCacheListener {
    void onCache(AdInstanceConfiguration config);
}
