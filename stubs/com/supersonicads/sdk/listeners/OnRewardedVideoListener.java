// Stand-in for the Supersonic (ironSource) rewarded video SDK: listener of the rewarded video.
package com.supersonicads.sdk.listeners;

import com.supersonicads.sdk.data.AdUnitsReady;

public interface OnRewardedVideoListener {
    void onRVInitSuccess(AdUnitsReady unitsReady);

    void onRVInitFail(String errorDescription);

    void onRVNoMoreOffers();

    void onRVGeneric(String type, String description);

    void onRVAdCredited(int creditsCount);

    void onRVAdClosed();
}
