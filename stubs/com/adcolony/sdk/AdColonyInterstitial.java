// Stand-in for the AdColony SDK: a filled interstitial; show() puts up the plain placeholder on the configured activity.
package com.adcolony.sdk;

import adsdk.standin.AdPlaceholder;

public class AdColonyInterstitial {
    private final String zoneId;
    private AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired || listener == null) {
            return false;
        }
        expired = true;
        final AdColonyInterstitialListener l = listener;
        return AdPlaceholder.show(AdColony.getActivity(), "AdColony", () -> l.onOpened(this), () -> {
            // Each close gives a reward here, even in a zone that has no rewards in the SDK.
            AdColony.reward(zoneId);
            l.onClosed(this);
        });
    }

    public boolean cancel() {
        expired = true;
        return true;
    }

    public boolean destroy() {
        expired = true;
        listener = null;
        return true;
    }
}
