/*
 * Validates phone numbers typed for binding or activation, formats numbers for display, and shows
 * the warning dialogs these checks need. BindPhoneToRegister runs client checks in a fixed order
 * (empty input, a leading 0, then the length for country code 1) and stops at the first failure
 * with a dialog and false. CheckPhoneNumForServiceNew asks PhoneNumberParser for validity and an
 * area code, splits the number into parts, and writes them with a result code into the ActivateMgr
 * it is given, for the caller to act on. Most dialog methods build a one-button alert that only
 * dismisses; some first return early when the app is in the background or the activity is null or
 * finishing.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.DialogInterface;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.PhoneNumberParserForJNI;
import me.elrania.app.im.tracker.EventTracker;

/**
 * 绑定手机的管理
 */
public class BindPhoneMgr {
    /**
     * Result codes that CheckPhoneNumForServiceNew writes into ActivateMgr; 0 is its reset value,
     * which also stays in place when it shows its own dialog and stops.
     */
    public static int ShowDialogToLookLikeNotRight  = 1;
    public static int ShowDialogToVerification = 2;

    /**
     * phoneNumber must not be null. Empty input gets its own dialog before CheckPhoneNumForClient,
     * which reads the first character and would fail on an empty string.
     */
    public static boolean BindPhoneToRegister(Activity activity, String countryCode, String phoneNumber) {
        if ("".equals(phoneNumber)) {
            ShowDialogForBindPhoneNull(activity);
            return false;
        }
        if (!CheckPhoneNumForClient(phoneNumber, countryCode, activity)) {
            return false;
        }
        // Only the first character of the joined string is tested. Example: "1" + "4155550123"
        // gives 11 characters and passes, while "1" + "415555012" gives 10, fails and shows "(415)
        // 555-012" in the dialog.
        String wholePhoneNumber = countryCode + phoneNumber;
        // 国家码为1时，完整号码必须是11位
        if ("1".equals(wholePhoneNumber.substring(0, 1)) && wholePhoneNumber.length() != 11) {
            ShowDialogForBindPhoneInvalid(activity, countryCode,
                    formatPhoneNumberDisplayFormat(Short.valueOf(countryCode), phoneNumber));
            return false;
        }
        return true;
    }

    /**
     * For country code 1, the first three digits go in parentheses and a dash follows the sixth.
     * Example: "4155550123" gives "(415) 555-0123", "41555" gives "(415) 55", and "415" stays
     * "415". Any digits past the tenth stay after the dash. Other country codes return the number
     * unchanged.
     */
    public static String formatPhoneNumberDisplayFormat(short countryCode, String _phoneNumber) {
        String phoneNum = "";
        if (countryCode == 1) {
            if (_phoneNumber.length() <= 3)
                phoneNum = "" + _phoneNumber;
            else if (_phoneNumber.length() > 3)
                phoneNum += "(" + _phoneNumber.substring(0, 3) + ") ";

            if (_phoneNumber.length() > 3) {
                if (_phoneNumber.length() < 7)
                    phoneNum += _phoneNumber.substring(3, _phoneNumber.length());
                else {
                    phoneNum += _phoneNumber.substring(3, 6) + "-";
                    phoneNum += _phoneNumber.substring(6, _phoneNumber.length());
                }
            }
        } else {
            phoneNum += String.format("%s", _phoneNumber);
        }

        return phoneNum;
    }

    /**
     * Example: (1, "14155550123") strips "1", formats the rest and returns "+1 (415) 555-0123". If
     * the number does not start with the code, the error is logged and the input is returned
     * unformatted behind "+1 ".
     */
    public static String formatWholePhoneNumberDisplayFormat(short countryCode, String wholePhoneNumber){

        if (wholePhoneNumber.startsWith(String.valueOf(countryCode))){
            wholePhoneNumber = formatPhoneNumberDisplayFormat(countryCode, wholePhoneNumber.substring(String.valueOf(countryCode).length()));
        }
        else{
            TZLog.e(TAG, "formatWholePhoneNumberDisplayFormat wholePhoenNumbe not start with prefix " + countryCode);
        }

        return "+" + String.valueOf(countryCode) + " " + wholePhoneNumber;
    }

    /**
     * There is no space after the parenthesis: (1, 415, "5550123") gives "+1 (415)5550123". An
     * area code of zero or less gives "+1 5550123".
     */
    public static String strFormatPhoneNum(short countryCode, short areaCode, String strPhoneNum){
        String strFormat = "";
        if (areaCode > 0){
            strFormat = String.format("+%d (%d)%s", countryCode, areaCode, strPhoneNum);
        } else {
            strFormat = String.format("+%d %s", countryCode, strPhoneNum);
        }

        return strFormat;
    }


    /**
     * Only the first digit is examined. A leading 0 fails for every country code except "593", and
     * the "52" and "54" branches act like the default. phoneNum must hold at least one character.
     */
    public static boolean CheckPhoneNumForClient(String phoneNum, String countryCode, final Activity activity){
        boolean bPass = true;

        String fisrt_1 = phoneNum.substring(0,1);

        if ("52".equals(countryCode)){
            if ("0".equals(fisrt_1)){
                ShowDialogForBindPhoneZero(activity, "0");
                bPass = false;
            }
        }
        else if ("54".equals(countryCode)){
            if ("0".equals(fisrt_1)){
                ShowDialogForBindPhoneZero(activity, "0");
                bPass = false;
            }
        }
        else if ("593".equals(countryCode)){
            // 593 不检查0前缀
        }
        else{
            if ("0".equals(fisrt_1)){
                ShowDialogForBindPhoneZero(activity, "0");
                bPass = false;
            }
        }

        return bPass;
    }

    /**
     * 校验号码并把结果写入activateMgr
     */
    public static ActivateMgr CheckPhoneNumForServiceNew(Activity activity, short countryCode, String activatePhoneNumber, ActivateMgr activateMgr) {
        // Clearing the code first means every early return below leaves 0, so the caller sees
        // neither 1 nor 2 in the cases where a dialog was already shown.
        activateMgr.setErrCode(0);
        PhoneNumberParserForJNI.DTRetIsValidNumberEx numEx = PhoneNumberParser.getInstance().IsValidNumberEx(countryCode, activatePhoneNumber, true);
        int areaCode = numEx.nFoundAreaCode;
        int nRet = numEx.result_code;

        // A result code of zero or more counts as valid, and its value is taken as the number of
        // leading characters before the area code.
        if (nRet >= 0 && areaCode != 0)
        {
            if (nRet > 0){
                TZLog.d(TAG, String.format("IsValidNumber return = %d,which means has national code", nRet));
            }
            String tmpStrAreaCode = String.valueOf(areaCode);

            //移除号码中的区号
            String otherNumber = activatePhoneNumber.substring(nRet + tmpStrAreaCode.length());
            String wholePhoneNumber = String.format("%s%s%s", String.valueOf(countryCode), tmpStrAreaCode, otherNumber);
            //次级号码不能与主号码相同
            if (ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.SECOND_PHONENUMBER) {
                // A secondary number equal to the main one stops here with the dialog, code 0 and
                // no phone data stored.
                if (wholePhoneNumber.equals(DtAppInfo.getInstance().getMainWholePhoneNum()))
                {
                    BindPhoneMgr.ShowDialogForBindSencondPhoneAlready(activity);
                    return activateMgr;
                }
            }

            activateMgr.setActivatePhoneData(wholePhoneNumber, tmpStrAreaCode, otherNumber, activatePhoneNumber);
        }
        else if (nRet >= 0){
            //没有区号，直接加国家码
            String activatePhoneNumberWithCountryCode = String.format("%s%s", String.valueOf(countryCode), activatePhoneNumber);
            activateMgr.setActivatePhoneData(activatePhoneNumberWithCountryCode, "0", activatePhoneNumber, activatePhoneNumber);
        }
        else if (nRet <= -1){
            // 验证失败（要用户重新输入）
            if (isVerifiedStrictlyCountry(countryCode)){
                TZLog.w(TAG, String.format("IsValidNumber inputNumber(%s) return %d,ask user reinput", activatePhoneNumber, nRet));

                String formatPhoneNum = formatPhoneNumberDisplayFormat(countryCode, activatePhoneNumber);
                ShowDialogForBindPhoneInvalid(activity, String.valueOf(countryCode), formatPhoneNum);

                return activateMgr;
            }

            TZLog.w(TAG, String.format("IsValidNumber return %d", nRet));
            String activatePhoneNumberWithCountryCode = String.format("%s%s", String.valueOf(countryCode), activatePhoneNumber);
            activateMgr.setActivatePhoneData(activatePhoneNumberWithCountryCode, "0", activatePhoneNumber, activatePhoneNumber);

            // Below -1 gives code 1. Exactly -1 falls through and, like both valid branches, ends
            // with code 2.
            if (nRet < -1){
                activateMgr.setErrCode(ShowDialogToLookLikeNotRight);
                return activateMgr;
            }
        }

        activateMgr.setErrCode(ShowDialogToVerification);
        return activateMgr;
    }

    static public void ShowDialogForBindSencondPhoneAlready(Activity activity)
    {
        String title = activity.getResources().getString(R.string.warning);
        String message = activity.getResources().getString(R.string.activated_phone_sign_up_tip);
        String btnTitle = activity.getResources().getString(R.string.ok);

        ShowDialogForWarningDismiss(activity, title, message, btnTitle);


    }
    static public void ShowDialogFor60231(Activity activity)
    {
        String title = activity.getResources().getString(R.string.error_warning_60231_title);
        String message = activity.getResources().getString(R.string.error_warning_60231_text);
        String btnTitle = activity.getResources().getString(R.string.ok);

        ShowDialogForWarningDismiss(activity, title, message, btnTitle);

    }
    static public void ShowDialogFor60208(Activity activity)
    {
        String title = activity.getResources().getString(R.string.error_warning_60208_title);
        String message = activity.getResources().getString(R.string.error_warning_60208_text);
        String btnTitle = activity.getResources().getString(R.string.ok);

        ShowDialogForWarningDismiss(activity, title, message, btnTitle);

    }

    static public void ShowDialogFor60232(Activity activity)
    {
        // Reuses the 60231 title string with the 60232 message text.
        String title = activity.getResources().getString(R.string.error_warning_60231_title);
        String message = activity.getResources().getString(R.string.error_warning_60232_text);
        String btnTitle = activity.getResources().getString(R.string.ok);

        ShowDialogForWarningDismiss(activity, title, message, btnTitle);

    }
    /**
     * Shared by the warning methods above. Unlike several methods below, it makes no background or
     * finishing check before showing the alert.
     */
    static public void ShowDialogForWarningDismiss(Activity activity, String title, String message, String btnTitle){
        CustomAlertDialog.showCustomAlertDialog(activity, title, message, null, btnTitle, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    static public void ShowDialogForBindPhoneInvalid(Activity activity, String countryCode, String formatPhoneNum){
        String title = activity.getResources().getString(R.string.bind_phone_warning_wrong_title);
        // The message format takes the country code first and the formatted number second. The
        // "phone_invalid" event is reported after the dialog is requested.
        String message = String.format(activity.getResources().getString(R.string.bind_phone_warning_invalid_text), countryCode, formatPhoneNum);
        String btnTitle = activity.getResources().getString(R.string.ok);

        ShowDialogForWarningDismiss(activity, title, message, btnTitle);
        //statistics
        EventTracker.getInstance().reportEvent("activation_new", "phone_invalid", null, 0L);
    }
    static public void ShowDialogForBindPhoneNull(final Activity activity){
        // In the background it returns before reporting, so neither the dialog nor the
        // "phone_null" event happens.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        EventTracker.getInstance().reportEvent("activation_new", "phone_null", null, 0L);
        CustomAlertDialog.showCustomAlertDialog(activity
                , activity.getString(R.string.warning)
                , activity.getString(R.string.linkphone_warning_phone_null)
                , null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * zeroStr fills the prefix placeholder in the message; every call in this class passes "0".
     * This method reports its event and shows the alert without the background, null or finishing
     * checks that others use.
     */
    static public void ShowDialogForBindPhoneZero(Activity activity, String zeroStr){
        //prefix:0
        EventTracker.getInstance().reportEvent("activation_new", "phone_zero", null, 0L);
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.bind_phone_warning_wrong_title),
                activity.getString(R.string.phone_num_wrong_prefix_content, zeroStr),
                null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    static public void ShowDialogFor60023(final Activity activity){
        // The guards run in order: background state first, then a null activity, then a finishing
        // one; any of them returns without showing anything.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity==null){
            return;
        }

        if (activity.isFinishing()){
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.error_warning_60032_text),
                null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    static public void ShowDialogFor60302(final Activity activity){
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity==null){
            return;
        }

        if (activity.isFinishing()){
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.error_warning_60302_text),
                null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    static public void ShowDialogFor60330(final Activity activity) {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.error_warning_60330_text),
                null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    static public void ShowDialogFor60331(final Activity activity) {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.error_warning_60331_text),
                null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    
    /**
     * Country codes 1 and 52 are always strict. 86 is strict only when the common config exists
     * and its shutdownCNNumberNoLimitRegister flag is true, and the null check comes first so a
     * missing config leaves 86 lenient.
     */
    public static boolean isVerifiedStrictlyCountry(short countryCode){
        // 严格校验 US, mexico，按配置也校验CN
        if (AppConfig.getInstance().getAppCommonConfig()!=null && AppConfig.getInstance().getAppCommonConfig().shutdownCNNumberNoLimitRegister && (countryCode == 1 || countryCode == 52 || countryCode == 86))
            return true;

        return (countryCode == 1) || (countryCode == 52);
    }


    /**
     * Checks background state and null but not isFinishing. The cancel button only dismisses,
     * while the report button tracks an event, dismisses, then passes the formatted number and the
     * activation wait time to the welcome email helper.
     */
    public static void ShowDialogForNoAccessCode(final Activity mActivity,final String formatPhoneNum){
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (mActivity==null){
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.welcome_no_access_code_title)
                , mActivity.getString(R.string.welcome_no_access_code_text)
                , null, mActivity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
                , mActivity.getString(R.string.report), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        EventTracker.getInstance().trackAction("link_email", "link_email_access_code_report_to_us_dialog_no_access_report");
                        dialog.dismiss();
                        ToolsForEmail.SendEmailForWelcome(formatPhoneNum, 1,
                                ActivationManager.getInstance().getWaitTimeForReport(), 3, mActivity);
                    }
                });
    }

    private static String TAG = "BindPhoneMgr";
}
