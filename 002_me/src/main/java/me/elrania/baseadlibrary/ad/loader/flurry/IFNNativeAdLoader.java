/*
 * Cache of Flurry native ads: init with the keys and user, then take an ad directly or through a
 * listener with a timeout in milliseconds.
 */
package me.elrania.baseadlibrary.ad.loader.flurry;

import android.content.Context;

import com.flurry.android.ads.FlurryAdNative;

/**
 * A cache of Flurry native ads.
 */
public interface IFNNativeAdLoader {
    int getCachedSize();

    void init(Context context, String apiKey, String adSpace, String userId, boolean isEu);

    FlurryAdNative getNextAd();

    void getNextAdWithListener(FNNativeAdLoaderListener fnNativeAdLoaderListener, int timeOutMillisecond);
}
