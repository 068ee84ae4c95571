// Stand-in for the Facebook Audience Network SDK: a native ad: loads at once with plain placeholder texts; a click on a registered view is
// reported as an ad click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import adsdk.standin.AdPlaceholder;

/**
 * loadAd never fails: it posts onAdLoaded then onMediaDownloaded to the listener set through the
 * load config, and the ad texts are fixed.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        AdPlaceholder.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Ad";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(clicked -> {
                    if (listener != null) {
                        listener.onAdClicked(this);
                    }
                });
            }
        }
        // The impression is reported as soon as the views are registered.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        listener = null;
    }

    public class NativeLoadAdConfig {
        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
