/*
 * Holds one offer as a plain serializable record. SuperOfferWallManager fills its list from the
 * offer providers, stamps clickedTime when the user clicks, keys clicks by offerId or else by
 * name, and opens linkAction as a view intent. isCompletedOffer and clickedTime together decide
 * whether a clicked offer is listed for a missing-credits report, and toCompletedOfferJsonRep
 * turns a finished offer into one upload entry. Every setter stores its value as given, with no
 * checks.
 */
package me.elrania.app.im.superofferwall;

/**
 * One offer of the offer wall (or a native ad offer): what it is, the reward for it, where it was
 * shown, and when it was clicked, installed and completed.
 */
public class DTSuperOfferWallObject implements java.io.Serializable {
    /**
     * Key of the offer in the manager's clicked-offer and remind maps when not null; getOffer
     * matches on it.
     */
    private String offerId;
    private String appId;
    private String identifyKey;
    private int adProviderType;
    private int adType;
    private int offertype;
    /**
     * The manager keeps only the first offer with a given name when it merges providers, and uses
     * the name as the key when offerId is null.
     */
    private String name;
    private String md5Name;
    private String title;
    private String detail;
    private String callToAction;
    private String packageName;
    private String imageUrl;
    private String fullImageUrl;
    /**
     * Read by the manager as a URI for an ACTION_VIEW intent; an empty or null value means the
     * offer is not opened.
     */
    private String linkAction;
    private int linkOpenType;
    private String reward;
    private int fromPlacement;
    /**
     * Milliseconds since the epoch of the latest click, 0 until clicked; it drives the seven-day
     * missing-credit window and its newest-first order.
     */
    private long clickedTime;
    private long installTime;
    private long completedTime;
    /**
     * An offer marked completed is left out of the missing-credit list however recent its click.
     */
    private boolean completedOffer;
    private boolean repeatOffer;
    private boolean offerFree;
    private boolean openWithWebView;
    private boolean godap;
    private boolean skyvpn;
    /**
     * Only its sign matters here: a value above zero marks the offer as good value in
     * isCanShowOffertype.
     */
    private float converationRate;
    /**
     * Has no initializer, so getBannerInfoList returns null unless the list is assigned; callers
     * must check for null.
     */
    private java.util.ArrayList<me.syvovik.app.im.datatype.BannerInfo> bannerInfoList;

    /**
     * The completed offer as one entry of the upload to the server.
     */
    public org.json.JSONObject toCompletedOfferJsonRep() throws org.json.JSONException {
        // Builds a subset of the fields, keyed by field name; identifyKey, the texts, the images,
        // completedOffer and converationRate are not sent. A null String value is dropped by
        // org.json put rather than written as null, so the receiver sees no key for it.
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("offerId", offerId);
        json.put("appId", appId);
        json.put("adProviderType", adProviderType);
        json.put("adType", adType);
        json.put("offertype", offertype);
        json.put("name", name);
        json.put("packageName", packageName);
        json.put("reward", reward);
        json.put("fromPlacement", fromPlacement);
        // Times are written as raw longs, so 0 means the step was never stamped.
        json.put("clickedTime", clickedTime);
        json.put("installTime", installTime);
        json.put("completedTime", completedTime);
        json.put("repeatOffer", repeatOffer);
        json.put("offerFree", offerFree);
        json.put("openWithWebView", openWithWebView);
        return json;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIdentifyKey(String identifyKey) {
        this.identifyKey = identifyKey;
    }

    public int getAdProviderType() {
        return adProviderType;
    }

    public void setAdProviderType(int adProviderType) {
        this.adProviderType = adProviderType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getOffertype() {
        return offertype;
    }

    public void setOffertype(int offertype) {
        this.offertype = offertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMd5Name(String md5Name) {
        this.md5Name = md5Name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public String getLinkAction() {
        return linkAction;
    }

    public int getLinkOpenType() {
        return linkOpenType;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getFromPlacement() {
        return fromPlacement;
    }

    public void setFromPlacement(int fromPlacement) {
        this.fromPlacement = fromPlacement;
    }

    public long getClickedTime() {
        return clickedTime;
    }

    public void setClickedTime(long clickedTime) {
        this.clickedTime = clickedTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public boolean isCompletedOffer() {
        return completedOffer;
    }

    public void setCompletedOffer(boolean completedOffer) {
        this.completedOffer = completedOffer;
    }

    public void setRepeatOffer(boolean repeatOffer) {
        this.repeatOffer = repeatOffer;
    }

    public void setOfferFree(boolean offerFree) {
        this.offerFree = offerFree;
    }

    public void setOpenWithWebView(boolean openWithWebView) {
        this.openWithWebView = openWithWebView;
    }

    /**
     * The mark an offer of the list can carry: 0 for a free offer (easy), 1 for an offer with a
     * known conversion rate (good value), -1 for neither.
     */
    public int isCanShowOffertype() {
        // Being free wins over the rate: offerFree true with a rate of 0.4 still gives 0.
        if (offerFree) {
            return 0;
        }
        // A rate of 0, a negative rate or NaN fails this test and gives -1.
        if (converationRate > 0) {
            return 1;
        }
        return -1;
    }

    public boolean isGodap() {
        return godap;
    }

    public boolean isSkyvpn() {
        return skyvpn;
    }

    public void setConverationRate(float converationRate) {
        this.converationRate = converationRate;
    }

    /**
     * Returns the stored list itself, so changes made through it change this offer.
     */
    public java.util.ArrayList<me.syvovik.app.im.datatype.BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    @Override
    public String toString() {
        // Logs a few identifying fields only; SuperofferwallUtil.toString prints one such line per
        // offer.
        return "DTSuperOfferWallObject{offerId=" + offerId + ", adProviderType=" + adProviderType + ", name=" + name
                + ", packageName=" + packageName + ", reward=" + reward + ", fromPlacement=" + fromPlacement + "}";
    }
}
