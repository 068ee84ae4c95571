/*
 * Load results carry a view or an error, while click and impression arrive without the ad, so
 * receivers track which ad is shown.
 */
package me.elrania.app.im.ad.applovin.listener;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;

/**
 * Events of the AppLovin native ad loader.
 */
public interface AppLovinNativeAdLoaderListener {
    void onAdLoadSuccess(MaxNativeAdView nativeAdView);

    void onAdLoadError(String error);

    void onAdClicked();

    void onImpression();

    void onPrice(MaxNativeAdView nativeAdView, Map<String, Object> params);
}
