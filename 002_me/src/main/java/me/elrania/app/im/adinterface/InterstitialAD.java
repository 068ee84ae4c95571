/*
 * Adds to ADCom the interstitial calls: a placement, showInterstitial, cancel and reset, plus an
 * AdNotifier and an InterstitialEventListener for its events.
 */
package me.elrania.app.im.adinterface;

import android.app.Activity;

/**
 * An interstitial ad network.
 */
public interface InterstitialAD extends ADCom {
    void cancel();

    void setAdNotifier(AdNotifier adNotifier);

    boolean isShowing();

    void reset();

    void setEventListener(InterstitialEventListener eventListener);

    void setPlacement(int placement);

    void showInterstitial(Activity activity, int placement);
}
