/*
 * Keeps ad, offer, reward and credit bookkeeping in the SharedPreferences file named by
 * SHAREPREFERENCE_NAME, through static setter and getter pairs that share one cached reader and
 * one cached editor. Most setters call apply(), so the matching getter sees the new value at once
 * and the disk write happens later. A few pairs instead go through SPUtils with the same file
 * name. Many keys take an int type suffix so that each ad type keeps its own timestamp or counter.
 * Every getter falls back to 0, false or an empty string when nothing was stored.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;

public class SharedPreferencesUtilForAd {
    /**
     * Public, so other code can open the same file by name; values already stored under a
     * different name would not be read by this class.
     */
    public static final String SHAREPREFERENCE_NAME = "ad_data_for_report";

    private static final String LAST_SHOW_VIDEO_AD_TIME = "last_show_video_ad_time";
    private static final String LAST_SHOW_NATIVE_AD_TIME = "last_show_native_ad_time";

    public static final String CLICKED_OFFER_RECORD = "clicked_offer_record";
    private static final String INSTALLED_OFFER_RECORD = "installed_offer_record";
    public static final String INVOKE_GET_OFFER_RECORD_TAG = "INVOKE_GET_OFFER_RECORD_TAG";
    public static final String INSTALLED_OFFER_THREE_TIMES_TAG = "INSTALLED_OFFER_THREE_TIMES_TAG";

    /**
     * Built when the class is first loaded. It must be declared before editor on the next line,
     * because static initializers run top to bottom and editor reads it.
     */
    private static final SharedPreferences localInfo = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
    /**
     * One Editor serves every setter in the class; each setter puts its key and applies in the
     * same statement, so no change from this class stays pending between calls.
     */
    private static final SharedPreferences.Editor editor = localInfo.edit();

    private static final String VIDEO_OFFER_FIRST_INSTALL_TIME_PERIOD = "VIDEO_OFFER_FIRST_INSTALL_TIME_PERIOD";//offer安装开始计时时间
    private static final String VIDEO_OFFER_INSTALL_COUNT_PERIOD = "VIDEO_OFFER_INSTALL_COUNT_PERIOD";//计算offer安装次数
    private static final String VIDEO_OFFER_INSTALL_LAST_TIME = "video_offer_install_last_time";//视频offer最后一次安装时间

    private static final String VIDEO_OFFER_RULES_APP_NAME = "VIDEO_OFFER_RULES_APP_NAME";
    private static final String VIDEO_OFFER_RULES_PACKAGE_NAME = "VIDEO_OFFER_RULES_PACKAGE_NAME";
    private static final String VIDEO_OFFER_RULES_START_TIME = "VIDEO_OFFER_RULES_START_TIME";
    private static final String VIDEO_OFFER_RULES_SHOWED_DIALOG = "VIDEO_OFFER_RULES_SHOWED_DIALOG";
    private static final String VIDEO_OFFER_RULES_ONE_DAY_REWARD = "VIDEO_OFFER_RULES_ONE_DAY_REWARD";
    private static final String VIDEO_OFFER_RULES_THREE_DAY_REWARD = "VIDEO_OFFER_RULES_THREE_DAY_REWARD";
    private static final String VIDEO_OFFER_RULES_SEVEN_DAY_REWARD = "VIDEO_OFFER_RULES_SEVEN_DAY_REWARD";

    private static final String SAVE_LAST_INSTALLED_PACKAGE_NAME = "SAVE_LAST_INSTALLED_PACKAGE_NAME";//记录最后一次安装的包名

    private static final String ACCUMULATIVE_AD_CREDITS = "accumulative_ad_credits";   //累计通过广告赚的credits
    private static final String EARN_CREDIT_NUM="EARN_CREDIT_NUM"; //累计获得的credit数

    private static final String KEY_SHOW_ROTARY_TIME = "show_rotary_time_for_feeling_lucky";    //记录feeling lucky上次显示日期
    private static final String KEY_ROTARY_MULTIPLE_COUNT = "rotary_multiple_count";
    private static final String KEY_ROTARY_MULTIPLE_TIME = "rotary_multiple_time";
    private static final String SAVE_INSTALLED_PACKAGE_NAME="save_installed_package_name";
    private static final String SAVE_FB_TEST_ID="save_fb_test_id";

    public static final String SAVE_REGISTER_COUNTRY_CODE="SAVE_REGISTER_COUNTRY_CODE";

    private static final String SUPER_NATIVE_SAVE_OFFER_CLICK = "super_native_offer_click";
    private static final String SUPER_NATIVE_STATUS = "super_native_status";
    private static final String APP_WALL_SHOW_INTERSTITIAL_COUNT = "APP_WALL_SHOW_INTERSTITIAL_COUNT";
    private static final String APP_WALL_SHOW_INTERSTITIAL_TIME = "APP_WALL_SHOW_INTERSTITIAL_TIME";
    private static final String APP_WALL_SHOW_VIDEO_TIME = "APP_WALL_SHOW_VIDEO_TIME";
    private static final String APP_WALL_SHOW_VIDEO_COUNT = "APP_WALL_SHOW_VIDEO_COUNT";

    private static final String OFFER_CLICK_TIME="OFFER_CLICK_TIME";
    private static final String OFFER_CLICK_COUNT="OFFER_CLICK_COUNT";

    private static final String CUSTOM_AD_CLICK_TIME = "custom_ad_click_time";
    private static final String CUSTOM_AD_INSTALL = "custom_ad_install";

    private static final String FACEBOOK_AD_PLAYED_TIME = "FacebookAdPlayedTime";    //Facebook厂商视频广告播放时间戳
    private static final String FACEBOOK_AD_PLAYED_COUNT = "FacebookAdPlayedCunt";    //Facebook厂商视频广告播放次数

    private static final String CLICK_NATIVE_AD_COUNT = "click_native_ad_count";
    private static final String LAST_CLICK_NATIVE_AD_TIME = "last_click_native_ad_time";

    private static final String APP_WALL_INTERSTITIAL_AD_CLICK_TIME = "app_wall_interstitial_ad_click_time";//插屏广告点击时间
    private static final String APP_WALL_INTERSTITIAL_AD_TYPE = "app_wall_interstitial_ad_type";//插屏广告类型

    private static final String SHOW_VIDEO_OFFER_LAST_TIME = "show_video_offer_last_time";//上次播放视频offer的时间
    private static final String SHOW_VIDEO_OFFER_TIMES = "show_video_offer_times";//视频offer显示次数
    private static final String SHOW_VIDEO_OFFER_TIMES_ONE_DAY = "show_video_offer_times_one_day";//一天内视频offer显示次数
    private static final String SHOW_LUCKY_BOX_LAST_TIME = "show_lucky_box_last_time";//上次弹出Lucky Box的时间
    private static final String SHOW_LUCKY_BOX_TIMES = "show_lucky_box_times";//Lucky Box显示次数

    private static final String GET_AD_LIST_LAST_TIME = "GET_AD_LIST_LAST_TIME";//广告列表刷新时间
    private static final String LAST_TIME_SAVE_INS_ENTRANCE = "last_time_save_ins_entrance";

    public static final String NOT_SHOW_V_AD_TIP = "NOT_SHOW_V_AD_TIP";// 今日不再提示视频广告的日期
    public static final String TOADY_SHOWED_V_AD_TIP_TIME = "TOADY_SHOWED_V_AD_TIP_TIME";

    private static final String SHOW_INTERSTITIAL_FOREGROUND_TIME = "show_interstitial_foreground_time";

    private static final String SHOW_NATIVE_AD_TIMES_TODAY = "show_native_ad_times_today";

    /**
     * The key is the prefix with the type appended, so type 2 gives "last_show_video_ad_time2" and
     * each type keeps its own last-shown time.
     */
    public static void setLastTimeShowVideoAd(int type, long time) {
        editor.putLong(LAST_SHOW_VIDEO_AD_TIME + type, time).apply();
    }

    /**
     * Returns 0 for a type that was never recorded.
     */
    public static long getLastTimeShowVideoAd(int type) {
        return localInfo.getLong(LAST_SHOW_VIDEO_AD_TIME + type, 0);
    }

    private static final String DEVICE_INSTALL_APP_NUMBER = "device_install_app_number";      // user install app number

    /**
     * Uses SOW_EASY_OFFER_CLICK_COUNT, which is declared further down. String constants are
     * compile-time constants, so placing them below the methods that use them does not matter.
     */
    public static void setSowEasyOfferClickCount(int count) {
        editor.putInt(SOW_EASY_OFFER_CLICK_COUNT, count).apply();
    }


    public static int getSowEasyOfferClickCount() {
        return localInfo.getInt(SOW_EASY_OFFER_CLICK_COUNT, 0);
    }


    public static long getSowEasyOfferClickTime() {
        return localInfo.getLong(SOW_EASY_OFFER_CLICK_TIME, 0);
    }


    private static final String SOW_EASY_OFFER_CLICK_TIME = "SOW_EASY_OFFER_CLICK_TIME";
    private static final String SOW_EASY_OFFER_CLICK_COUNT = "SOW_EASY_OFFER_CLICK_COUNT";

    /**
     * Unlike most setters here, this pair goes through SPUtils with the file name rather than the
     * cached editor. The key is built the same way as for video ads, so type 1 gives
     * "last_show_native_ad_time1".
     */
    public static void setLastShowAdTime(int type, long time) {
        SPUtils.put(SHAREPREFERENCE_NAME, LAST_SHOW_NATIVE_AD_TIME + type, time);
    }

    /**
     * The default is passed as the Long 0l so the result can be cast to Long and unboxed; the cast
     * holds only while this key stores a long.
     */
    public static long getLastShowAdTime(int type) {
        return (Long) SPUtils.get(SHAREPREFERENCE_NAME, LAST_SHOW_NATIVE_AD_TIME + type, 0l);
    }


    /**
     * Stores a per-type count. This class does no day check for this count, unlike
     * getRotaryMultipleCount.
     */
    public static void setShowAdTimesToday(int type, int times) {
        SPUtils.put(SHAREPREFERENCE_NAME, SHOW_NATIVE_AD_TIMES_TODAY + type, times);
    }


    /**
     * The Integer cast matches the int default. A type that was never set yields 0.
     */
    public static int getShowAdTimesToday(int type) {
        return (Integer) SPUtils.get(SHAREPREFERENCE_NAME, SHOW_NATIVE_AD_TIMES_TODAY + type, 0);
    }

    public static void setDeviceInstallAppNumbers(int count) {
        editor.putInt(DEVICE_INSTALL_APP_NUMBER, count).apply();
    }

    /**
     * Per-type install count for a period. The first-install time below uses the same type-suffix
     * scheme, so a count and its start time share keys only when both calls pass the same type.
     */
    public static void setVideoOfferInstallCountPeriod(int type, int newcount) {
        editor.putInt(VIDEO_OFFER_INSTALL_COUNT_PERIOD + type, newcount).apply();
    }

    public static int getVideoOfferInstallCountPeriod(int type) {
        return localInfo.getInt(VIDEO_OFFER_INSTALL_COUNT_PERIOD + type, 0);
    }

    public static void setVideoOfferFirstInstallTime(int type, long time) {
        editor.putLong(VIDEO_OFFER_FIRST_INSTALL_TIME_PERIOD + type, time).apply();
    }

    public static long getVideoOfferFirstInstallTime(int type) {
        return localInfo.getLong(VIDEO_OFFER_FIRST_INSTALL_TIME_PERIOD + type, 0);
    }


    public static void setVideoOfferInstallLastTime(long time) {
        editor.putLong(VIDEO_OFFER_INSTALL_LAST_TIME, time).apply();
    }

    /**
     * The app name and package name of the rule are separate keys, each written by its own call,
     * so setting one leaves the other unchanged. Each reads as an empty string when unset.
     */
    public static void setVideoOfferRulesAppName(String name) {
        editor.putString(VIDEO_OFFER_RULES_APP_NAME, name).apply();
    }

    public static String getVideoOfferRulesAppName() {
        return localInfo.getString(VIDEO_OFFER_RULES_APP_NAME, "");
    }

    public static void setVideoOfferRulesPackageName(String name) {
        editor.putString(VIDEO_OFFER_RULES_PACKAGE_NAME, name).apply();
    }

    public static String getVideoOfferRulesPackageName() {
        return localInfo.getString(VIDEO_OFFER_RULES_PACKAGE_NAME, "");
    }

    /**
     * Rule start time; 0 when it was never set.
     */
    public static void setVideoOfferRulesStartTime(long time) {
        editor.putLong(VIDEO_OFFER_RULES_START_TIME, time).apply();
    }

    public static long getVideoOfferRulesStartTime() {
        return localInfo.getLong(VIDEO_OFFER_RULES_START_TIME, 0);
    }

    /**
     * The one-, three- and seven-day reward flags are independent booleans that default to false.
     * Nothing in this class ties them to the rule start time.
     */
    public static void setVideoOfferRulesOneDayReward(boolean b) {
        editor.putBoolean(VIDEO_OFFER_RULES_ONE_DAY_REWARD, b).apply();
    }

    public static boolean getVideoOfferRulesOneDayReward() {
        return localInfo.getBoolean(VIDEO_OFFER_RULES_ONE_DAY_REWARD, false);
    }

    public static void setVideoOfferRulesThreeDayReward(boolean b) {
        editor.putBoolean(VIDEO_OFFER_RULES_THREE_DAY_REWARD, b).apply();
    }

    public static boolean getVideoOfferRulesThreeDayReward() {
        return localInfo.getBoolean(VIDEO_OFFER_RULES_THREE_DAY_REWARD, false);
    }

    public static void setVideoOfferRulesSevenDayReward(boolean b) {
        editor.putBoolean(VIDEO_OFFER_RULES_SEVEN_DAY_REWARD, b).apply();
    }

    public static boolean getVideoOfferRulesSevenDayReward() {
        return localInfo.getBoolean(VIDEO_OFFER_RULES_SEVEN_DAY_REWARD, false);
    }

    public static void setLastInstalledPackageName(String lastInstalledPackageName) {
        editor.putString(SAVE_LAST_INSTALLED_PACKAGE_NAME, lastInstalledPackageName).apply();
    }


    /**
     * Credits are stored as a float. SharedPreferences.getFloat throws ClassCastException if this
     * key ever held another type.
     */
    public static float getAccumulativeAdCredits() {
        return localInfo.getFloat(ACCUMULATIVE_AD_CREDITS, 0);
    }

    public static void setAccumulativeAdCredits(float accumulativeAdCredits) {
        editor.putFloat(ACCUMULATIVE_AD_CREDITS, accumulativeAdCredits).apply();
    }

    /**
     * Replaces the stored total rather than adding to it. To accumulate, read with
     * getEarnCreditNum, add the new amount, then call this method.
     */
    public static void setEarnCreditNum(float totalEarn){
        editor.putFloat(EARN_CREDIT_NUM, totalEarn).apply();
    }

    public static float getEarnCreditNum(){
        return localInfo.getFloat(EARN_CREDIT_NUM, 0);
    }

    public static String getSaveInstalledPackageName() {
        return localInfo.getString(SAVE_INSTALLED_PACKAGE_NAME, "");
    }

    public static void setSaveInstalledPackageName(String saveInstalledPackageName) {
        editor.putString(SAVE_INSTALLED_PACKAGE_NAME, saveInstalledPackageName).apply();
    }

    /**
     * Returns the day value saved by saveRotaryTimeForFeelingLucky, or 0 if it was never saved.
     */
    public static long getRotaryTimeForFeelingLucky() {
        return localInfo.getLong(KEY_SHOW_ROTARY_TIME, 0);

    }

    /**
     * Stores the current ToolsForTime.getCurrentYMD() value. Comparing it later with the same call
     * tells whether the save happened on the current day.
     */
    public static void saveRotaryTimeForFeelingLucky() {
        editor.putLong(KEY_SHOW_ROTARY_TIME, ToolsForTime.getCurrentYMD()).apply();
    }

    /**
     * The count is tied to the day it was saved. saveRotaryMultipleCount writes both keys
     * together, and here a stored day that differs from today makes the count read as 0 without
     * clearing it.
     */
    public static int getRotaryMultipleCount() {
        SharedPreferences setting = localInfo;
        long time = setting.getLong(KEY_ROTARY_MULTIPLE_TIME, 0);
        // For example, a count of 3 saved on day D reads as 3 while getCurrentYMD() still returns
        // D, and as 0 once it returns a different day.
        if(time == ToolsForTime.getCurrentYMD()){
            return setting.getInt(KEY_ROTARY_MULTIPLE_COUNT, 0);
        } else {
            return 0;
        }
    }

    /**
     * Both puts share one apply, so a count is never stored without its day. Calling this restarts
     * the day even when the previous count belonged to an earlier day.
     */
    public static void saveRotaryMultipleCount(int count) {
        editor.putInt(KEY_ROTARY_MULTIPLE_COUNT, count).putLong(KEY_ROTARY_MULTIPLE_TIME, ToolsForTime.getCurrentYMD()).apply();
    }

    /**
     * The key constant is public, so other code can reach the same entry. getRegisterCountryCode
     * returns 0 when no code was saved.
     */
    public static void saveRegisterCountryCode(int code){
        editor.putInt(SAVE_REGISTER_COUNTRY_CODE, code).apply();
    }

    public static int getRegisterCountryCode(){
        return localInfo.getInt(SAVE_REGISTER_COUNTRY_CODE, 0);
    }


    /**
     * Replaces the whole record string, so merging with an earlier record must happen before this
     * call.
     */
    public static void saveClickedOfferRecord(String record) {
        editor.putString(CLICKED_OFFER_RECORD, record).apply();
    }

    public static String getClickedOfferRecord() {
        return localInfo.getString(CLICKED_OFFER_RECORD, "");
    }

    public static void saveInstalledOfferRecord(String packageName) {
        editor.putString(INSTALLED_OFFER_RECORD, packageName).apply();
    }

    public static String getInstalledOfferRecord() {
        return localInfo.getString(INSTALLED_OFFER_RECORD, "");
    }

    /**
     * The flag reads as false until it is first set.
     */
    public static void setInvokeGetOfferRecordTag(boolean isCall) {
        editor.putBoolean(INVOKE_GET_OFFER_RECORD_TAG, isCall).apply();
    }

    public static boolean getInvokeGetOfferRecordTag() {
        return localInfo.getBoolean(INVOKE_GET_OFFER_RECORD_TAG, false);
    }

    /**
     * Stored as a long with a default of 0, so it must be read back with getLong, as
     * getInstalledOfferThreeTimesTag does.
     */
    public static void setInstalledOfferThreeTimesTag(long tag) {
        editor.putLong(INSTALLED_OFFER_THREE_TIMES_TAG, tag).apply();
    }

    public static long getInstalledOfferThreeTimesTag() {
        return localInfo.getLong(INSTALLED_OFFER_THREE_TIMES_TAG, 0);
    }

    //fb test id
    public static void saveFbTestId(String fbId) {
        // Goes through SPUtils like the native-ad pair. getFbTestId casts the result to String and
        // passes an empty-string default.
        SPUtils.put(SHAREPREFERENCE_NAME, SAVE_FB_TEST_ID, fbId);
    }

    public static String getFbTestId() {
        return (String) SPUtils.get(SHAREPREFERENCE_NAME, SAVE_FB_TEST_ID, "");
    }

    public static long getShowVideoOfferLastTime(){
        return localInfo.getLong(SHOW_VIDEO_OFFER_LAST_TIME, 0);
    }

    public static int getShowVideoOfferTimes(){
        return localInfo.getInt(SHOW_VIDEO_OFFER_TIMES, 0);
    }

    /**
     * Only the value is stored. No day key goes with it, unlike the rotary count, so no daily
     * reset happens in this class.
     */
    public static void setShowVideoOfferTimesOneDay(int times){
        editor.putInt(SHOW_VIDEO_OFFER_TIMES_ONE_DAY, times).apply();
    }
    public static int getShowVideoOfferTimesOneDay(){
        return localInfo.getInt(SHOW_VIDEO_OFFER_TIMES_ONE_DAY, 0);
    }

    /**
     * The Lucky Box time and count are kept under separate keys and written by separate calls.
     */
    public static void setShowLuckyBoxLastTime(long time){
        editor.putLong(SHOW_LUCKY_BOX_LAST_TIME, time).apply();
    }
    public static long getShowLuckyBoxLastTime(){
        return localInfo.getLong(SHOW_LUCKY_BOX_LAST_TIME, 0);
    }

    public static void setShowLuckyBoxTimes(int times){
        editor.putInt(SHOW_LUCKY_BOX_TIMES, times).apply();
    }
    public static int getShowLuckyBoxTimes(){
        return localInfo.getInt(SHOW_LUCKY_BOX_TIMES, 0);
    }


    /**
     * The last stored foreground interstitial time; 0 when it was never set.
     */
    public static void setShowInterstitialForegroundTime(long time) {
        editor.putLong(SHOW_INTERSTITIAL_FOREGROUND_TIME, time).apply();
    }

    public static long getShowInterstitialForegroundTime() {
        return localInfo.getLong(SHOW_INTERSTITIAL_FOREGROUND_TIME, 0);
    }


}
