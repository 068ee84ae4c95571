/*
 * Process-wide singleton over a private SharedPreferences file. Until init is called with a
 * Context, put drops writes and getString returns the caller's default.
 */
package me.elrania.app.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the VPN library, kept in its own preferences file.
 */
public class MMKVManager {
    private static final MMKVManager INSTANCE = new MMKVManager();
    private static final String STORE_NAME = "skyvpn_store";
    private SharedPreferences mPreferences;

    public static MMKVManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is taken, so the store does not keep an activity alive.
        mPreferences = context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        if (mPreferences != null) {
            // apply writes to disk in the background, while the new value is visible to getString
            // at once.
            mPreferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        if (mPreferences == null) {
            return defValue;
        }
        return mPreferences.getString(key, defValue);
    }
}
