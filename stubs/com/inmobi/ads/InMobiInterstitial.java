// Stand-in for the InMobi SDK: an interstitial (or rewarded) ad: it loads at once and shows the plain placeholder.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

import adsdk.standin.AdPlaceholder;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        if (!InMobiSdk.isSDKInitialized()) {
            AdPlaceholder.post(() -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus(1, "SDK not initialized")));
            return;
        }
        AdPlaceholder.post(() -> {
            ready = true;
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        Activity activity = context instanceof Activity ? (Activity) context : null;
        boolean showing = AdPlaceholder.show(activity, "InMobi", () -> listener.onAdDisplayed(this), () -> {
            // Fires for every placement with an empty map; the SDK unlocks rewards only on
            // rewarded placements, with the rewards set for them.
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
        if (!showing) {
            listener.onAdDisplayFailed(this);
        }
    }
}
