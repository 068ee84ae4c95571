package me.elrania.app.im.adinterface;

/**
 * Events of an InMobi rewarded ad.
 */
public interface InMobiRewardEventListener {
    void onAdStarted();

    void onAdFailed();

    void onAdClosed();

    void onAdRewardConfirmation(int credits);
}
