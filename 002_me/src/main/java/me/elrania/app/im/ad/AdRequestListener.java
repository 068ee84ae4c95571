package me.elrania.app.im.ad;

/**
 * Result of requesting a native ad view: the view when it loaded, the provider type when it failed,
 * and clicks on it.
 */
public interface AdRequestListener {
    void onRequestSuccess(ShowcaseAdView adView);

    void onRequestFailed(int adType);

    void onAdClick(int adType);
}
