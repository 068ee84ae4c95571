package common.app.main.im.feature;

/**
 * Told by a survey provider of the offer wall when it has a survey to offer.
 */
public interface SuperOfferWallTipListener {
    void hasOffer(int adProviderType);
}
