package me.elrania.app.im.datatype;

public class AutoLaunchOffer {
    private int adType;
    private String offerName;
    private String packageName;
    public void setAdType(int p0) {
        this.adType = p0;
    }
    public void setOfferName(String p0) {
        this.offerName = p0;
    }
    public void setPackageName(String p0) {
        this.packageName = p0;
    }
}
