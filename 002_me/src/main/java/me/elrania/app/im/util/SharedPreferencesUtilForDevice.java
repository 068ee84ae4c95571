package me.elrania.app.im.util;

/**
 * Per-device choices kept in the "local_info_device" store; they are not tied to an account.
 */
public class SharedPreferencesUtilForDevice {
    private static final String FILE_NAME = "local_info_device";
    private static final String AGREE_SERVICE_AND_POLICY = "agree_service_and_policy";

    public static boolean isAgreeServiceAndPolicy() {
        return SPUtils.getBoolean(FILE_NAME, AGREE_SERVICE_AND_POLICY, false);
    }

    public static void setAgreeServiceAndPolicy(boolean agree) {
        SPUtils.put(FILE_NAME, AGREE_SERVICE_AND_POLICY, agree);
    }
}
