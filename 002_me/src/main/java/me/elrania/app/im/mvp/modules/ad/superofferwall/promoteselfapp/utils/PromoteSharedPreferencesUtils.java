package me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;

/**
 * The stored state of the promoted apps: per app whether its promotion is on and its promote info
 * (as JSON).
 */
public class PromoteSharedPreferencesUtils {
    private static final String PREFS_NAME = "promote_self_app";
    private static final String KEY_ENABLED = "_enabled";
    private static final String KEY_INFO = "_info";

    private static SharedPreferences prefs() {
        return DTApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(String app) {
        return prefs().getBoolean(app + KEY_ENABLED, false);
    }

    public static String getPromoteInfo(String app) {
        return prefs().getString(app + KEY_INFO, null);
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
