/*
 * All values live in the local_info_invite store through SPUtils. Counters read 0 when unset,
 * flags read false and strings read "". The private helpers getInt, getBoolean, put and increase
 * fix that file name and those defaults for every key. Social forward URLs are kept per share type
 * as a JSON map from URL to a used flag. updateSocialForwardConfig writes that map,
 * getSocialForwardConfig decodes it, and useSocialForwardURL reads it, marks one entry and writes
 * it back, so a map must be stored before a URL can be marked.
 */
package me.elrania.app.im.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Invite, sharing and lottery-group state kept in the "local_info_invite" store: social tasks
 * (Facebook like and post, following on Twitter and Telegram), the social forward URLs already
 * used per share type, invite guide counters, the invite text prepared for the user, and whether
 * the user joined the lottery group.
 */
public class SharedPreferencesUtilForInvite {
    private static final String FILE_NAME = "local_info_invite";

    private static final String FACEBOOK_LIKE_TASK_STATE = "facebook_like_task_state";
    private static final String FACEBOOK_POST_BONUS_TIMES = "facebook_post_bonus_times";
    private static final String HAS_TOP_FOLLOW_TELEGRAM = "has_top_follow_telegram";
    private static final String HAS_TOP_FOLLOW_TWITTER = "has_top_follow_twitter";
    private static final String SOCIAL_FORWARD_COUNTRY = "social_forward_country";
    /**
     * A prefix: the share type number is appended, so type 2 is stored under
     * "social_forward_config_2" and each type has its own map.
     */
    private static final String SOCIAL_FORWARD_CONFIG = "social_forward_config_";
    private static final String INVITE_STEP_DIALOG_SHOW_COUNT = "invite_step_dialog_show_count";
    private static final String INVITE_STEP_HELP_SHOW = "invite_step_help_show";
    private static final String INVITE_BY_PHONE_DIALOG_SHOW = "invite_by_phone_dialog_show";
    private static final String PRE_FILL_CONTENT = "pre_fill_content";
    private static final String LOTTERY_SUCCESS_PURCHASED = "lottery_success_purchased";
    private static final String LOTTERY_GROUP_JOINED = "lottery_group_joined";
    private static final String LOTTERY_PURCHASED_JOIN_GROUP_COUNT = "lottery_purchased_join_group_count";
    private static final String LOTTERY_WIN_JOIN_GROUP_COUNT = "lottery_win_join_group_count";
    private static final String UTM_AUTO_INVITE_KEY = "utm_auto_invite_key";
    private static final String UTM_AUTO_INVITE_URL = "utm_auto_invite_url";

    private static int getInt(String key) {
        return SPUtils.getInt(FILE_NAME, key, 0);
    }

    /**
     * Read, add one, write: a stored 3 becomes 4 and an unset key becomes 1. Nothing caps the
     * count.
     */
    private static void increase(String key) {
        SPUtils.put(FILE_NAME, key, getInt(key) + 1);
    }

    private static boolean getBoolean(String key) {
        return SPUtils.getBoolean(FILE_NAME, key, false);
    }

    /**
     * Callers pass values of different types here; a matching getter has to read the key back with
     * the same type it was stored as.
     */
    private static void put(String key, Object value) {
        SPUtils.put(FILE_NAME, key, value);
    }

    /**
     * 0 until the Facebook like task is done, then 1.
     */
    public static int getFacebookLikeTaskState() {
        return getInt(FACEBOOK_LIKE_TASK_STATE);
    }

    public static void setFacebookLikeTaskState(int state) {
        put(FACEBOOK_LIKE_TASK_STATE, state);
    }

    public static void setUTMAutoInviteKey(String key) {
        put(UTM_AUTO_INVITE_KEY, key);
    }

    public static void setUTMAutoInviteUrl(String url) {
        put(UTM_AUTO_INVITE_URL, url);
    }

    public static void increaseFacebookPostBonusTimes() {
        increase(FACEBOOK_POST_BONUS_TIMES);
    }

    public static boolean hasTopFollowTelegram() {
        return getBoolean(HAS_TOP_FOLLOW_TELEGRAM);
    }

    public static void setHasTopFollowTelegram(boolean followed) {
        put(HAS_TOP_FOLLOW_TELEGRAM, followed);
    }

    public static boolean hasTopFollowTwitter() {
        return getBoolean(HAS_TOP_FOLLOW_TWITTER);
    }

    public static void setHasTopFollowTwitter(boolean followed) {
        put(HAS_TOP_FOLLOW_TWITTER, followed);
    }

    /**
     * The language the social forward URLs were last chosen for.
     */
    public static String getSocialForwardCountry() {
        return SPUtils.getString(FILE_NAME, SOCIAL_FORWARD_COUNTRY, "");
    }

    public static void setSocialForwardCountry(String language) {
        put(SOCIAL_FORWARD_COUNTRY, language);
    }

    /**
     * The forward URLs of one share type (SharedMultiLanguageMgr.TYPE_FACEBOOK / TYPE_TWITTER), each
     * with whether it was used already; null when none are kept.
     */
    public static Map<String, Boolean> getSocialForwardConfig(int shareType) {
        String json = SPUtils.getString(FILE_NAME, SOCIAL_FORWARD_CONFIG + shareType, "");
        // An absent or cleared config (stored as "") yields null, not an empty map, so every
        // caller must check for null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
            // HashMap<String, Boolean> whose values come back as Booleans.
            return new Gson().fromJson(json, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
        } catch (Exception e) {
            // Malformed JSON is treated as if no config were stored; the bad value stays in the
            // store until it is overwritten.
            return null;
        }
    }

    /**
     * Keeps the URLs of the share type; null clears them.
     */
    public static void updateSocialForwardConfig(Map<String, Boolean> config, int shareType) {
        // Null is written as "", which getSocialForwardConfig reads back as null, so clearing and
        // reading back agree.
        put(SOCIAL_FORWARD_CONFIG + shareType, config == null ? "" : new Gson().toJson(config));
    }

    /**
     * Marks the forward URL of the share type as used.
     */
    public static void useSocialForwardURL(String url, int shareType) {
        Map<String, Boolean> config = getSocialForwardConfig(shareType);
        // Only URLs already in the map are marked. With {a=false, b=false}, using "a" writes
        // {a=true, b=false}; using "c", a null URL or a missing map writes nothing.
        if (config != null && url != null && config.containsKey(url)) {
            config.put(url, true);
            updateSocialForwardConfig(config, shareType);
        }
    }

    public static int getInviteStepDialogShowCount() {
        return getInt(INVITE_STEP_DIALOG_SHOW_COUNT);
    }

    public static void increaseInviteStepDialogShowCount() {
        increase(INVITE_STEP_DIALOG_SHOW_COUNT);
    }

    public static boolean isInviteStepHelpShow() {
        return getBoolean(INVITE_STEP_HELP_SHOW);
    }

    public static void setIsInviteStepHelpShow(boolean show) {
        put(INVITE_STEP_HELP_SHOW, show);
    }

    public static void setInviteByPhoneDialogShow(boolean show) {
        put(INVITE_BY_PHONE_DIALOG_SHOW, show);
    }

    public static String getPreFillContent() {
        return SPUtils.getString(FILE_NAME, PRE_FILL_CONTENT, "");
    }

    public static void setPreFillContent(String content) {
        // Null is written as "", so getPreFillContent gives "" both for a cleared value and for
        // one never set.
        put(PRE_FILL_CONTENT, content == null ? "" : content);
    }

    public static boolean isLotterySuccessPurchased() {
        return getBoolean(LOTTERY_SUCCESS_PURCHASED);
    }

    public static void setIsLotterySuccessPurchased(boolean purchased) {
        put(LOTTERY_SUCCESS_PURCHASED, purchased);
    }

    public static boolean isLotteryGroupJoined() {
        return getBoolean(LOTTERY_GROUP_JOINED);
    }

    public static void setIsLotteryGroupJoined(boolean joined) {
        put(LOTTERY_GROUP_JOINED, joined);
    }

    public static int getLotteryPurchasedJoinGroupCount() {
        return getInt(LOTTERY_PURCHASED_JOIN_GROUP_COUNT);
    }

    public static void increaseLotteryPurchasedJoinGroupCount() {
        increase(LOTTERY_PURCHASED_JOIN_GROUP_COUNT);
    }

    public static int getLotteryWinJoinGroupCount() {
        return getInt(LOTTERY_WIN_JOIN_GROUP_COUNT);
    }

    public static void increaseLotteryWinJoinGroupCount() {
        increase(LOTTERY_WIN_JOIN_GROUP_COUNT);
    }
}
