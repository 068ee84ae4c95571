/*
 * Keeps wallet point state in one SharedPreferences file: the user id, a token balance, a running
 * point counter, a set of enabled keys and JSON config strings. Doubles are written as long bits
 * and objects as Gson JSON, and the readers fall back to 0, false or null when a key is absent or
 * cannot be parsed. Every method shares the single static prefs handle, and writes go through
 * apply(). toDeActive wipes every key in the file.
 */
package me.elrania.app.im.mvp.modules.point.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse;
import me.elrania.app.im.mvp.modules.point.model.PointGradeInfo;
import me.elrania.app.im.util.SPUtils;

import org.apache.commons.lang.StringUtils;

public class SharedPreferencesUtilForPoint {
    public static final String SHARED_PREFERENCE_NAME = "local_info_for_wallet";
    private static final String UID = "uid";
    private static final String LOCAL_TOKEN_NUM = "localTokenNumber";
    private static final String POINT_GET_COUNT = "pointGetCount";
    private static final String POINT_GRADE_INFO = "pointGradeInfo";
    private static final String ENTER_SHOW_NEEDED = "enterShowNeeded";
    private static final String IS_POINT_OPEN = "isPointOpen";
    private static final String LOCAL_SKU_DETAIL = "localSkuDetail";
    private static final String WALLET_INVITE_CONFIG = "walletInviteConfig";
    private static final String WALLET_RATE_CONFIG = "walletRateConfig";
    private static final String GUIDE_REMIND_COUNT = "guideRemindCount";
    private static final String GUIDE_REMIND_TIME = "guideRemindTime";
    private static final String IS_ISO_CC = "isISOCC";
    private static final String OPEN_KEYS = "openKeys";
    private static final String IS_INVITE_PAGE_ENTERED = "isInvitePageEntered";
    private static final String SOURCEVER = "sourceVer";
    private static final String REMINDED_VERSION_NAME = "remindedVersionName";
    private static final String TEST_IS_TOKEN_TYPE = "testIsTokenType";
    private static final String LAST_WEEKLY_GET_TIME = "lastWeeklyGetTime";
    private static final String VALID_REWARD_CODE_OPEN_VALUE = "validRewardCodeOpenValue";
    private static final String WALLET_INFO = "walletInfo";
    private static final String IS_INFO_VISIBLE = "isInfoVisible";
    private static final String REGISTER_USER_GUIDE_SHOWED_TIME = "registerUserGuideShowedTime";
    private static final String IS_GUIDE_DIALOG_SHOWED = "isGuideDialogShowed";

    /**
     * Fetched once, when the class is first loaded, and reused by every method below.
     */
    private static final SharedPreferences prefs =
            SPUtils.getSharedPreferences(SHARED_PREFERENCE_NAME);

    /**
     * Replaces the whole stored set with these keys. The HashSet drops duplicates, so
     * ["a","a","b"] is stored as {a,b}. A null list leaves the old set in place.
     */
    public static void setOpenKeys(List<String> keys){
        if (keys == null){
            return;
        }
        Set<String> keyset = new HashSet<>(keys);
        prefs.edit().putStringSet(OPEN_KEYS,keyset).apply();
    }

    /**
     * Returns false for a null or empty key, and also before setOpenKeys has ever stored a set;
     * otherwise it tests membership in the stored set.
     */
    public static boolean isKeyOpened(String key){
        if (TextUtils.isEmpty(key)){
            return false;
        }else {
            Set<String> keySet = prefs.getStringSet(OPEN_KEYS,null);
            if (keySet == null){
                return false;
            }else {
                return keySet.contains(key);
            }
        }
    }

    /**
     * Returns "" when no uid has been saved, including after toDeActive.
     */
    public static String getUid() {
        return prefs.getString(UID, "");
    }

    public static void setUid(String uid) {
        prefs.edit().putString(UID, uid).apply();
    }

    // Doubles are stored as their raw long bits
    public static void setLocalTokenNum(double num) {
        prefs.edit().putLong(LOCAL_TOKEN_NUM, Double.doubleToRawLongBits(num)).apply();
    }

    /**
     * The contains check returns 0 for a missing key before any bits are decoded.
     */
    public static double getLocalTokenNum() {
        if (!prefs.contains(LOCAL_TOKEN_NUM)) {
            return 0;
        }
        return Double.longBitsToDouble(prefs.getLong(LOCAL_TOKEN_NUM, 0));
    }

    /**
     * Uses the same long-bit encoding as the token balance, so it must only be read back through
     * longBitsToDouble.
     */
    private static double getPointGetCount() {
        if (!prefs.contains(POINT_GET_COUNT)) {
            return 0;
        }
        return Double.longBitsToDouble(prefs.getLong(POINT_GET_COUNT, 0));
    }

    /**
     * Reads the stored total, adds count, writes the sum back and returns it. For example, a
     * stored 2.5 plus a count of 1.0 stores and returns 3.5. With no stored value the sum starts
     * from 0.
     */
    public static double increasePointGetCount(double count) {
        double temp = getPointGetCount();
        double sum = temp + count;
        prefs.edit().putLong(POINT_GET_COUNT, Double.doubleToRawLongBits(sum)).apply();
        return sum;
    }

    /**
     * A plain long 0 is the bit pattern of +0.0, so getPointGetCount reads 0.0 afterwards.
     */
    public static void clearPointGetCount() {
        prefs.edit().putLong(POINT_GET_COUNT, 0).apply();
    }

    /**
     * A null info returns early and keeps whatever JSON was stored before.
     */
    public static void setPointGradeInfo(PointGradeInfo info) {
        if (info == null) {
            return;
        }
        prefs.edit().putString(POINT_GRADE_INFO, new Gson().toJson(info)).apply();
    }

    /**
     * Returns null when nothing is stored. Gson throws on malformed JSON, and that is caught here,
     * so the caller also gets null in that case.
     */
    public static PointGradeInfo getPointGradeInfo() {
        String jsontext = prefs.getString(POINT_GRADE_INFO, "");
        if (TextUtils.isEmpty(jsontext)) {
            return null;
        } else {
            try {
                return new Gson().fromJson(jsontext, PointGradeInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static void setEnterShowNeeded(boolean needed) {
        prefs.edit().putBoolean(ENTER_SHOW_NEEDED, needed).apply();
    }

    public static void setPointOpen(int openStatus) {
        prefs.edit().putInt(IS_POINT_OPEN, openStatus).apply();
    }

    public static void setValidRewardCodeOpenValue(int validRewardCodeOpenValue) {
        prefs.edit().putInt(VALID_REWARD_CODE_OPEN_VALUE, validRewardCodeOpenValue).apply();
    }

    /**
     * Removes every key in this preferences file, including the uid, open keys, counters and both
     * configs, not only the point flags.
     */
    public static void toDeActive() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public static void setWalletPointInviteConfig(String content){
        // When StringUtils.isEmpty(content) holds, the stored config is left as it was.
        if (StringUtils.isEmpty(content)){
            return;
        }
        prefs.edit().putString(WALLET_INVITE_CONFIG,content).apply();
    }

    /**
     * Stores the raw server string and parses it on each read, so a string that fails to parse
     * gives null rather than an exception.
     */
    public static DTWalletPointInviteConfigResponse getWalletPointInviteConfig(){
        String rawString = prefs.getString(WALLET_INVITE_CONFIG,"");
        if ("".equals(rawString)){
            return null;
        }
        try {
            return new Gson().fromJson(rawString, DTWalletPointInviteConfigResponse.class);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty or null content is ignored, so the last stored rate config stays in place.
     */
    public static void setWalletPointRateConfig(String content){
        if (StringUtils.isEmpty(content)){
            return;
        }
        prefs.edit().putString(WALLET_RATE_CONFIG,content).apply();
    }

    /**
     * Follows the same null-on-missing and null-on-parse-failure rules as the invite config
     * reader.
     */
    public static DTWalletPointGetRateConfigResponse getWalletPointRateConfig(){
        String rawString = prefs.getString(WALLET_RATE_CONFIG,"");
        if ("".equals(rawString)){
            return null;
        }
        try {
            return new Gson().fromJson(rawString, DTWalletPointGetRateConfigResponse.class);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
