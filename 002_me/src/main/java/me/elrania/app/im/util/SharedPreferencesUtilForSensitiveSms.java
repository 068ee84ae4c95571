package me.elrania.app.im.util;

/**
 * Per private number: whether the sensitive SMS of an extra-charge number was handled already.
 */
public class SharedPreferencesUtilForSensitiveSms {
    private static final String FILE_NAME = "local_info_sensitive_sms";
    private static final String HANDLE_SENSITIVE_SMS_STATE = "handle_sensitive_sms_state_";

    public static int getHandleSensitiveSmsState(String phoneNumber) {
        return SPUtils.getInt(FILE_NAME, HANDLE_SENSITIVE_SMS_STATE + phoneNumber, 0);
    }

    public static void saveHandleSensitiveSmsState(int state, String phoneNumber) {
        SPUtils.put(FILE_NAME, HANDLE_SENSITIVE_SMS_STATE + phoneNumber, state);
    }
}
