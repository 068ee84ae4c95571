package me.elrania.app.im.adinterface;

/**
 * The GDT interstitial network, which can also grant a reward.
 */
public interface GDTAD extends InterstitialAD {
    void setGDTiRewardEventListener(GDTRewardEventListener listener);
}
