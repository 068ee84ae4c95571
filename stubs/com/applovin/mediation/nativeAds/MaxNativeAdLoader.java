// Stand-in for the AppLovin MAX SDK: the native ad loader: it fills the given view with plain placeholder text at once.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import adsdk.standin.AdPlaceholder;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * When a view is given, this stub only sets placeholder title and button texts and never
     * reports a failure; the MAX SDK fetches an ad over the network and can call
     * onNativeAdLoadFailed.
     */
    public void loadAd(MaxNativeAdView nativeAdView) {
        AdPlaceholder.post(() -> {
            if (nativeAdView == null) {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "no ad view"));
                }
                return;
            }
            final MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
            TextView title = nativeAdView.getTitleTextView();
            if (title != null) {
                title.setText("Ad");
            }
            TextView cta = nativeAdView.getCallToActionButton();
            if (cta != null) {
                cta.setText("Open");
                cta.setOnClickListener((View v) -> {
                    if (nativeAdListener != null) {
                        nativeAdListener.onNativeAdClicked(ad);
                    }
                });
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(nativeAdView, ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy() {
        nativeAdListener = null;
    }
}
