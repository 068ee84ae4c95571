/*
 * Stores the Baidu push user id as a single string in a private preferences file. Each save
 * replaces the earlier value.
 */
package me.elrania.app.im.push.baidu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user id Baidu push gave this device.
 */
public class BaiduUserIdStore {
    private static final String PREFS = "baidu_push";
    private static final String KEY_USER_ID = "user_id";
    private final SharedPreferences prefs;

    public BaiduUserIdStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveUserId(String userId) {
        // apply updates memory at once and writes to disk in the background, so getUserId sees the
        // new value immediately.
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId() {
        // Before any save, this returns the empty default, not null.
        return prefs.getString(KEY_USER_ID, "");
    }
}
