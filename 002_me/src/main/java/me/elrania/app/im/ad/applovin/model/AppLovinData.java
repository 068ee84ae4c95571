package me.elrania.app.im.ad.applovin.model;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * A loaded AppLovin native ad view, its provider type and when it was loaded.
 */
public class AppLovinData {
    private final MaxNativeAdView nativeAd;
    private final int adType;
    private final long loadTime;

    public AppLovinData(MaxNativeAdView nativeAd, int adType, long loadTime) {
        this.nativeAd = nativeAd;
        this.adType = adType;
        this.loadTime = loadTime;
    }

    public MaxNativeAdView getNativeAd() {
        return nativeAd;
    }

    public int getAdType() {
        return adType;
    }

    public long getLoadTime() {
        return loadTime;
    }
}
