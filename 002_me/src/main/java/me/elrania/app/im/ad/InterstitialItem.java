/*
 * Base for one interstitial ad source. It keeps the provider type fixed at construction and an
 * InterstitialAD set later. Subclasses decide whether an ad can play, how to show it after a delay
 * in the given activity, and what follows once it has played.
 */
package me.elrania.app.im.ad;

import android.app.Activity;

import me.elrania.app.im.adinterface.InterstitialAD;
import me.elrania.app.im.adinterface.InterstitialEventListener;

public abstract class InterstitialItem {
    private static final String TAG = "AdManager";
    private int mProviderType;
    private InterstitialAD mInterstitialAD;

    public InterstitialItem(int providerType) {
        this.mProviderType = providerType;

    }

    public abstract boolean isPlayable();

    public abstract void showInterstitial(Activity activity, int delay, InterstitialEventListener interstitialEventListener);

    public abstract void onInterstitialPlayed();

    public int getAdProviderType() {
        return mProviderType;
    }

    public void setInterstitialAD(InterstitialAD interstitialAD) {
        mInterstitialAD = interstitialAD;
    }

}
