/*
 * Callback contract for AdMob native ads, reporting load success, impressions, clicks, errors and
 * price data for a loaded ad.
 */
package me.elrania.app.im.mvp.libs.ad.nativead.admob;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;

public interface AdMobNativeAdLoaderListener {
    void onAdLoadSuccess(NativeAd ad);

    void onImpression(NativeAd ad);

    void onAdClicked();

    void onAdLoadError(String result);

    void onPrice(NativeAd ad, Map<String, Object> extraPrice);
}
