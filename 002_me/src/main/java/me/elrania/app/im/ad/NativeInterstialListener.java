package me.elrania.app.im.ad;

/**
 * Events of a native interstitial; adType is the provider type.
 */
public interface NativeInterstialListener {
    void onAdLoaded(int adType);

    void onAdFailedToLoad(int adType, int errorCode);

    void onAdOpened(int adType);

    void onAdClosed(int adType);

    void onAdClicked(int adType);
}
