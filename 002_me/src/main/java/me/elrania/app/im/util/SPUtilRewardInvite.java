/*
 * Reads and writes invite codes, an invite URL part and two user flags in the "reward_invite"
 * store, behind class-level locks. Each string save ignores null or empty input, so these methods
 * can never clear a stored value. A string read returns "" when the key is unset, and the
 * validation flag reads false when unset.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPUtilRewardInvite {
    public static final String FILE_NAME = "reward_invite";

    /**
     * SPUtils must return a non-null store when this class loads, because edit() is called on it
     * here.
     */
    private static final SharedPreferences sp = SPUtils.getSharedPreferences(FILE_NAME);
    private static final SharedPreferences.Editor editor = sp.edit();

    private static final String INPUT_INVITE_CODE = "input_invite_code";
    private static final String WALLET_POINT_INVITE_CODE = "wallet_point_invite_code";
    private static final String INVITE_CODE = "invite_code";
    private static final String SUB_INVITE_URL = "sub_invite_url";
    //是否已添加小秘书
    private static final String IS_ADD_SECRETARY = "is_add_secretary";
    //用户是否已验证
    private static final String IS_VALIDATED_USER = "is_validated_user";


    public static synchronized String readInputInviteCode() {
        return sp.getString(INPUT_INVITE_CODE, "");
    }

    public static synchronized void saveInputInviteCode(String inviteCode) {
        // An empty code is skipped, so a previously saved code survives a call with "".
        if (!TextUtils.isEmpty(inviteCode)) {
            editor.putString(INPUT_INVITE_CODE, inviteCode).apply();
        }
    }

    public static synchronized String readWalletPointInviteCode() {
        return sp.getString(WALLET_POINT_INVITE_CODE, "");
    }

    public static synchronized void saveWalletPointInviteCode(String inviteCode) {
        if (!TextUtils.isEmpty(inviteCode)) {
            editor.putString(WALLET_POINT_INVITE_CODE, inviteCode).apply();
        }
    }

    public static synchronized String readInviteCode() {
        return sp.getString(INVITE_CODE, "");
    }

    public static synchronized void saveInviteCode(String inviteCode) {
        if (!TextUtils.isEmpty(inviteCode)) {
            editor.putString(INVITE_CODE, inviteCode).apply();
        }
    }

    public static synchronized String readSubStringInviteUrl() {
        return sp.getString(SUB_INVITE_URL, "");
    }

    public static synchronized void saveSubStringInviteUrl(String subUrl) {
        if (!TextUtils.isEmpty(subUrl)) {
            editor.putString(SUB_INVITE_URL, subUrl).apply();
        }
    }

    public static synchronized void saveIsValidatedUser(boolean isValidatedUser) {
        // Unlike the string saves, this stores either value, so false overwrites a stored true.
        editor.putBoolean(IS_VALIDATED_USER, isValidatedUser).apply();
    }
    public static synchronized boolean readIsValidatedUser(){
        return sp.getBoolean(IS_VALIDATED_USER,false);
    }
    public static synchronized void saveIsAddSecretary(boolean isAddSecretary){
        editor.putBoolean(IS_ADD_SECRETARY,isAddSecretary).apply();
    }
}
