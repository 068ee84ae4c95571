package me.elrania.app.im.adinterface;

/**
 * The InMobi interstitial network, which can also grant a reward.
 */
public interface InMobiAD extends InterstitialAD {
    void setInMobiRewardEventListener(InMobiRewardEventListener rewardEventListener);
}
