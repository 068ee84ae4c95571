package me.elrania.app.im.util;

/**
 * Values kept apart from the other preferences, in the "local_info_security" store: the caller id
 * and callback numbers. getSecurityValue never returns null; a missing value reads as "".
 */
public class SharedPreferencesUtilForLocalSecurity {
    private static final String FILE_NAME = "local_info_security";

    public static String getSecurityValue(String key) {
        String value = SPUtils.getString(FILE_NAME, key, "");
        return value == null ? "" : value;
    }

    public static void saveSecurityNameValuePair(String key, String value) {
        SPUtils.put(FILE_NAME, key, value == null ? "" : value);
    }
}
