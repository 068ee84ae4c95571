package common.app.main.im.offerwall;

import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.adinterface.NativeAdInfo;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

/**
 * The Flurry native ad that the offer lists show as one more offer.
 */
public class FlurryNativeOffers {

    /**
     * An offer made from the next prefetched native ad, or null when none is ready.
     */
    public static DTSuperOfferWallObject getNativeOffer() {
        NativeAdInfo info = AdManager.getInstance().getNativeAd().getNextAdInfo();
        if (info == null) {
            return null;
        }
        DTSuperOfferWallObject offer = new DTSuperOfferWallObject();
        offer.setName(info.title);
        offer.setTitle(info.title);
        offer.setDetail(info.summary);
        offer.setImageUrl(info.imageUrl_82x82 != null ? info.imageUrl_82x82 : info.logoUrl_40x40);
        return offer;
    }
}
