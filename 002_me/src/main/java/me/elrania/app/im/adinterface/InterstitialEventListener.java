package me.elrania.app.im.adinterface;

/**
 * Events of an interstitial ad; adType is the ad provider type.
 */
public interface InterstitialEventListener {
    void onResponseSuccessful(int adType);

    void onResponseFailed(int adType);

    void onAdOpened();

    void onAdClosed(int adType);

    void onAdClicked(int adType);
}
