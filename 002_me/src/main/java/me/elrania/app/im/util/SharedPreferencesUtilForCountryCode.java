/*
 * Wraps the local_info_countrycode SharedPreferences file with a full clear, a read of all entries
 * through SPUtils, and a fresh Editor for callers to write with.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtilForCountryCode {
    public static final String SHAREPREFERENCE_NAME_COUNTRYCODE = "local_info_countrycode";

    private static final SharedPreferences localInfo = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME_COUNTRYCODE);


    public static void ToDeactive() {
        SharedPreferences.Editor edit = localInfo.edit();
        edit.clear().commit();
    }

    public static Map<String, ?> getAll() {
        return SPUtils.getAll(SHAREPREFERENCE_NAME_COUNTRYCODE);
    }

    /**
     * SharedPreferences.edit() creates a new Editor on each call, so nothing written through it is
     * saved until the caller calls commit() or apply() on that same editor.
     */
    public static SharedPreferences.Editor getCountryCodeLocalEditor() {
        return localInfo.edit();
    }
}
