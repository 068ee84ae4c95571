package me.elrania.app.im.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.ShortNumberInfo;

/**
 * Phone numbers as shown to the user, and the special numbers (emergency and short numbers) that
 * are dialled as they are.
 */
public class PhoneNumberFormatter {

    public static String format(String number) {
        return DtUtil.getFormatedPrivatePhoneNumber(number);
    }

    public static String formatPhoneNumber(String number) {
        return DtUtil.getFormatedPrivatePhoneNumber(number);
    }

    public static String formatUSPhoneNumber(String number) {
        return DtUtil.getFormatedPrivatePhoneNumber(number);
    }

    /**
     * The number with its digits (and a leading '+') only.
     */
    public static String normalize(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^\\d]", "");
        return number.trim().startsWith("+") ? "+" + digits : digits;
    }

    /**
     * The number when it is an emergency or short number of the user's country, else null.
     */
    public static String findSpecialNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        String digits = number.replaceAll("[^\\d]", "");
        String region = DTSystemContext.getISOCode();
        if (ShortNumberInfo.getInstance().isEmergencyNumber(digits, region)
                || (digits.length() > 0 && digits.length() <= 6)) {
            return digits;
        }
        return null;
    }

    public static boolean isSpecialNumber(String number) {
        return findSpecialNumber(number) != null;
    }
}
