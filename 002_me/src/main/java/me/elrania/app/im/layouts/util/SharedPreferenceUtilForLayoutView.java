package me.elrania.app.im.layouts.util;

import android.content.SharedPreferences;

import me.elrania.app.im.util.SPUtils;

/**
 * Holds what the main tab pages keep between runs in the "layout_view" file: the redeem dot's
 * time window, a JSON text with beginTime and endTime in seconds ("" when there is none).
 */
public class SharedPreferenceUtilForLayoutView {

    private static final String SHAREPREFERENCE_LAYOUT_VIEW = "layout_view";
    private static final String REDEEM_HOT_TIME = "redeemHotTime";

    public static String getRedeemHotTime() {
        SharedPreferences sp = SPUtils.getSharedPreferences(SHAREPREFERENCE_LAYOUT_VIEW);
        return sp == null ? "" : sp.getString(REDEEM_HOT_TIME, "");
    }

    public static void setRedeemHotTime(String timeConfig) {
        SharedPreferences sp = SPUtils.getSharedPreferences(SHAREPREFERENCE_LAYOUT_VIEW);
        if (sp != null) {
            sp.edit().putString(REDEEM_HOT_TIME, timeConfig).apply();
        }
    }
}
