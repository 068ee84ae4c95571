package me.elrania.app.im.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;

/**
 * Static helpers around the system Telephony Manager.
 */
public class TelephonyUtil
{
    private static final String tag = "TelephoneyUtil";

    /**
     * Resolved once when the class loads. If the application instance does not exist yet, this
     * stays null and every getter below returns its fallback value for the life of the process.
     */
    private static TelephonyManager teleMgr = null;

    static {
        if (DTApplication.getInstance() != null) {
            teleMgr = (TelephonyManager) DTApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * Returns CALL_STATE_IDLE both when telephony is unavailable and when READ_PHONE_STATE is not
     * granted, so idle cannot be told apart from unknown.
     */
    public static int getCallState() {
        if (teleMgr == null)
            return TelephonyManager.CALL_STATE_IDLE;
        if (PermissionHelper.getInstance().hasPermission(DTApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
            return teleMgr.getCallState();
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    public static String getCarrierName() {
        if (teleMgr == null)
            return "";
        try {
            return teleMgr.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null below Android Q, without ACCESS_FINE_LOCATION, or when the query throws.
     */
    public static CellLocation getCellLocation() {
        if (teleMgr == null)
            return null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(DTApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return teleMgr.getCellLocation();
            }
        } catch (Exception e) {
            TZLog.i(tag, "permission_err_getCellLocation:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns an empty string until the user has agreed to the service terms, on Android Q and
     * later, or when the query throws. The consent check runs first, so nothing is read before
     * agreement.
     */
    public static String getDeviceId() {
        boolean agreePolicy = SharedPreferencesUtilForDevice.isAgreeServiceAndPolicy();
        TZLog.d(tag, "Violation Terms, get IMEI isAgree: " + agreePolicy);
        if (!agreePolicy) {
            return "";
        }

        if (teleMgr == null)
            return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        try {
            return teleMgr.getDeviceId();
        } catch (Exception e) {
            TZLog.i(tag, "permission_err_getdeviceid:" + e.getMessage());
        }
        return "";
    }

    public static String getDeviceSoftwareVersion() {
        if (teleMgr == null)
            return "";
        try {
            return teleMgr.getDeviceSoftwareVersion();
        } catch (Exception e) {
            TZLog.i(tag, "permission_err_getDeviceSoftwareVersion:" + e.getMessage());
        }
        return "";
    }

    /**
     * Retrieves the local phone number, removing the international country code prefix and
     * removing all special characters.
     * If it is not possible to retrieves the local phone number, this method returns an
     * empty string. If the local phone number has less digits than the minimum allowed,
     * this method also return an empty string.
     *
     * @return Local phone number or an empty string. It will never return <code>null</code>.
     */
    public static String getLocalPhoneNumber() {
        String phoneNum = null;

        try {
            phoneNum = getWholePhoneNumber();
            if (phoneNum == null) {
                return "";
            }
            if (phoneNum.length() < 7) {
                return "";
            }
            if (phoneNum.length() >= 7) {
                //remove country code
                String isoCountryCode = getSimCountryIso();
                // getSimCountryIso can return null. The resulting exception lands in the catch
                // below, and the number keeps its country code.
                String countryCode = ToolsForCountryCode.GetCountryCodeForIsoCode(isoCountryCode.toUpperCase());
                if (phoneNum.startsWith("+"))
                    phoneNum = phoneNum.substring(1);

                if (phoneNum != null) {
                    if (countryCode == null) {
                        EventTracker.getInstance().logEvent("getLocalPhoneNumber isocountryCode = " + isoCountryCode + " countryCode = " + countryCode, false);
                    } else {
                        // Example: if the lookup yields "1", the whole number "16505550100"
                        // becomes "6505550100".
                        if (phoneNum.startsWith(countryCode))
                            phoneNum = phoneNum.substring(countryCode.length());
                    }
                }
            }
        } catch (Throwable e) {
            TZLog.i(tag, "permission_err=query cursor");
        }

        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll("[^\\d]*", "");
        }
        // The 7-digit minimum is applied again after stripping, so a number left too short after
        // removing the country code is rejected.
        if ((phoneNum == null) || (phoneNum.length() < 7)) {
            return "";
        } else {
            return phoneNum;
        }

    }

    /**
     * Queries for the current network country code.
     *
     * @return the network country code, or an empty string if telephony is unavailable.
     */
    public static String getNetworkCountryIso() {
        if (teleMgr == null)
            return "";
        // Unlike the guarded getters, exceptions from the manager propagate from here and the
        // other unguarded getters.
        return teleMgr.getNetworkCountryIso();
    }

    public static String getNetworkOperator() {
        if (teleMgr == null)
            return "";
        return teleMgr.getNetworkOperator();
    }

    public static int getNetworkType() {
        if (teleMgr == null)
            return -1;
        try {
            return teleMgr.getNetworkType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Queries for the current phone type.
     * @return the {@link TelephonyManager#PHONE_TYPE_NONE PHONE_TYPE_NONE},
     *         {@link TelephonyManager#PHONE_TYPE_GSM PHONE_TYPE_GSM},
     *         {@link TelephonyManager#PHONE_TYPE_CDMA PHONE_TYPE_CDMA} or
     *         {@link TelephonyManager#PHONE_TYPE_SIP PHONE_TYPE_SIP} integer,
     *         or -1 if telephony is unavailable.
     */
    public static int getPhoneType() {
        if (teleMgr == null)
            return -1;
        return teleMgr.getPhoneType();
    }

    public static String getRawSimCountryIso() {
        if (teleMgr == null)
            return "";
        return teleMgr.getSimCountryIso();
    }

    /**
     * Convenience method for collecting SIM and device related data.
     *
     * @return a SIMInfo filled with the current values
     */
    public static SIMInfo getSIMInfo() {
        // Each field comes from its own getter, so unavailable values show up as empty strings or
        // -1 instead of failing the whole collection.
        SIMInfo info = new SIMInfo();
        info.setDeviceId(getDeviceId()); //IMEI
        info.setOsVersion(getDeviceSoftwareVersion());
        info.setMsisdn(getLocalPhoneNumber());
        info.setNetworkCountryCode(getNetworkCountryIso());
        info.setSimCountryCode(getRawSimCountryIso());
        info.setCarrierName(getSimOperatorName());
        info.setNetworkType(getNetworkType());
        info.setMobileType(getPhoneType());
        info.setSimSerialNumber(getSimSerialNumber());
        info.setSubscriberId(getSubscriberId());
        return info;
    }

    /**
     * A JSONException is only printed, so the object may come back partly filled. Renaming a key
     * changes the JSON shape every consumer sees. The subscriber ID goes under "uuid".
     */
    public static org.json.JSONObject getSIMInfoInJson() {
        org.json.JSONObject jobj = new org.json.JSONObject();
        SIMInfo info = TelephonyUtil.getSIMInfo();
        try {
            jobj.put("imei", info.getDeviceId()); //IMEI
            jobj.put("osversion",info.getOsVersion());
            jobj.put("msisdn",info.getMsisdn());
            jobj.put("netcc",info.getNetworkCountryCode());
            jobj.put("simcc",info.getSimCountryCode());
            jobj.put("carrier",info.getCarrierName());
            jobj.put("nettype", info.getNetworkType());
            jobj.put("mobiletype", info.getMobileType());
            jobj.put("serial", info.getSimSerialNumber());
            jobj.put("uuid", info.getSubscriberId());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * Queries the SIM to get the 2 character country code, falling back to the
     * network country code on non-CDMA phones.
     * @return if a valid ISO code can be obtained, it is returned in full uppercase,
     * otherwise <code>null</code> is returned.
     */
    public static String getSimCountryIso() {
        try {
            String countryIso = getRawSimCountryIso();
            // Only a two-letter code is accepted; anything else counts as missing. Locale.US keeps
            // uppercasing independent of the device locale.
            if ((countryIso != null) && (countryIso.length() == 2)) {
                return countryIso.toUpperCase(Locale.US);
            } else {
                // The network country code is a fallback only on non-CDMA phones. On CDMA a bad
                // SIM code leads straight to null.
                if (getPhoneType() !=  TelephonyManager.PHONE_TYPE_CDMA) {
                    countryIso = getNetworkCountryIso();
                    if ((countryIso != null) && (countryIso.length() == 2)) {
                        return countryIso.toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Throwable e) {
            TZLog.e(tag, "permission_err_getSimCountryIso e = " + e.getMessage());
        }

        return null;
    }

    public static String getSimOperator() {
        if (teleMgr == null)
            return "";
        return teleMgr.getSimOperator();
    }

    /**
     * Queries the SIM to get the operator / carrier name.
     */
    public static String getSimOperatorName() {
        if (teleMgr == null)
            return "";
        return teleMgr.getSimOperatorName();
    }

    public static String getSimSerialNumber() {
        if (teleMgr == null)
            return "";
        try {
            return teleMgr.getSimSerialNumber();
        } catch (Exception e) {
            TZLog.i(tag, "permission_err_getSimSerialNumber:" + e.getMessage());
        }
        return "";
    }

    public static int getSimState() {
        if (teleMgr == null)
            return TelephonyManager.SIM_STATE_UNKNOWN;
        return teleMgr.getSimState();
    }

    public static String getSubscriberId() {
        if (teleMgr == null)
            return "";
        try {
            return teleMgr.getSubscriberId();
        } catch (Exception e) {
            TZLog.d(tag, "permission_err_getSubscriberId = " + e.getMessage());
        }
        return "";
    }

    /**
     * Retrieves the local phone number, with the international country code prefix and
     * removing all special characters.
     * If it is not possible to retrieves the local phone number, this method returns an
     * empty string. If the local phone number has less digits than the minimum allowed,
     * this method also return an empty string.
     *
     * @return Local phone number or an empty string. It will never return <code>null</code>.
     */
    public static String getWholePhoneNumber() {
        // Reads the line number and makes sure it starts with the SIM country code. Up to Android
        // Q the read needs READ_PHONE_STATE, and above it READ_PHONE_NUMBERS. Without the matching
        // permission the result is empty.
        String phoneNum = "";

        if (teleMgr == null)
            return "";

        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(DTApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    phoneNum = teleMgr.getLine1Number();
                } else {
                    TZLog.i(tag,"no READ_PHONE_STATE permission,do not get phone number");
                }
            } else {
                if (ContextCompat.checkSelfPermission(DTApplication.getInstance(), Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
                    phoneNum = teleMgr.getLine1Number();
                } else {
                    TZLog.i(tag,"no READ_PHONE_NUMBERS permission,do not get phone number");
                }
            }
        } catch (Exception e) {
            TZLog.e(tag, "permission_err_getnumber = " + phoneNum);
        }

        // This length check counts raw characters including separators. The digit-only length is
        // checked again at the end.
        if ((phoneNum == null) || (phoneNum.length() < 7)) {
            return "";
        } else {
            try {
                if (phoneNum.length() >= 7) {
                    //add country code
                    String isoCountryCode = getSimCountryIso();
                    // A null ISO code throws here. The catch leaves the number without an added
                    // country code, but it is still stripped to digits below.
                    String countryCode = ToolsForCountryCode.GetCountryCodeForIsoCode(isoCountryCode.toUpperCase());
                    if (phoneNum.startsWith("+"))
                        phoneNum = phoneNum.substring(1);

                    if (countryCode == null) {
                        EventTracker.getInstance().logEvent("getLocalPhoneNumber isocountryCode = " + isoCountryCode + " countryCode = " + countryCode, false);
                    } else {
                        // Example: raw "(650) 555-0100" with code "1" becomes "1(650) 555-0100",
                        // then "16505550100" after stripping. A number already starting with the
                        // code digits is not prefixed again.
                        if (!phoneNum.startsWith(countryCode)) {
                            phoneNum = countryCode + phoneNum;
                        }
                    }
                }
            } catch (Throwable e) {
                TZLog.e(tag, "permission_err_getWholePhoneNumber = " + e.getMessage());
            }

            phoneNum = phoneNum.replaceAll("[^\\d]*", "");
            if (phoneNum.length() < 7)
                return "";

            return phoneNum;
        }

    }

    /**
     * Check if the device has a phone with a readable line number.
     * If we DON'T have phone, we will means don't Support call functions.
     */
    public static boolean hasPhone(){
        // Requires both a phone radio and a readable line number of at least 7 digits. Devices
        // whose SIM does not expose its number therefore report false.
        if (teleMgr == null)
            return false;
        try {
            if(teleMgr.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE){
                TZLog.i(tag, "GetPhoneNumber hasPhonephone type is none");
                return false;
            }
            if("".equals(getWholePhoneNumber())){
                TZLog.i(tag,"GetPhoneNumber hasPhonelineNumer is null");
                return false;
            }else {
                TZLog.i(tag,"GetPhoneNumber hasPhone number");
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Check if a SIM card is present.
     */
    public static boolean hasSimCard() {
        // SIM_STATE_UNKNOWN, which is also returned when telephony is unavailable, counts as no
        // SIM.
        int simState = getSimState();
        return simState != TelephonyManager.SIM_STATE_ABSENT
                && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Check if the phone parameter matches true local phone and has phone at the same time
     */
    public static boolean isLocalPhoneNumber(String phone){

        // The argument must be in the digits-only form with country code that getWholePhoneNumber
        // produces. "6505550100" does not match "16505550100".
        if(phone==null || "".equals(phone)){
            return false;
        }
        if(!hasPhone()){
            return false;
        }

        String localnumber = getWholePhoneNumber();
        if(localnumber ==null || "".equals(localnumber)){
            return false;
        }
        String temp = localnumber.replaceAll("[^\\d]*", "");

        if(temp.equals(phone)==false){
            return false;
        }
        return true;
    }

    /**
     * Convenience method to test if the device is roaming.
     */
    public static boolean isRoaming() {
        if (teleMgr == null)
            return false;
        return teleMgr.isNetworkRoaming();
    }

    public static boolean isTelephonyCallOnGoing(){
        if (teleMgr == null)
            return false;
        // Ringing and off-hook both count as ongoing. Without READ_PHONE_STATE this is always
        // false.
        boolean isTelephonyCallOnGoing = getCallState() == TelephonyManager.CALL_STATE_IDLE ? false : true;
        return isTelephonyCallOnGoing;
    }

    public static void startSystemCall(final Intent intent) {
        // Does nothing when there is no current activity.
        DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
        if (dtActivity == null) {
            return;
        }

        // The intent is started only when runWithPermission returns true. onSuccess re-enters this
        // method, so the activity and permission are looked up again. onFail drops the intent.
        boolean isSuccess = dtActivity.runWithPermission("main_dail",true,new String[]{Manifest.permission.CALL_PHONE}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                startSystemCall(intent);
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean showHandTips) {

            }
        });
        if (!isSuccess) {
            return;
        }
        dtActivity.startActivity(intent);
    }
}
