/*
 * Holds strategy settings as raw strings plus two total limits and a flag, exposed through getters
 * only, so unless reflection-based filling such as JSON mapping sets them, the fields keep the
 * defaults declared here.
 */
package me.elrania.app.im.ad;

/**
 * Settings of the video and interstitial strategies, as the strings the strategy config reads.
 */
public class AdSettings {
    private String withIntersitialAdListString = "";
    private String interstitialAdPlacementListString = "";
    private String interstitialAdLimit = "";
    private String adPositionListStr = "";
    private String vpnConfigString = "";
    private String videoLimitCountVPNString = "";
    /**
     * Both limits default to Integer.MAX_VALUE, the largest int, so an unset limit is as loose as
     * an int allows.
     */
    private int totalLimit = Integer.MAX_VALUE;
    private int vpnVideoTotalLimit = Integer.MAX_VALUE;
    /**
     * Only the value 1 makes isVideoPreferCC true; the default 0 and any other number give false.
     */
    private int videoPreferCC;

    public String getWithIntersitialAdListString() {
        return withIntersitialAdListString;
    }

    public String getInterstitialAdPlacementListString() {
        return interstitialAdPlacementListString;
    }

    public String getInterstitialAdLimit() {
        return interstitialAdLimit;
    }

    public String getAdPositionListStr() {
        return adPositionListStr;
    }

    public String getVpnConfigString() {
        return vpnConfigString;
    }

    public String getVideoLimitCountVPNString() {
        return videoLimitCountVPNString;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public int getVPNVideoTotalLimit() {
        return vpnVideoTotalLimit;
    }

    public boolean isVideoPreferCC() {
        return videoPreferCC == 1;
    }
}
