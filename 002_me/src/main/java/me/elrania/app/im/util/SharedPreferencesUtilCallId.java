package me.elrania.app.im.util;

/**
 * The caller id state in the "call_id_info" store: when the verification sms for a second phone
 * number was last asked for (0 when never).
 */
public class SharedPreferencesUtilCallId {
    private static final String FILE_NAME = "call_id_info";
    private static final String SMS_REQUEST_TIME = "sms_request_time";

    public static long getSmsRequestTime() {
        return SPUtils.getLong(FILE_NAME, SMS_REQUEST_TIME, 0L);
    }
}
