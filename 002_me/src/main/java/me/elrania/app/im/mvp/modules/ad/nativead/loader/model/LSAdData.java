/*
 * Wraps a com.facebook.ads NativeAd so it can travel as NativeAdData. bindListener stores the
 * listener in the base class and builds a load config whose ad listener only logs clicks and
 * impressions.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader.model;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import me.syvovik.app.im.log.TZLog;

public class LSAdData extends NativeAdData {

    public LSAdData(NativeAd ad, int adType) {
        super(ad, adType);
    }

    /**
     * Keeps the given load time, which is readable through getLoadTime.
     */
    public LSAdData(NativeAd ad, int adType, long loadTime) {
        super(ad, adType, loadTime);
    }

    @Override
    public void bindListener(NativeAdListener nativeAdListener) {
        super.bindListener(nativeAdListener);
        getNativeAd().buildLoadAdConfig().withAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                TZLog.i("FBAdData", "facebookNative onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                TZLog.i("FBAdData", "facebookNative onLoggingImpression");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        }).build();
    }

    /**
     * The cast holds because both constructors only accept this NativeAd type.
     */
    public NativeAd getNativeAd() {
        return (NativeAd) adData;
    }
}
