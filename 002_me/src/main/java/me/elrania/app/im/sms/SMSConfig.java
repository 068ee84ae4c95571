package me.elrania.app.im.sms;

import me.elrania.app.im.util.SPUtils;

/**
 * The user's SMS settings kept across runs: whether they turned the free SMS mode off.
 */
public class SMSConfig {
    private static final String PREFS_NAME = "SMSConfig";
    private static final String KEY_USER_CLOSE_FREE_SMS = "userCloseFreeSMS";

    public static void saveUserCloseFreeSMS(boolean closed) {
        SPUtils.put(PREFS_NAME, KEY_USER_CLOSE_FREE_SMS, closed);
    }
}
