package me.elrania.app.im.util;

/**
 * The SMS compose tips' state in the "sms_tips" store: how many times the tip was used, when last,
 * and how many times the user left out the country code.
 */
public class SharedPreferenceUtilSMSTips {
    private static final String FILE_NAME = "sms_tips";
    private static final String FIRST_USE_COUNT = "first_use_count";
    private static final String LAST_USE_TIME = "last_use_time";
    private static final String USER_NOT_INPUT_CC_COUNT = "user_not_input_cc_count";

    public static int getFirstUseCount() {
        return SPUtils.getInt(FILE_NAME, FIRST_USE_COUNT, 0);
    }

    public static void setFirstUseCount(int count) {
        SPUtils.put(FILE_NAME, FIRST_USE_COUNT, count);
    }

    public static void setLastUseTime(long time) {
        SPUtils.put(FILE_NAME, LAST_USE_TIME, time);
    }

    public static int getUserNotInputCCCount() {
        return SPUtils.getInt(FILE_NAME, USER_NOT_INPUT_CC_COUNT, 0);
    }

    public static void setUserNotInputCCCount(int count) {
        SPUtils.put(FILE_NAME, USER_NOT_INPUT_CC_COUNT, count);
    }
}
