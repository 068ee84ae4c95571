/*
 * Persists the ad-buy phone number flow's state under one SharedPreferences name: flags for
 * whether the user came in through the ad buy and finished it, three report strings, config text,
 * the tracked attribution type, the bought number and a one-shot US free-chance flag. Every
 * accessor is a static pass-through to SPUtils with the same preference name, so getters cast the
 * stored value and setters write it straight back, with nothing cached in memory. toDeActive drops
 * the whole name at once.
 */
package me.elrania.app.im.phonenumberadbuy.util;

import me.elrania.app.im.phonenumberadbuy.registerguide.DataHandler;
import me.elrania.app.im.util.SPUtils;

public class AdBuyPhoneNumberSPUtil {
    /**
     * Every key below lives under this one name, which is what lets toDeActive wipe them all with
     * a single clear call.
     */
    private static final String SHARED_PREFERENCE_NAME = "sp_ad_buy_phone_number";

    private static final String KEY_IS_AD_BUY_USER = "is_ad_buy_user";
    private static final String KEY_IS_AD_BUY_FINISHED = "is_ad_buy_finished";
    private static final String KEY_AF_REPORT_CONTENT = "af_report_content";
    private static final String KEY_ADJUST_REPORT_CONTENT = "adjust_report_content";
    private static final String KEY_FB_REPORT_CONTENT = "fb_report_content";
    private static final String KEY_CAMPAIGN = "campaign";
    private static final String KEY_AD_BUY_TRACK_PID = "ad_buy_track_pid";
    private static final String KEY_ENTER_IN_MAIN_PAGE = "enter_in_main_page";
    private static final String KEY_AD_BUY_PHONE_NUMBER = "ad_buy_phone_number";
    private static final String KEY_FREE_CHANCE_FOR_US_USED = "freeChanceForUSUsed";
    private static final String KEY_CONFIG = "config";

    public static boolean isAdBuyFinished() {
        // false is passed as the default for a missing key; the cast to boolean would throw if
        // anything other than a boolean were stored under this key.
        return (boolean) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_IS_AD_BUY_FINISHED, false);
    }

    public static void setAdBuyFinished(boolean adBuyFinished) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_IS_AD_BUY_FINISHED, adBuyFinished);
    }

    public static boolean isAdBuyUser() {
        return (boolean) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_IS_AD_BUY_USER, false);
    }

    public static void setAdBuyUser(boolean adBuyUser) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_IS_AD_BUY_USER, adBuyUser);
    }

    public static String getAFReportContent() {
        // String getters pass "" as the default, so callers should test for empty text rather than
        // null.
        return (String) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_AF_REPORT_CONTENT, "");
    }

    public static void setAFReportContent(String afReportContent) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_AF_REPORT_CONTENT, afReportContent);
    }

    public static String getAdjustReportContent() {
        return (String) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_ADJUST_REPORT_CONTENT, "");
    }

    public static void setAdjustReportContent(String adjustReportContent) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_ADJUST_REPORT_CONTENT, adjustReportContent);
    }


    public static String getFBReportContent() {
        return (String) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_FB_REPORT_CONTENT, "");
    }

    public static void setFBReportContent(String fbReportContent) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_FB_REPORT_CONTENT, fbReportContent);
    }

    public static String getAdBuyTrackPid() {
        return (String) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_AD_BUY_TRACK_PID, "");
    }

    public static void setAdBuyTrackPid(DataHandler.AttributeType type) {
        // Stores the text of "" + type rather than the type itself, so getAdBuyTrackPid hands back
        // a String, and a null type is saved as the text "null".
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_AD_BUY_TRACK_PID, "" + type);
    }

    public static boolean isEnterInMainPage() {
        return (boolean) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_ENTER_IN_MAIN_PAGE, false);
    }

    public static void setEnterInMainPage(boolean enterInMainPage) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_ENTER_IN_MAIN_PAGE, enterInMainPage);
    }


    public static String getAdBuyPhoneNumber() {
        return (String) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_AD_BUY_PHONE_NUMBER, "");
    }

    public static void setAdBuyPhoneNumber(String adBuyPhoneNumber) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_AD_BUY_PHONE_NUMBER, adBuyPhoneNumber);
    }

    public static boolean isFreeChanceForUSUsed() {
        return (boolean) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_FREE_CHANCE_FOR_US_USED, false);
    }

    /**
     * Only ever writes true; within this class the flag goes back to unset only through
     * toDeActive.
     */
    public static void setFreeChanceForUSUsed() {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_FREE_CHANCE_FOR_US_USED, true);
    }

    public static String getConfig() {
        return (String) SPUtils.get(SHARED_PREFERENCE_NAME, KEY_CONFIG, "");
    }

    public static void setConfig(String config) {
        SPUtils.put(SHARED_PREFERENCE_NAME, KEY_CONFIG, config);
    }

    public static void toDeActive() {
        // Clears the whole preference name, so afterwards every getter here falls back to the
        // default it passes.
        SPUtils.clear(SHARED_PREFERENCE_NAME);
    }
}
