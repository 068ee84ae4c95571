/*
 * Reads and writes values in one private SharedPreferences file through static getters and
 * setters. Each call fetches the preferences from the application instance, and each write uses
 * apply(), which saves in the background. Keys are fixed strings; some are extended by a VPN
 * position or a phone number, so each position or number gets its own entry. Each getter picks its
 * own default for a missing key, and the location-tips check reads another store. The payment
 * entries form a per-number record: present means started, true means answered, and a successful
 * payment removes them all.
 */
package lib.app.im.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.VPNChecker;

/**
 * Small states the app keeps between runs: the VPN tips shown, the offer wall visits, the
 * credit-card tips and the port-out payments in progress.
 */
public final class AppPrefs {

    private static final String PREFS = "app_prefs";

    private AppPrefs() {
    }

    private static SharedPreferences sp() {
        // MODE_PRIVATE keeps the file to this app. Using the application instance lets these calls
        // work without an activity.
        return DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // VPN tips

    public static long getDisableVpnTipTime() {
        return sp().getLong("disable_vpn_tip_time", 0);
    }

    public static void setDisableVpnTipTime(long time) {
        sp().edit().putLong("disable_vpn_tip_time", time).apply();
    }

    /**
     * Negative until the first sign-in's VPN use was reported.
     */
    public static int getFirstLoginVpnRecord() {
        // The default of -1 lets callers tell a record that was never written from the 1 written
        // by markFirstLoginVpnRecorded.
        return sp().getInt("first_login_vpn_record", -1);
    }

    public static void markFirstLoginVpnRecorded() {
        sp().edit().putInt("first_login_vpn_record", 1).apply();
    }

    public static int getVpnInstalledByPush() {
        return sp().getInt("vpn_installed_by_push", 0);
    }

    public static void setVpnInstalledByPush(int value) {
        sp().edit().putInt("vpn_installed_by_push", value).apply();
    }

    public static int getVpnTipShowCount(VPNChecker.VPNPosition position) {
        // The key takes the position's string form, so each position keeps its own count. A
        // position whose string changes no longer finds its stored count.
        return sp().getInt("vpn_tip_show_count_" + position, 0);
    }

    public static void setVpnTipShowCount(VPNChecker.VPNPosition position, int count) {
        sp().edit().putInt("vpn_tip_show_count_" + position, count).apply();
    }

    public static long getVpnTipShowTime(VPNChecker.VPNPosition position) {
        return sp().getLong("vpn_tip_show_time_" + position, 0);
    }

    public static void setVpnTipShowTime(VPNChecker.VPNPosition position, long time) {
        sp().edit().putLong("vpn_tip_show_time_" + position, time).apply();
    }

    public static int getVpnTipShown() {
        return sp().getInt("vpn_tip_shown", 0);
    }

    public static void setVpnTipShown(int value) {
        sp().edit().putInt("vpn_tip_shown", value).apply();
    }

    public static int getVpnUsedBeforeTip() {
        return sp().getInt("vpn_used_before_tip", 0);
    }

    public static void markVpnUsedBeforeTip() {
        sp().edit().putInt("vpn_used_before_tip", 1).apply();
    }

    // Offer wall

    public static int getSuperOfferWallEnterCount() {
        return sp().getInt("super_offer_wall_enter_count", 0);
    }

    public static void setSuperOfferWallEnterCount(int count) {
        sp().edit().putInt("super_offer_wall_enter_count", count).apply();
    }

    public static void setSuperOfferWallEntered(boolean entered) {
        sp().edit().putBoolean("super_offer_wall_entered", entered).apply();
    }

    public static void setAppWallVisible(boolean visible) {
        sp().edit().putBoolean("app_wall_visible", visible).apply();
    }

    // Tips

    /**
     * The location tips screen records itself with SharedPreferencesUtil.setLocationTipsFirst(false).
     */
    public static boolean hasShownLocationTips() {
        // Reads another store's flag, whose default of true means the tips were not shown yet. The
        // result is therefore false until that flag is set to false.
        return !me.elrania.app.im.util.SharedPreferencesUtil.getBooleanByName("isLocationTipFirst", true);
    }

    public static boolean hasShownQuitReasonDialog() {
        return sp().getBoolean("quit_reason_dialog_shown", false);
    }

    public static void setQuitReasonDialogShown() {
        sp().edit().putBoolean("quit_reason_dialog_shown", true).apply();
    }

    public static boolean isCreditCardScanTipsNeeded() {
        return sp().getBoolean("credit_card_scan_tips_needed", true);
    }

    public static void setCreditCardScanTipsNeeded(boolean needed) {
        sp().edit().putBoolean("credit_card_scan_tips_needed", needed).apply();
    }

    // Port-out payments

    /**
     * Whether a payment for this number was started (its first step answered or not).
     */
    public static boolean hasPayRecord(String phoneNumber) {
        // contains sees the key even when false was stored, so setPayResponse(false, number) is
        // enough to mark a payment as started.
        return sp().contains("pay_response_" + phoneNumber);
    }

    /**
     * Whether the first step of the payment for this number was answered.
     */
    public static boolean hasPayResponse(String phoneNumber) {
        return sp().getBoolean("pay_response_" + phoneNumber, false);
    }

    public static void setPayResponse(boolean answered, String phoneNumber) {
        sp().edit().putBoolean("pay_response_" + phoneNumber, answered).apply();
    }

    /**
     * A payment went through: the payments in progress are done.
     */
    public static void onPaySuccess() {
        SharedPreferences.Editor editor = sp().edit();
        // Keys come from a snapshot of all entries and the removals are gathered in one editor.
        // Every pay_response_ entry, for any number, goes in a single apply, and other keys stay.
        for (String key : sp().getAll().keySet()) {
            if (key.startsWith("pay_response_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
