package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.log.TZLog;

/**
 * Checks and shows the phone number typed on the sign-up pages, and tells the user (dialogs) or
 * the support (report email) when something went wrong.
 */
public class ActivationReporter {

    private static final String tag = "ActivationReporter";

    /**
     * The number may be dialled but is no number of its country: the user confirms it first.
     */
    public static final int CHECK_RESULT_WARNING = 1;
    /**
     * A valid number: it is shown for the user to check before the code is sent.
     */
    public static final int CHECK_RESULT_VERIFY = 2;

    private static final PhoneNumberUtil UTIL = PhoneNumberUtil.getInstance();

    private static Phonenumber.PhoneNumber parse(String countryCode, String number) {
        String digits = number == null ? "" : number.replaceAll("[^\\d]", "");
        if (digits.isEmpty()) {
            return null;
        }
        try {
            return UTIL.parse("+" + countryCode + digits, null);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * Whether the number has a possible length for its country; if not, the user is told so.
     */
    public static boolean isValidPhoneNumber(Context context, String countryCode, String number) {
        Phonenumber.PhoneNumber pn = parse(countryCode, number);
        boolean valid = pn != null && UTIL.isPossibleNumber(pn);
        if (!valid && context instanceof Activity) {
            showInvalidPhoneNumberDialog((Activity) context, countryCode, getDisplayPhoneNumber(Integer.parseInt(countryCode), number));
        }
        return valid;
    }

    /**
     * The number in its international form, e.g. "+1 415-555-0100".
     */
    public static String formatPhoneNumber(int countryCode, int areaCode, String number) {
        return DtUtil.getFormatedPhoneNumber(String.valueOf(countryCode) + (areaCode > 0 ? String.valueOf(areaCode) : "") + number);
    }

    public static String getDisplayPhoneNumber(int countryCode, String number) {
        return formatPhoneNumber(countryCode, 0, number);
    }

    /**
     * Splits the number into its parts and says whether it is a number of its country.
     */
    public static PhoneCheckResult checkPhoneNumber(Activity activity, int countryCode, String number, PhoneCheckResult result) {
        if (result == null) {
            result = new PhoneCheckResult();
        }
        Phonenumber.PhoneNumber pn = parse(String.valueOf(countryCode), number);
        result.setCountryCode(countryCode);
        result.setPhoneNumber(number == null ? "" : number.replaceAll("[^\\d]", ""));
        result.setAreaCode(0);
        if (pn != null) {
            String national = UTIL.getNationalSignificantNumber(pn);
            int areaLength = UTIL.getLengthOfGeographicalAreaCode(pn);
            if (areaLength > 0) {
                result.setAreaCode(Integer.parseInt(national.substring(0, areaLength)));
            }
        }
        result.setCheckResult(pn != null && UTIL.isValidNumber(pn) ? CHECK_RESULT_VERIFY : CHECK_RESULT_WARNING);
        TZLog.i(tag, "checkPhoneNumber " + countryCode + " " + number + " result " + result.getCheckResult());
        return result;
    }

    public static void showEmptyPhoneNumberDialog(Activity activity) {
        MessageDialog.showDialog(activity, activity.getString(R.string.warning), activity.getString(R.string.phone_is_empty),
                null, activity.getString(R.string.ok), (DialogInterface.OnClickListener) null);
    }

    public static void showInvalidPhoneNumberDialog(Activity activity, String countryCode, String formattedNumber) {
        MessageDialog.showDialog(activity, activity.getString(R.string.bind_phone_warning_wrong_title),
                activity.getString(R.string.invalid_phone_number_text, formattedNumber),
                null, activity.getString(R.string.ok), (DialogInterface.OnClickListener) null);
    }

    /**
     * The dialog telling that the activation failed, with one confirm button.
     */
    public static CustomAlertDialog createActivationErrorDialog(Activity activity) {
        return CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.error), null, null,
                activity.getString(R.string.ok));
    }

    /**
     * Writes the report email about a code that did not arrive: how it was sent (1 SMS, 2 voice)
     * and the seconds from asking to sending and from sending to now.
     */
    public static void reportCodeStatus(Activity activity, int method, long startToSentSeconds, long sentToNowSeconds) {
        ActivationManager manager = ActivationManager.getInstance();
        String account = manager.getRegisterPhoneNumber() != null && !manager.getRegisterPhoneNumber().isEmpty()
                ? manager.getRegisterPhoneNumber() : manager.getRegisteredEmail();
        TZLog.i(tag, "reportCodeStatus " + account + " method " + method + " " + startToSentSeconds + "s " + sentToNowSeconds + "s");
        ToolsForEmail.SendEmailForWelcome(account, method, String.valueOf(sentToNowSeconds), manager.getApplyTimes(account), activity);
    }
}
