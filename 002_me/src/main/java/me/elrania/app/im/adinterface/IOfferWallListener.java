package me.elrania.app.im.adinterface;

/**
 * Result of opening an offer wall.
 */
public interface IOfferWallListener {
    void onRequestSuccess();

    void onRequestFailed();

    void onOfferWallDismiss();

    void onLoadTimeOut(String title);

    void onShowSuccess();

    void onLoadFailGotoSOW();
}
