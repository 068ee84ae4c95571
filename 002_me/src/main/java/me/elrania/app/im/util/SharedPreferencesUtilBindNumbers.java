package me.elrania.app.im.util;

/**
 * What the server told about the phone numbers the user binds: whether a number is a fraud number
 * (1), by its whole number (country code and number).
 */
public class SharedPreferencesUtilBindNumbers {
    private static final String FILE_NAME = "local_info_bind_numbers";
    private static final String BIND_NUMBER_FRAUD = "bind_number_fraud_";

    public static void setBindNumbersFraudInfo(String wholeNumber, int isFraud) {
        SPUtils.put(FILE_NAME, BIND_NUMBER_FRAUD + wholeNumber, isFraud);
    }

    public static int getBindNumbersFraudInfo(String wholeNumber) {
        return SPUtils.getInt(FILE_NAME, BIND_NUMBER_FRAUD + wholeNumber, 0);
    }
}
