package me.elrania.baseadlibrary.ad.loader.flurry;

/**
 * Told when a Flurry native ad is in the cache, or when caching one failed.
 */
public interface FNNativeAdLoaderForCacheListener {
    void onAdLoadSuccess();

    void onAdLoadError(String error);
}
