/*
 * Funnels ad analytics events to DTEvent.event and defines the shared category strings, action
 * strings and label formats used with them. The overloads only fill in defaults: the map-only
 * overload sends 0L as the value, and the value-only overload sends a null map.
 */
package com.elrania.adcore.data;

import com.dt.client.android.analytics.DTEvent;

import java.util.Map;

public class EventConstant {

    public static void event(String category, String action, String label) {
        DTEvent.event(category, action, label);
    }

    public static void event(String category, String action, String label, long value) {
        DTEvent.event(category, action, label, value, null);
    }

    public static void event(String category, String action, String label, Map mapValue) {
        DTEvent.event(category, action, label, 0L, mapValue);
    }

    public static void event(String category, String action, String label, long value, Map mapValue) {
        DTEvent.event(category, action, label, value, mapValue);
    }

    /**
     * Concatenates with no separator after each prefix, e.g. adType 2 and adPos "home" give
     * "adType2_adPoshome".
     */
    public static String makeLabel(int adType, String adPos) {
        return "adType" + adType + "_adPos" + adPos;
    }

    /**
     * Same pattern with a third part and an int adPos, e.g. (3, 5, "x") gives
     * "adType3_adPos5_adPlacx".
     */
    public static String makeInterstitialLabel(int adType, int adPos, String adPlac) {
        return "adType" + adType + "_adPos" + adPos + "_adPlac" + adPlac;
    }

    /**
     * category
     */
    public static final String CATEGORY_BANNER = "bannerCategory";
    public static final String CATEGORY_INTERSTITIAL = "adInterstitialCategory";
    public static final String CATEGORY_NATIVE = "adNativeCategory";
    public static final String CATEGORY_REWARD_INTERSTITIAL = "rewardInterstitialCategory";
    public static final String CATEGORY_SPLASH = "OpenAppAdCategory";
    /**
     * Holds the same string as CATEGORY_NATIVE, so events sent under either constant cannot be
     * told apart by category.
     */
    public static final String CATEGORY_NATIVE_OFFER = "adNativeCategory";
    public static final String CATEGORY_VIDEO = "videoCategory";

    public static final String ACTION_COMPLETE = "complete";
    public static final String REQUEST = "request";
    public static final String REQUEST_SUCCESS = "request_success";
    public static final String REQUEST_FAIL = "request_fail";
    public static final String ACTION_IMPRESSION = "impression";
    public static final String ACTION_ALL_IMPRESSION = "all_impression";
    public static final String ACTION_IMPRESSION_FAIL = "impression_fail";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_ALL_CLICK = "all_click";

    public static final String ACTION_INSTALL = "install";
    public static final String ACTION_SHOW_SUCCESS = "show_success";
    /**
     * Equal to ACTION_COMPLETE, so both constants produce identical action values.
     */
    public static final String ACTION_SHOW_COMPLETE = "complete";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_REWARD = "reward";
    public static final String ACTION_REWARD_SUCCESS = "reward_success";
    public static final String ACTION_REWARD_FAIL = "reward_fail";

    public static final String ACTION_ADMOB_MEDIATION = "admob_mediation";
    public static final String ACTION_PRICE = "price";

}
