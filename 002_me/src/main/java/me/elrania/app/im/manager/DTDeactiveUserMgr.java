package me.elrania.app.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The app users known to have deactivated their account, with the name they had, so that their
 * messages and call records still show a name and offer no call or chat. Kept on the device
 * (shared preferences "deactive_user", one JSON map userId → name).
 */
public class DTDeactiveUserMgr {
    private static final String PREF_NAME = "deactive_user";
    private static final String KEY_USERS = "users";
    private static final DTDeactiveUserMgr INSTANCE = new DTDeactiveUserMgr();

    private HashMap<String, String> mUsers;

    public static DTDeactiveUserMgr getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DTApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The deactivated users, userId → name; read from the device on first use. */
    public synchronized HashMap<String, String> readFromDeactiveUserDB() {
        if (mUsers == null) {
            mUsers = new HashMap<>();
            try {
                HashMap<String, String> stored = new Gson().fromJson(prefs().getString(KEY_USERS, null),
                        new TypeToken<HashMap<String, String>>() {}.getType());
                if (stored != null) {
                    mUsers.putAll(stored);
                }
            } catch (Exception ignored) {
                // an unreadable store counts as empty
            }
        }
        return mUsers;
    }

    public synchronized void addDeactiveUser(String userId, String name) {
        if (userId == null) {
            return;
        }
        readFromDeactiveUserDB().put(userId, name == null ? "" : name);
        prefs().edit().putString(KEY_USERS, new Gson().toJson(mUsers)).apply();
    }

    public synchronized boolean isDeactiveUser(String userId) {
        return userId != null && readFromDeactiveUserDB().containsKey(userId);
    }

    /** The name the user had; "" when the user is not known as deactivated. */
    public synchronized String getLocalName(String userId) {
        String name = userId == null ? null : readFromDeactiveUserDB().get(userId);
        return name == null ? "" : name;
    }
}
