package me.elrania.baseadlibrary.ad.loader.flurry;

import com.flurry.android.ads.FlurryAdNative;

/**
 * Answer of a request for the next Flurry native ad.
 */
public interface FNNativeAdLoaderListener {
    void onAdLoadSuccess(FlurryAdNative nativeAd);

    void onAdLoadError(String error);
}
