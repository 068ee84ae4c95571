/*
 * Holds an ad offer's numeric ad type, offer name and package name, all private and filled through
 * the three setters.
 */
package me.elrania.app.im.datatype;

public class AutoLaunchOffer {
    private int adType;
    private String offerName;
    private String packageName;
    public void setAdType(int adType) {
        this.adType = adType;
    }
    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
