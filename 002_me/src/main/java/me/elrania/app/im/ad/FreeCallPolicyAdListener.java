package me.elrania.app.im.ad;

/**
 * Events of the ad dialogs shown under the free call policy.
 */
public interface FreeCallPolicyAdListener {
    void closeLoadingAd();

    void closeEndAd();

    void showSelectFreeCallModeAlert();

    void noShowNextAd();

    void freeCallEndNoAd();
}
