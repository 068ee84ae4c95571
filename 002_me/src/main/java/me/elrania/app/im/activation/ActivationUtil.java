/*
 * Validates phone numbers typed on the activation and number screens and shows the matching
 * warning through BindPhoneMgr. Every check except checkInterPrefix first reduces the text to its
 * digits with digitsOf; checkInterPrefix must see "+", so it only trims. A warning dialog appears
 * only while the given activity is non-null and not finishing, but the check's result is returned
 * either way, so callers can rely on the boolean alone.
 */
package me.elrania.app.im.activation;

import android.app.Activity;
import android.content.Intent;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.BindPhoneMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.log.TZLog;

/**
 * Checks of the phone numbers typed on the activation and number screens, the warning dialogs
 * that go with them, and the US number format "(XXX) XXX-XXXX".
 */
public class ActivationUtil {
    private static final String tag = "ActivationUtil";

    /**
     * Keeps only the digits 0-9, in order, so "(212) 555-1" becomes "2125551". Null gives an empty
     * string, which lets every caller skip its own null check.
     */
    private static String digitsOf(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Formats the digits typed so far: "212" gives "(212) ", "2125551" gives "(212) 555-1".
     * Returns "" when there is no digit.
     */
    public static String getFormatUsaPhoneNumber(String phoneNumber) {
        String digits = digitsOf(phoneNumber);
        if (digits.isEmpty()) {
            return "";
        }
        // More than ten digits cannot fit the US pattern, so they come back unformatted:
        // "12125551234" stays as it is.
        if (digits.length() > 10) {
            return digits;
        }
        StringBuilder builder = new StringBuilder();
        // Opens the area code even when it is incomplete: "21" gives "(21", and the closing
        // parenthesis appears only with the third digit.
        builder.append("(").append(digits.substring(0, Math.min(3, digits.length())));
        if (digits.length() >= 3) {
            builder.append(") ");
        }
        if (digits.length() > 3) {
            builder.append(digits.substring(3, Math.min(6, digits.length())));
        }
        if (digits.length() > 6) {
            // Everything from the seventh digit on goes after the dash; the ten-digit limit means
            // at most four digits can reach here.
            builder.append("-").append(digits.substring(6));
        }
        return builder.toString();
    }

    /**
     * A US or Canadian number cannot start with 0 or 1.
     */
    public static boolean checkUsaPhoneNumberPrefix(String phoneNumber) {
        String digits = digitsOf(phoneNumber);
        // An empty number passes. Only a leading 0 or 1 fails, so "0212" is rejected.
        return digits.isEmpty() || (digits.charAt(0) != '0' && digits.charAt(0) != '1');
    }

    public static boolean checkUsaPhoneNumberPrefix(String phoneNumber, Activity activity) {
        if (checkUsaPhoneNumberPrefix(phoneNumber)) {
            return true;
        }
        String digits = digitsOf(phoneNumber);
        if (activity != null && !activity.isFinishing()) {
            // The warning shows the offending first digit. The digits cannot be empty here,
            // because the plain check above passes on empty input.
            BindPhoneMgr.ShowDialogForBindPhoneZero(activity, digits.substring(0, 1));
        }
        return false;
    }

    /**
     * Numbers outside the US must be typed without the trunk prefix 0.
     */
    public static boolean checkNonUsPhoneNumberPrefix(short countryCode, String phoneNumber, Activity activity) {
        String digits = digitsOf(phoneNumber);
        // Only the first digit matters: " 012" gives digits "012" and fails, while "12" passes.
        // countryCode is used only in the log line.
        if (digits.isEmpty() || digits.charAt(0) != '0') {
            return true;
        }
        TZLog.i(tag, "checkNonUsPhoneNumberPrefix countryCode=" + countryCode + " starts with 0");
        if (activity != null && !activity.isFinishing()) {
            BindPhoneMgr.ShowDialogForBindPhoneZero(activity, "0");
        }
        return false;
    }

    /**
     * True (and a warning) when the number starts with an international prefix: "+", "00" or
     * "011"; the country is chosen separately.
     */
    public static boolean checkInterPrefix(Activity activity, String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        String trimmed = phoneNumber.trim();
        // The test runs on the trimmed text, not on the digits, so " +44" counts while "(00" does
        // not.
        boolean hasPrefix = trimmed.startsWith("+") || trimmed.startsWith("00") || trimmed.startsWith("011");
        if (hasPrefix && activity != null && !activity.isFinishing()) {
            String prefix = trimmed.startsWith("+") ? "+" : (trimmed.startsWith("011") ? "011" : "00");
            BindPhoneMgr.ShowDialogForBindPhoneZero(activity, prefix);
        }
        return hasPrefix;
    }

    /**
     * True (and a warning) when the number starts with its own country code, e.g. "86..." for
     * China.
     */
    public static boolean checkPhoneNumberCountryCode(Activity activity, String countryCode, String phoneNumber) {
        String digits = digitsOf(phoneNumber);
        // A missing or empty country code never matches. Otherwise this is a plain prefix test, so
        // code "1" flags any number whose digits start with 1.
        if (countryCode == null || countryCode.isEmpty() || !digits.startsWith(countryCode)) {
            return false;
        }
        if (activity != null && !activity.isFinishing()) {
            BindPhoneMgr.ShowDialogForBindPhoneZero(activity, countryCode);
        }
        return true;
    }

    public static void showMoreThan3TimesOfBindPhoneInDay(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BindPhoneMgr.ShowDialogForWarningDismiss(activity, activity.getString(R.string.warning),
                activity.getString(R.string.bind_phone_warning_g20_text1), activity.getString(R.string.ok));
    }

    public static void showInvalidAccessCodeDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BindPhoneMgr.ShowDialogForWarningDismiss(activity, activity.getString(R.string.access_code_warning_wrong_code_title),
                activity.getString(R.string.access_code_warning_wrong_code_title), activity.getString(R.string.ok));
    }

    /**
     * The account is activated with its password: welcome it and open the main screen.
     */
    public static void handlePasswordActivation(DTActivationResponse response, Activity activity) {
        TZLog.i(tag, "handlePasswordActivation response=" + response);
        // The secretary's welcome is sent only for an account that is not newly registered, and it
        // is sent even when activity is null.
        if (!SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
            UtilSecretary.secretaryWelcomeActivation();
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainElrania.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back on the main
        // screen does not return to activation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
