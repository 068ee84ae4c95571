package base.app.core.im.feature.module.vpn.record;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;

/**
 * How often the user answered the UAE VPN tip with yes and with no; the configured caps are
 * checked against these counts.
 */
public class UaeVpnTipRecord {

    private static final String SP_NAME = "uae_vpn_tip_record";
    private static final String KEY_CLICK_YES = "click_yes_times";
    private static final String KEY_CLICK_NO = "click_no_times";

    private static SharedPreferences sp() {
        return DTApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getClickYesTimes() {
        return sp().getInt(KEY_CLICK_YES, 0);
    }

    public static int getClickNoTimes() {
        return sp().getInt(KEY_CLICK_NO, 0);
    }

    public static void addClickYesTimes() {
        sp().edit().putInt(KEY_CLICK_YES, getClickYesTimes() + 1).apply();
    }

    public static void addClickNoTimes() {
        sp().edit().putInt(KEY_CLICK_NO, getClickNoTimes() + 1).apply();
    }
}
