package me.elrania.app.im.adinterface;

/**
 * Reward of a GDT ad.
 */
public interface GDTRewardEventListener {
    void onAdRewardConfirmation(int credits);
}
