package me.elrania.app.im.secretary;

/**
 * An offer named in a web message of the secretary: the offer name and the ad type that serves it.
 */
public class OfferData {
    private String offerName;
    private int adType;

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
