/*
 * Keeps a few values in one private preferences file, reached through one instance built from the
 * first context passed in. The first-run answer is settled once, when that instance is built.
 * Getters read from the file with fixed defaults. Setters write with apply(), which updates the
 * values in memory at once and stores them in the background.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Values that outlive a deactivation: the "local_info_never_clear" file is left alone when the
 * other preference files are cleared. isFristRun() is true for the whole first run of the app after
 * install.
 */
public class SharedPreferencesUtilNeverClear {
    public static final String SHAREPREFERENCE_NAME = "local_info_never_clear";

    private static final String FIRST_RUN_DONE = "first_run_done";
    private static final String IS_FIRST_CONNECT_TO_SERVER = "is_first_connect_to_server";
    private static final String FAVORITES_VERSION = "favorites_version";
    private static final String HAS_PRIVATE_PHONE_NUMBER = "has_private_phone_number";
    private static final String PRIVATE_NUMBERS_BOUGHT = "private_numbers_bought";
    private static final String APP_HEART_BEAT_TIME = "app_heart_beat_time";
    private static final String SEQUENCE_ID = "sequence_id";

    private static SharedPreferencesUtilNeverClear instance;

    private final SharedPreferences sp;
    private final boolean firstRun;

    private SharedPreferencesUtilNeverClear(Context context) {
        sp = context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        // With no marker stored, the default false makes this the first run. The marker is written
        // right after, so only the process that builds the instance first after install sees true.
        firstRun = !sp.getBoolean(FIRST_RUN_DONE, false);
        if (firstRun) {
            sp.edit().putBoolean(FIRST_RUN_DONE, true).apply();
        }
    }

    /**
     * Synchronized so that two threads can't each build an instance and read the first-run marker
     * twice. The context only matters on the first call.
     */
    public static synchronized SharedPreferencesUtilNeverClear getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtilNeverClear(context);
        }
        return instance;
    }

    public boolean isFristRun() {
        return firstRun;
    }

    public boolean isFirstConnectToServer() {
        // Reads true until a value has been saved.
        return sp.getBoolean(IS_FIRST_CONNECT_TO_SERVER, true);
    }

    public void saveIsFirstConnectToServer(boolean value) {
        sp.edit().putBoolean(IS_FIRST_CONNECT_TO_SERVER, value).apply();
    }

    public int getFavoritesVersion() {
        return sp.getInt(FAVORITES_VERSION, 0);
    }

    public void saveFavoritesVersion(int version) {
        sp.edit().putInt(FAVORITES_VERSION, version).apply();
    }

    public void setHasPrivatePhoneNumber() {
        sp.edit().putBoolean(HAS_PRIVATE_PHONE_NUMBER, true).apply();
    }

    public boolean isPrivateNumberBought(String phoneNumber) {
        // An empty set is the default, so an absent list answers false instead of failing.
        return sp.getStringSet(PRIVATE_NUMBERS_BOUGHT, new HashSet<String>()).contains(phoneNumber);
    }

    public void addPrivateNumberBought(String phoneNumber) {
        // The stored set is copied before adding, since the set returned by getStringSet must not
        // be changed in place. Example: {"A"} plus "B" stores {"A","B"}, and adding "A" again
        // leaves it as it was.
        Set<String> numbers = new HashSet<>(sp.getStringSet(PRIVATE_NUMBERS_BOUGHT, new HashSet<String>()));
        numbers.add(phoneNumber);
        sp.edit().putStringSet(PRIVATE_NUMBERS_BOUGHT, numbers).apply();
    }

    public void saveAppHeartBeatTime() {
        sp.edit().putLong(APP_HEART_BEAT_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * A number that grows by one on each call, kept across runs.
     */
    public synchronized long nextSequenceId() {
        // Starts from 0, so the first id ever is 1. The read and write sit under one lock, so two
        // callers can't both read 5 and both return 6.
        long id = sp.getLong(SEQUENCE_ID, 0) + 1;
        sp.edit().putLong(SEQUENCE_ID, id).apply();
        return id;
    }
}
