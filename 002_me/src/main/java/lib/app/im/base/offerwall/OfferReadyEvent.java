package lib.app.im.base.offerwall;

/**
 * Posted on the EventBus when the offer list is ready; updatedClickedOffer tells that only the
 * clicked offers changed.
 */
public class OfferReadyEvent {
    public boolean updatedClickedOffer;
}
