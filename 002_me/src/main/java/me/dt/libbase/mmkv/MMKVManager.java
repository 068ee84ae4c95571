package me.dt.libbase.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;

/**
 * The app's key-value store: named stores of typed values, kept on the device between runs. Each
 * store is the SharedPreferences file of the same name, so values written through SharedPreferences
 * under that name are already in the store. Calls without a store name use the default store.
 */
public class MMKVManager {

    private static final String DEFAULT_FILE_NAME = "mmkv_default";

    private static final MMKVManager INSTANCE = new MMKVManager();

    private Context context;

    public static MMKVManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public boolean isInitialized() {
        return context != null;
    }

    public SharedPreferences getSharedPreference(String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The named SharedPreferences files already are the stores of the same names, so their values
     * need no copying.
     */
    public void migrateFromSharedPreferences(Context context, HashSet<String> fileNames) {
        init(context);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getAll(String fileName) {
        return (Map<String, Object>) getSharedPreference(fileName).getAll();
    }

    public void removeAll(String fileName) {
        getSharedPreference(fileName).edit().clear().apply();
    }

    public void put(String key, Object value) {
        put(DEFAULT_FILE_NAME, key, value);
    }

    /**
     * Stores a String, Integer, Long, Boolean, Float or Double; a value of another type is not
     * stored.
     */
    public void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreference(fileName).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else {
            return;
        }
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return getString(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public String getString(String fileName, String key, String defaultValue) {
        return getSharedPreference(fileName).getString(key, defaultValue);
    }

    public int getInt(String fileName, String key, int defaultValue) {
        return getSharedPreference(fileName).getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLong(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public long getLong(String fileName, String key, long defaultValue) {
        return getSharedPreference(fileName).getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public boolean getBoolean(String fileName, String key, boolean defaultValue) {
        return getSharedPreference(fileName).getBoolean(key, defaultValue);
    }

    public float getFloat(String fileName, String key, float defaultValue) {
        return getSharedPreference(fileName).getFloat(key, defaultValue);
    }

    public double getDouble(String fileName, String key, double defaultValue) {
        SharedPreferences sp = getSharedPreference(fileName);
        return sp.contains(key) ? Double.longBitsToDouble(sp.getLong(key, 0)) : defaultValue;
    }
}
