package me.elrania.baseadlibrary.ad.data;

/**
 * Ad type for every ad instance
 */
public enum EnumAdType {
    /**
     * Only two kinds exist, so a switch over this enum must handle both.
     */
    AD_TYPE_INTERSTITIAL, //Interstitial Ad
    AD_TYPE_VIDEO  //Video Ad
}
