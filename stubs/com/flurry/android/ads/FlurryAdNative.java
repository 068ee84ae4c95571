// Stand-in for the Flurry SDK (analytics and ads): a native ad: fetched at once, with a plain placeholder headline and no images; a click on its
// tracking view is reported.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

import adsdk.standin.AdPlaceholder;

/**
 * fetchAd always succeeds; the only asset is a "headline" of "Ad", any other name gives null, and
 * setting a tracking view logs the impression at once.
 */
public class FlurryAdNative {
    private final String adSpace;
    private FlurryAdNativeListener listener;
    private FlurryAdTargeting targeting;
    private boolean ready;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public void fetchAd() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onFetched(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public FlurryAdNativeAsset getAsset(String name) {
        if ("headline".equals(name)) {
            return new FlurryAdNativeAsset(name, "Ad");
        }
        return null;
    }

    public void setTrackingView(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(this);
            }
        });
        if (listener != null) {
            listener.onImpressionLogged(this);
        }
    }

    public void setExpandableTrackingView(View view, View expandedView) {
        setTrackingView(view);
    }

    public void setCollapsableTrackingView(View view, View collapsedView) {
        setTrackingView(view);
    }

    public void removeTrackingView() {
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
