package me.elrania.app.im.call;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import me.elrania.app.im.dialog.FullScrreenDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForCallerId;
import me.elrania.app.im.util.ToolsForCallerIdSetting;
import me.syvovik.app.im.datatype.DTDialInNumberInfo;
import me.syvovik.app.im.log.TZLog;

/**
 * Starting the kinds of phone calls and choosing the caller id they show. Call types:
 * 0 internet (PSTN) call, 1 local call through a dial-in number, 2 callback call.
 */
public class CallUtil {
    private static final String TAG = "CallUtil";

    public static final int CALL_TYPE_INTERNET = 0;
    public static final int CALL_TYPE_LOCAL = 1;
    public static final int CALL_TYPE_CALLBACK = 2;

    /** The call servers the call settings offer; a call's route tags name them. */
    private static final ArrayList<CallServerInfoItem> sServerList = new ArrayList<>();

    /** A copy of the call servers; the ones only for test builds are kept out unless includeTest. */
    public static ArrayList<CallServerInfoItem> getServerList(boolean includeTest) {
        ArrayList<CallServerInfoItem> list = new ArrayList<>();
        for (CallServerInfoItem item : sServerList) {
            if (includeTest || item.getServerDescription() == null || !item.getServerDescription().startsWith("test")) {
                list.add(item);
            }
        }
        return list;
    }

    /** The name of the server a route tag stands for, or the tag itself when no server has it. */
    public static String get_server_name(String tag) {
        for (CallServerInfoItem item : sServerList) {
            if (tag != null && (tag.equals(item.getServer()) || tag.equals(item.getServerDomainName()))) {
                return item.getServerDescription();
            }
        }
        return tag;
    }

    /** Caller id for the next PSTN call only; it wins over the manager's current caller id. */
    private static String sTempCallerId;

    /**
     * The call type the keypad is set to: internet call, or else the other way this user can call.
     */
    public static int getCurrentCallTypeByCallSetting() {
        if (DtAppInfo.getInstance().getIsInternetCall()) {
            return CALL_TYPE_INTERNET;
        }
        return getCallType();
    }

    /**
     * The call type offered besides the internet call: a local call where dial-in is supported,
     * a callback call when the user has a bound number, otherwise the internet call.
     */
    public static int getCallType() {
        if (DtAppInfo.getInstance().isDialInSupported()) {
            return CALL_TYPE_LOCAL;
        }
        if (DtAppInfo.getInstance().hasMainPhoneNum()) {
            return CALL_TYPE_CALLBACK;
        }
        return CALL_TYPE_INTERNET;
    }

    public static void startPSTNCall(Activity activity, String phoneNumber, ContactListItemModel contact, boolean fromClickCallButton) {
        PreCallTestMgr.ClickedCheapCall(activity, phoneNumber, contact, fromClickCallButton);
    }

    /**
     * The call button of a contact: an internet call to the contact's number.
     */
    public static void onClickCallButton(Activity activity, ContactListItemModel contact) {
        if (contact == null) {
            return;
        }
        startPSTNCall(activity, contact.getContactNum(), contact, true);
    }

    public static String getTempCallerID() {
        return sTempCallerId;
    }

    public static void setTempCallerID(String callerId) {
        sTempCallerId = callerId;
    }

    /**
     * The caller id to show when calling this number: the one saved for the contact, else the one
     * chosen for this number, else the only caller id the user has. Null when none applies.
     */
    public static String getCallerIdByContactAndPhoneNumber(String phoneNumber, ContactListItemModel contact) {
        if (contact != null) {
            String callerId = SharedPreferencesUtilForCallerId.getCallerIdFromContact(String.valueOf(contact.getContactId()));
            if (!TextUtils.isEmpty(callerId) && ToolsForCallerIdSetting.isCallerIdValid(callerId)) {
                return callerId;
            }
        }
        if (phoneNumber != null) {
            String callerId = ToolsForCallerIdSetting.getCallerIdFromMap(phoneNumber);
            if (!TextUtils.isEmpty(callerId) && ToolsForCallerIdSetting.isCallerIdValid(callerId)) {
                return callerId;
            }
        }
        String[] callerIds = ToolsForCallerIdSetting.getCallerIdList();
        if (callerIds.length == 1) {
            return callerIds[0];
        }
        return null;
    }

    /**
     * Settles the caller id for a call of the given type to this number: the given one, else the
     * manager's current one, else the one for this number. False when it is not one of the user's
     * caller ids.
     */
    public static boolean setAndCheckCurrentCallerId(String phoneNumber, int callType, String callerId) {
        if (TextUtils.isEmpty(callerId)) {
            callerId = PSTNCallManager.getInstance().getCurrentCallerId();
        }
        if (TextUtils.isEmpty(callerId)) {
            callerId = getCallerIdByContactAndPhoneNumber(phoneNumber, null);
        }
        if (TextUtils.isEmpty(callerId)) {
            // no caller id of the user's own: the call goes out with the default one
            return true;
        }
        if (!ToolsForCallerIdSetting.isCallerIdValid(callerId)) {
            TZLog.w(TAG, "setAndCheckCurrentCallerId caller id is not valid");
            return false;
        }
        ToolsForCallerIdSetting.setCallerIdToMap(phoneNumber, callerId);
        if (callType == CALL_TYPE_CALLBACK) {
            DtAppInfo.getInstance().setAndSaveCallbackCallerWholePhoneNum(callerId);
        } else {
            PSTNCallManager.getInstance().setCurrentCallerId(callerId);
        }
        return true;
    }

    /**
     * True when the number is one of the user's own numbers (bound or private).
     */
    public static boolean IsCallMySelf(String phoneNumber, int callType) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        for (String own : ToolsForCallerIdSetting.getCallerIdList()) {
            if (own != null && digits.equals(own.replaceAll("[^0-9]", ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A local call: the phone calls the dial-in number and the number to reach is sent after it.
     */
    public static void startLocalCall(Activity activity, String phoneNumber) {
        DTDialInNumberInfo dialIn = DtAppInfo.getInstance().getDialInNumInfo();
        if (activity == null || phoneNumber == null) {
            return;
        }
        if (dialIn == null || TextUtils.isEmpty(dialIn.phoneNumber)) {
            DialogUtil.isShowDialogFOrKeypadVerifyLocalDailIn(activity);
            return;
        }
        TZLog.i(TAG, "startLocalCall through the dial-in number");
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + Uri.encode(dialIn.phoneNumber + "," + phoneNumber + "#")));
        // The phone's call app dials it: the app's own CALL entry would make it an internet call again.
        for (ResolveInfo handler : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            if (!activity.getPackageName().equals(handler.activityInfo.packageName)) {
                intent.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
                break;
            }
        }
        activity.startActivity(intent);
    }

    /**
     * A local call when there is balance left; otherwise the low balance dialog.
     */
    public static void StartLocalCallWithBlanceCheck(String phoneNumber, ContactListItemModel contact, String toPrivatePhoneNumber) {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        float balance = DtAppInfo.getInstance().getBalance();
        if (balance <= 0) {
            DialogUtil.showLowBalanceDialog(activity, String.valueOf(balance));
            return;
        }
        startLocalCall(activity, phoneNumber);
    }

    public static void StartCallbackCall(String phoneNumber, String callbackParam) {
        startCallbackCall(DTApplication.getInstance().getCurrentActivity(), phoneNumber, callbackParam);
    }

    /**
     * A callback call: the server calls the user's bound number and then the number to reach.
     * While the user waits for it, the full screen callback dialog is shown.
     */
    public static void startCallbackCall(final Activity activity, String phoneNumber, String callbackParam) {
        PSTNCallManager.getInstance().startCallbackCall(null, phoneNumber, new PSTNCallManager.OnCallbackCallListener() {
            @Override
            public void onCallbackCall(boolean success) {
                TZLog.i(TAG, "startCallbackCall success=" + success);
                if (success && activity != null && !activity.isFinishing()) {
                    new FullScrreenDialog(activity).show();
                }
            }
        }, callbackParam);
    }
}
