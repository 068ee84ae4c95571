package me.elrania.app.im.util;

/**
 * The kind of credit the user last got (e.g. 2 for a check-in credit), in the "credit_info" store.
 */
public class SharedPreferencesUtilCredit {
    private static final String FILE_NAME = "credit_info";
    private static final String CREDIT_TYPE = "credit_type";

    public static int getCreditType() {
        return SPUtils.getInt(FILE_NAME, CREDIT_TYPE, 0);
    }

    public static void setCreditType(int type) {
        SPUtils.put(FILE_NAME, CREDIT_TYPE, type);
    }
}
