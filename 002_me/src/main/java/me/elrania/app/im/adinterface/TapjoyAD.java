package me.elrania.app.im.adinterface;

/**
 * The Tapjoy network: interstitials, video and its offer wall.
 */
public interface TapjoyAD extends InterstitialAD {
    void setTapjoyListener(ITapjoyListener tapjoyListener);

    boolean isConnected();

    void setShowOfferWallListener(IOfferWallListener offerWallListener);

    void cancelLoadingOfferWall();

    void preloadOffers();
}
