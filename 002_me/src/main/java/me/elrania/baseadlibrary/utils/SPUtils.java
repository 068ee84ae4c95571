package me.elrania.baseadlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves single values of the ad library (prices, times) in a SharedPreferences file and reads them
 * back with their type: Double, Long, Integer, Boolean or String.
 */
public class SPUtils {

    public static void saveObject(Context context, String fileName, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.getClass().getSimpleName() + ":" + value);
        }
        editor.apply();
    }

    /**
     * The saved value, or null when nothing is saved under key.
     */
    public static Object getObject(Context context, String fileName, String key) {
        String saved = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (saved == null) {
            return null;
        }
        int split = saved.indexOf(':');
        String type = saved.substring(0, split);
        String value = saved.substring(split + 1);
        switch (type) {
            case "Double":
                return Double.valueOf(value);
            case "Long":
                return Long.valueOf(value);
            case "Integer":
                return Integer.valueOf(value);
            case "Boolean":
                return Boolean.valueOf(value);
            default:
                return value;
        }
    }
}
