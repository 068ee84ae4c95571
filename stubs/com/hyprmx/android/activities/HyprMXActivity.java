// Stand-in for the HyprMX SDK: the screen that plays an offer's video. No video is ever played, so
// none of the offer callbacks below is called by the stand-in itself.
package com.hyprmx.android.activities;

import android.app.Activity;

import com.hyprmx.android.sdk.api.data.Offer;

public class HyprMXActivity extends Activity {

    public void onNoContentAvailable() {
    }

    public void onOfferCancelled(Offer offer) {
    }

    public void onOfferCompleted(Offer offer) {
    }

    public void onUserOptedOut() {
    }
}
