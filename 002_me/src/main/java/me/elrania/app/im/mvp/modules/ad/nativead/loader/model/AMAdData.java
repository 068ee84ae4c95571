/*
 * Wraps an AdMob NativeAd and forwards its click, impression and price events to the bound
 * NativeAdListener, passing itself as the ad. Events come either from the listener that
 * bindListener registers on AdMobNativeAdLoader or directly from NativeAdLoader's load callbacks.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader.model;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;

import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoaderListener;

public class AMAdData extends NativeAdData {
    private static final String TAG = "AMAdData";

    public AMAdData(NativeAd ad, int adType) {
        super(ad, adType);
    }

    @Override
    public void bindListener(NativeAdListener nativeAdListener) {
        // The listener is stored before registration, so events delivered right after registering
        // already reach it.
        super.bindListener(nativeAdListener);
        AdMobNativeAdLoader.getInstance().setClickListener(new AdMobNativeAdLoaderListener() {
            @Override
            public void onImpression(NativeAd nativeAd) {
                onAmImpression(getAdType());
            }

            @Override
            public void onPrice(NativeAd nativeAd, Map<String, Object> extraParams) {
                onAmPrice(adType, extraParams);
            }

            @Override
            public void onAdClicked() {
                onAmClick(getAdType());
            }

            @Override
            public void onAdLoadError(String error) {

            }

            @Override
            public void onAdLoadSuccess(NativeAd nativeAd) {

            }
        });
    }

    /**
     * Each forwarder drops the event when no listener is bound or after releaseListener.
     */
    public void onAmClick(int adType) {
        if (nativeAdListener != null) {
            nativeAdListener.onClick(adType, this);
        }
    }

    public void onAmImpression(int adType) {
        if(nativeAdListener != null) {
            nativeAdListener.onImpression(adType, this);
        }

    }

    public void onAmPrice(int adType, Map<String, Object> extraParams) {
        if(nativeAdListener != null) {
            nativeAdListener.onPrice(adType, this, extraParams);
        }
    }
}
