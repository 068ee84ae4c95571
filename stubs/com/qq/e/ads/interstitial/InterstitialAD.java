// Stand-in for the GDT (Tencent) ad SDK: an interstitial that loads at once and shows as the plain
// placeholder.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import adsdk.standin.AdPlaceholder;

public class InterstitialAD {
    private final Activity activity;
    private InterstitialADListener listener;
    private boolean ready;

    /**
     * This stub ignores the app and placement IDs, while GDT uses them to request an ad from its
     * servers.
     */
    public InterstitialAD(Activity activity, String appId, String placementId) {
        this.activity = activity;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        ready = true;
        AdPlaceholder.post(() -> {
            if (listener != null) {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final InterstitialADListener l = listener;
        boolean showing = AdPlaceholder.show(activity, "GDT", () -> {
            l.onADOpened();
            l.onADExposure();
        }, l::onADClosed);
        if (!showing) {
            l.onNoAD(0);
        }
    }

    public void destory() {
        listener = null;
        ready = false;
    }
}
