/*
 * Drives the flow of checking, porting, cancelling and marking a Google Voice number by sending
 * TpClient requests, then applies each server response to local state and the UI. Each check, port
 * or cancel request shows a non-cancelable progress dialog and starts one shared timer. The
 * matching handle method or the timer expiry stops the timer and dismisses the dialog, so
 * whichever comes first ends the wait. Successful responses update the private phone list in
 * memory and in the database, update the values kept in DtAppInfo and SharedPreferences, and send
 * broadcasts, while registered listeners receive boolean results. Dialogs need an Activity
 * registered through onParentActivityCreate and an app in the foreground.
 */
package me.elrania.app.im.manager;

import me.elrania.app.im.tracker.EventTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTMarkGoogleVoiceNumberUsedCmd;
import me.elrania.app.im.datatype.DTPortGoogleVoiceNumberCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.phonenumber.privatephone.DBPrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.view.CustomProgressDialog;
import me.syvovik.app.im.datatype.DTCheckGoogleVoiceNumberPortStatusResponse;
import me.syvovik.app.im.datatype.DTCheckGoogleVoiceNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TimerListener so that onTimer can turn a missing server reply into the "response
 * unreached" dialog.
 */
public class TransferGVManager implements DTTimer.TimerListener {
    private final String tag = "TransferGVManager";

    /**
     * Timeout in milliseconds for the shared request timer: 25000 ms is 25 seconds.
     */
    public static final long HTTP_REQUEST_TIMEOUT = 25000;
    /**
     * The L suffix makes the product long arithmetic; 30 * 24 * 60 * 60 * 1000 = 2,592,000,000,
     * which exceeds Integer.MAX_VALUE (2,147,483,647) and would overflow as an int.
     */
    public static final long DAY_30 = 30L * 24 * 60 * 60 * 1000;
    public static final String INSTRUCTION_LINK_URL = "https://support.google.com/voice/answer/1316844?ref_topic=1708124";

    public static final int PORT_COMPLETE_FIRST_GET_PRIVATE_PHONE_LIST = 100;

    /**
     * Keys of the JSON built by transferGoogleVoiceDetailToJson, one for each field of the port
     * command.
     */
    public static final String JSON_KEY_NUMBER = "phoneNumber";
    public static final String JSON_KEY_GMAIL = "gmail";
    public static final String JSON_KEY_FIRSTNAME = "firstName";
    public static final String JSON_KEY_LASTNAME = "lastName";
    public static final String JSON_KEY_HOUSENUMBER = "houseNumber";
    public static final String JSON_KEY_STREETNAME = "streetName";
    public static final String JSON_KEY_STATECODE = "stateCode";
    public static final String JSON_KEY_CITY = "city";
    public static final String JSON_KEY_ZIPCODE = "zipCode";
    public static final String JSON_KEY_LOAAUTHPERSON = "loaAuthPerson";

    /**
     * Transferable result for each number, written only by a successful check response and keyed
     * by currentGoogleVoiceNumber.
     */
    private HashMap<String, Boolean> checkedGoogleVoiceNumberMap = new HashMap<String, Boolean>();
    /**
     * addListener skips duplicates, so each listener is called once per event.
     */
    private ArrayList<TransferGVManagerListener> mListeners = new ArrayList<TransferGVManagerListener>();
    /**
     * Context for every dialog; while it is null, all dialogs are suppressed.
     */
    private Activity mActivity;
    /**
     * A single timer shared by the check, port and cancel requests; starting a new request
     * replaces any running timer.
     */
    private DTTimer mCheckGVNumberTimer;
    private CustomProgressDialog mProgressDialog;
    /**
     * Kept after portGoogleVoiceNumber so that handleApplyPortGoogleVoiceNumber can build the
     * local record from it when the success response arrives, since the response itself carries
     * only an error code.
     */
    private DTPortGoogleVoiceNumberCmd portCmd = null;
    /**
     * Number of the latest check request. The check response is stored under this key, so with
     * overlapping checks the result is recorded for the number requested last.
     */
    private String currentGoogleVoiceNumber;
    /**
     * The one alert currently shown; each show method dismisses it first, so at most one of these
     * alerts is on screen.
     */
    private Dialog oneBtnDialog;


    /**
     * Holder idiom: INSTANCE is created when the JVM initializes this class, which happens on the
     * first getInstance call, and class initialization guarantees the creation runs once even
     * across threads.
     */
    public static abstract class TransferGVManagerHolder {
        public static final TransferGVManager INSTANCE = new TransferGVManager();
    }

    public static TransferGVManager getInstance() {
        return TransferGVManagerHolder.INSTANCE;
    }

    /**
     * Replaces any earlier activity, so only the most recently created parent is used for dialogs.
     */
    public void onParentActivityCreate(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Clears state only if the destroyed activity is the registered one, so destroying an older
     * activity leaves a newer one in place. The progress dialog is dismissed before mActivity is
     * nulled, because dismissProgressDialog skips the dismiss call once mActivity is null.
     */
    public void onParentActivityDestroy(Activity activity) {
        if (mActivity == activity) {
            dismissProgressDialog();
            mActivity = null;
            dismissFrontDialog();
        }
    }

    /**
     * Dialogs need both a registered activity and an app in the foreground; the show methods
     * return silently otherwise.
     */
    private boolean canShowDialog() {
        if (mActivity == null || DTApplication.getInstance().isAppInBackground()) {
            return false;
        }
        return true;
    }

    /**
     * Porting a Google Voice number is currently disabled.
     *
     * @return always false
     */
    public boolean canPortGoogleVoice() {
        return false;
    }

    /**
     * Read-modify-write of the stored info JSON: parses the current string (or starts an empty
     * object), sets one key, and saves the result to both DtAppInfo and SharedPreferences. A null
     * or empty value is ignored, so this method cannot clear a key. If the stored string is not
     * valid JSON, the exception is printed and nothing is saved.
     */
    public void putGoogleVoiceInfoToJson(String key, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }

        String gvInfoJsonString = DtAppInfo.getInstance().getGoogleVoiceNumberInfo();
        JSONObject gvInfoJsonObj = null;

        try {
            if (gvInfoJsonString != null && !gvInfoJsonString.isEmpty()) {
                gvInfoJsonObj = new JSONObject(gvInfoJsonString);
            } else {
                gvInfoJsonObj = new JSONObject();
            }

            gvInfoJsonObj.put(key, value);
            DtAppInfo.getInstance().setGoogleVoiceNumberInfo(gvInfoJsonObj.toString());
            SharedPreferencesUtil.saveGoogleVoiceNumberInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when nothing is stored, when the key is absent, or when the stored string fails
     * to parse, so callers never get null. For example, stored {"city":"X"} with key "zipCode"
     * gives "".
     */
    public String getValueFromGoogleVoiceInfo(String key) {
        String gvInfoJsonString = DtAppInfo.getInstance().getGoogleVoiceNumberInfo();
        JSONObject gvInfoJsonObj = null;

        if (gvInfoJsonString == null || gvInfoJsonString.isEmpty()) {
            return "";
        }

        try {
            gvInfoJsonObj = new JSONObject(gvInfoJsonString);
            if (gvInfoJsonObj.has(key)) {
                String value = gvInfoJsonObj.getString(key);
                return value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void addListener(TransferGVManagerListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(TransferGVManagerListener listener) {
        mListeners.remove(listener);
    }

    public boolean isChecked(String num) {
        return false;
    }

    /**
     * Ignores null or empty input. The number is remembered before sending so the response handler
     * knows which map entry to write; the wait ends in handleCheckGoogleVoiceNumberReponse or in
     * onTimer.
     */
    public void checkGoogleVoiceNumber(String googleVoiceNumber) {
        if (googleVoiceNumber == null || googleVoiceNumber.isEmpty()) {
            return;
        }

        currentGoogleVoiceNumber = googleVoiceNumber;

        showProgressDialog(R.string.wait);
        startCheckGVNumberTimer();
        TpClient.getInstance().checkGoogleVoiceNumber(googleVoiceNumber);
    }

    public void portGoogleVoiceNumber(String gvNumber, String gmail, String firstName, String lastName, String houseNumber, String streetName, String stateCode,
                                      String city, String zipCode) {
        // A fresh command replaces any earlier one, so the success handler always builds from the
        // form sent last.
        portCmd = new DTPortGoogleVoiceNumberCmd();

        portCmd.phoneNumber = gvNumber;
        portCmd.gmail = gmail;
        portCmd.firstName = firstName;
        portCmd.lastName = lastName;
        portCmd.houseNumber = houseNumber;
        portCmd.streetName = streetName;
        portCmd.stateCode = stateCode;
        portCmd.city = city;
        portCmd.zipCode = zipCode;
        // loaAuthPerson comes from getLoaAuthPerson, which returns lastName.
        portCmd.loaAuthPerson = getLoaAuthPerson(firstName, lastName);

        showProgressDialog(R.string.wait);
        startCheckGVNumberTimer();
        TpClient.getInstance().portGoogleVoiceNumber(portCmd);
    }

    /**
     * Same progress-and-timer pattern as a check; the outcome arrives in
     * handleCancelPortGoogleVoiceNumber.
     */
    public void cancelPortGoogleVoiceNumber(String googleVoiceNumber) {
        if (googleVoiceNumber == null || googleVoiceNumber.isEmpty()) {
            return;
        }

        TZLog.i(tag, "cancelPortInNumber, phoneNumber:" + googleVoiceNumber);
        showProgressDialog(R.string.wait);
        startCheckGVNumberTimer();
        TpClient.getInstance().cancelPortGoogleVoiceNumber(googleVoiceNumber);
    }


    /**
     * Sent without a progress dialog or timer, so no timeout dialog can appear for it; the reply
     * goes to handleMarkGoogleVoiceNumberUsed.
     */
    public void markGoogleVoiceNumberUsed(String googleVoiceNumber) {
        if (googleVoiceNumber == null || googleVoiceNumber.isEmpty()) {
            return;
        }

        TZLog.i(tag, "googleVoiceNumberUsed, googleVoiceNumber:" + googleVoiceNumber);
        DTMarkGoogleVoiceNumberUsedCmd cmd = new DTMarkGoogleVoiceNumberUsedCmd();
        cmd.phoneNumber = googleVoiceNumber;
        TpClient.getInstance().markGoogleVoiceNumberUsed(cmd);
    }

    /**
     * On success, asks the server for the private number list again; an error code is dropped
     * without any dialog.
     */
    public void handleMarkGoogleVoiceNumberUsed(DTRestCallBase resp) {
        if (resp.getErrCode() == 0) {
            TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        }
    }


    /**
     * The timer and progress dialog are stopped first, so a late timer cannot show the unreached
     * dialog after a real reply. flag is true only when errCode is 0 and transferable equals 1;
     * transferable 0 or 2 gives false. Listeners hear only successful checks, while an error code
     * shows the unreached dialog and leaves the map unchanged.
     */
    public void handleCheckGoogleVoiceNumberReponse(DTCheckGoogleVoiceNumberResponse resp) {
        boolean flag = false;
        TZLog.i(tag, "handleCheckGoogleVoiceNumberReponse, errorCode:" + resp.getErrCode() + ", resultCode:" + resp.getResult() + ", reson:" + resp.getReason() + ", transferable:" + resp.transferable);
        stopCheckGVNumberTimer();
        dismissProgressDialog();
        if (resp.getErrCode() == 0) {
            flag = resp.transferable == 1;

            if (currentGoogleVoiceNumber != null && !currentGoogleVoiceNumber.isEmpty()) {
                checkedGoogleVoiceNumberMap.put(currentGoogleVoiceNumber, flag);
            }

            for (TransferGVManagerListener listener : mListeners) {
                listener.onCheckGoogleVoiceNumber(flag);
            }
        } else {
            showResponseUnReachedDialog();
        }
    }

    /**
     * Only ends the wait and reports errors; a successful status response changes no state here.
     */
    public void handleCheckPortInStatusResponse(DTCheckGoogleVoiceNumberPortStatusResponse resp) {
        stopCheckGVNumberTimer();
        dismissProgressDialog();
        if (resp.getErrCode() != 0) {
            showResponseUnReachedDialog();
        }
    }

    /**
     * Reads the value recorded by a successful check of this number.
     */
    public boolean getCheckedResult(String number) {
        return checkedGoogleVoiceNumberMap.get(number);
    }

    /**
     * Local state is applied before listeners are notified, so they already see the new private
     * phone item. Listeners get true for errCode 0 and false for any other code, whether or not a
     * dialog was shown.
     */
    public void handlePortGoogleVoiceNumberResponse(DTRestCallBase resp) {
        TZLog.i(tag, "handlePortGoogleVoiceNumberResponse, errorCode:" + resp.getErrCode());
        stopCheckGVNumberTimer();
        dismissProgressDialog();
        boolean result = false;

        if (resp.getErrCode() == 0) {
            handleApplyPortGoogleVoiceNumber();
            result = true;
        } else {
            handlePortGoogleVoiceNumberResponseError(resp);
            result = false;
        }

        for (TransferGVManagerListener listener : mListeners) {
            listener.onPortGoogleVoiceNumber(result);
        }
    }

    /**
     * Only errCode 0 counts as success and removes the local number data. Code 694 also shows the
     * cancel-failed dialog, while other error codes report false with no dialog.
     */
    public void handleCancelPortGoogleVoiceNumber(DTRestCallBase resp) {
        stopCheckGVNumberTimer();
        dismissProgressDialog();
        boolean result = false;

        if (resp.getErrCode() == 0) {
            removeGoogleVoiceNumberData();
            result = true;
        } else if (resp.getErrCode() == 694) {
            showCancelRequestFailDialog();
        }


        for (TransferGVManagerListener listener : mListeners) {
            listener.onCancelPortGoogleVoiceNumber(result);
        }
    }

    /**
     * Sets portStatus 1 and saves the item to the list and the DB, requests a fresh list from the
     * server, then clears the showed-port-succeed flag and the stored port info before
     * broadcasting PORT_GOOGLE_VOICE_COMPLETE. It only logs an error if no number is stored.
     */
    public void handlePortGoogleVoiceCompleted() {
        TZLog.i(tag, "handlePortGoogleVoiceCompleted");
        //update google voice number's status
        PrivatePhoneItemOfMine googleVoiceNumber = PrivatePhoneNumberManager.getInstance().getGoogleVoiceNumber();

        if (googleVoiceNumber != null) {
            TZLog.i(tag, "handlePortGoogleVoiceCompleted googleVoiceNumber " + googleVoiceNumber.phoneNumber);
            googleVoiceNumber.portStatus = 1;
            PrivatePhoneDataMgr.getInstance().updateItemFromList(googleVoiceNumber);
            ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();
            list.add(googleVoiceNumber);
            DBPrivatePhoneUtil.InsertDBPrivatePhoneData(list);

            //update get private number list
            TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());

            //remove port succeed info
            DtAppInfo.getInstance().setShowedPortSucceed(false);
            SharedPreferencesUtil.saveShowedPortSucceed();
            //remove port info
            DtAppInfo.getInstance().setGoogleVoiceNumberInfo("");
            SharedPreferencesUtil.saveGoogleVoiceNumberInfo();
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.PORT_GOOGLE_VOICE_COMPLETE));

        } else {
            TZLog.e(tag, "handlePortGoogleVoiceCompleted voice number is null");
        }
    }

    /**
     * Same as the completed case but with portStatus 2 and PORT_GOOGLE_VOICE_FAIL; the stored port
     * info stays and no list refresh is requested. Nothing happens when no number is stored.
     */
    public void handlePortGoogleVoiceFailed() {
        PrivatePhoneItemOfMine googleVoiceNumber = PrivatePhoneNumberManager.getInstance().getGoogleVoiceNumber();

        if (googleVoiceNumber != null) {
            TZLog.i(tag, "handlePortGoogleVoiceFailed " + googleVoiceNumber.phoneNumber);
            googleVoiceNumber.portStatus = 2;
            PrivatePhoneDataMgr.getInstance().updateItemFromList(googleVoiceNumber);
            ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();
            list.add(googleVoiceNumber);
            DBPrivatePhoneUtil.InsertDBPrivatePhoneData(list);
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.PORT_GOOGLE_VOICE_FAIL));
        }
    }


    /**
     * Does nothing unless portGoogleVoiceNumber has set portCmd in this process.
     */
    public void handleApplyPortGoogleVoiceNumber() {
        if (portCmd == null) {
            return;
        }

        //clear all Google voice info first
        removeGoogleVoiceNumberData();

        PrivatePhoneItemOfMine privatePhoneItemOfMine = new PrivatePhoneItemOfMine();

        //insert into PrivatePhone list
        privatePhoneItemOfMine.countryCode = 1;
        privatePhoneItemOfMine.phoneNumber = portCmd.phoneNumber;
        // Characters 1 to 3 become the area code, skipping the first digit: "12125550123" gives
        // "212", so 212. A number shorter than four characters throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException; neither is
        // caught here.
        privatePhoneItemOfMine.areaCode = Integer.valueOf(portCmd.phoneNumber.substring(1, 4));
        privatePhoneItemOfMine.payType = 7;
        privatePhoneItemOfMine.gvSuspend = 0;
        privatePhoneItemOfMine.suspendFlag = false;
        // Starts at 0; handlePortGoogleVoiceCompleted and handlePortGoogleVoiceFailed later set 1
        // and 2.
        privatePhoneItemOfMine.portStatus = 0;
        privatePhoneItemOfMine.displayName = DTApplication.getInstance().getString(R.string.transfer_gv_bind_title);
        privatePhoneItemOfMine.gainTime = 0;
        privatePhoneItemOfMine.payTime = 0;
        privatePhoneItemOfMine.expireTime = 0;
        privatePhoneItemOfMine.isExpire = 0;
        // The full port form, including the address, is kept on the item as JSON.
        privatePhoneItemOfMine.googleVoiceDetail = transferGoogleVoiceDetailToJson(portCmd);
        privatePhoneItemOfMine.googleVoiceSetedPrimary = false;

        //update  private phone item
        PrivatePhoneDataMgr.getInstance().updateItemFromList(privatePhoneItemOfMine);
        ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();
        list.add(privatePhoneItemOfMine);
        // The insert call takes a list, so the single item is wrapped in one.
        DBPrivatePhoneUtil.InsertDBPrivatePhoneData(list);

        //add new msg
        UtilSecretary.secretaryApplyPortingGVNumber(portCmd.phoneNumber);

        //set google voice info
        DtAppInfo.getInstance().setGoogleVoiceNumber(portCmd.phoneNumber);
        // As elsewhere here, each DtAppInfo setter is paired with its SharedPreferences save so
        // the stored copy matches the in-memory value.
        SharedPreferencesUtil.saveGoogleVoiceNumber();

        DTApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(BroadcastAction.HAS_PORTED_GOOGLE_VOICE));
    }

    /**
     * Always records one generic failure event with the error code. For the four codes below it
     * also records a specific event and shows a dialog with the matching message; any other code
     * gets only the generic event.
     */
    private void handlePortGoogleVoiceNumberResponseError(DTRestCallBase resp) {
        int errorCode = resp.getErrCode();

        String eventCategory = "google_voice_number";
        String eventAction = "google_voice_number_port_gv_fail";
        long eventValue = 0l;
        EventTracker.getInstance().trackEvent(eventCategory, eventAction, "errorCode", errorCode);

        // Strings come from the application context, the activity may already be gone
        switch (errorCode) {
            case 691:
                EventTracker.getInstance().trackEvent(eventCategory, "google_voice_number_transfer_fail_illegal_info", null, eventValue);
                showPortGoogleVoiceNumberErrorIllegalInfoDialog(DTApplication.getInstance().getString(R.string.gv_number_port_failed_illegal_info));
                break;
            case 692:
                EventTracker.getInstance().trackEvent(eventCategory, "google_voice_number_transfer_fail_is_porting", null, eventValue);
                showPortGoogleVoiceNumberErrorIllegalInfoDialog(DTApplication.getInstance().getString(R.string.gv_number_port_failed_is_porting));
                break;
            case 7214:
                EventTracker.getInstance().trackEvent(eventCategory, "google_voice_number_transfer_fail_invalid_zipcode", null, eventValue);
                showPortGoogleVoiceNumberErrorIllegalInfoDialog(DTApplication.getInstance().getString(R.string.gv_number_port_failed_invalid_zipcode));
                break;
            case 7326:
                EventTracker.getInstance().trackEvent(eventCategory, "google_voice_number_transfer_fail_not_approved_porting", null, 0l);
                showPortGoogleVoiceNumberErrorIllegalInfoDialog(DTApplication.getInstance().getString(R.string.gv_number_port_failed_unapproved_porting));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Compares against the current timer, so a timer that was already stopped or replaced is
        // ignored.
        if (timer.equals(mCheckGVNumberTimer)) {
            TZLog.i(tag, "timer timeout: check is google voice number");
            stopCheckGVNumberTimer();
            handleCheckGVNumberTimeOut();
        }
    }

    /**
     * Ends the wait like an error reply but notifies no listener.
     */
    private void handleCheckGVNumberTimeOut() {
        TZLog.d(tag, "handleCheckGVNumberTimeOut");
        dismissProgressDialog();
        showResponseUnReachedDialog();
    }

    /**
     * Stops any running timer first, so overlapping requests never leave two timers running.
     */
    private void startCheckGVNumberTimer() {
        stopCheckGVNumberTimer();
        TZLog.d(tag, "startCheckActivatedUserTimer");
        mCheckGVNumberTimer = new DTTimer(HTTP_REQUEST_TIMEOUT, false, this);
        mCheckGVNumberTimer.start();
    }

    /**
     * Nulling the field makes any later onTimer call from the stopped timer fail the equals check.
     */
    private void stopCheckGVNumberTimer() {
        if (mCheckGVNumberTimer != null) {
            mCheckGVNumberTimer.stop();
            mCheckGVNumberTimer = null;
        }
    }

    /**
     * Returns lastName; firstName is not read.
     */
    private String getLoaAuthPerson(String firstName, String lastName) {
        return lastName;
    }

    /**
     * Acts only when a number is stored: it deletes the item from the DB, then clears the info
     * JSON, the number and the primary flag, each set in DtAppInfo and then saved.
     */
    public void removeGoogleVoiceNumberData() {
        String googleVoiceNumber = PrivatePhoneNumberManager.getInstance().getGoogleVoicePhoneNumber();

        if (googleVoiceNumber != null && !googleVoiceNumber.isEmpty()) {
            PrivatePhoneNumberManager.getInstance().deleteItemFromDB(googleVoiceNumber);
            DtAppInfo.getInstance().setGoogleVoiceNumberInfo("");
            SharedPreferencesUtil.saveGoogleVoiceNumberInfo();
            DtAppInfo.getInstance().setGoogleVoiceNumber("");
            SharedPreferencesUtil.saveGoogleVoiceNumber();
            DtAppInfo.getInstance().setedGoogleVoicePrimary(false);
            SharedPreferencesUtil.setSetedGoogleVoicePrimary();
        }
    }

    /**
     * Without an activity, the reference is dropped without calling dismiss.
     */
    private void dismissProgressDialog() {
        TZLog.d(tag, "dismissProgressDialog");
        if (mActivity == null) {
            mProgressDialog = null;
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    private void dismissFrontDialog() {
        if (oneBtnDialog != null &&oneBtnDialog.isShowing()) {
            oneBtnDialog.dismiss();
            oneBtnDialog=null;
        }
    }

    /**
     * When dialogs cannot be shown, the request still goes out and the timer still runs, just
     * without a progress dialog. Any earlier progress dialog is closed first, and the new one
     * cannot be cancelled, so the user waits for a reply or the timeout.
     */
    private void showProgressDialog(int resID) {
        TZLog.d(tag, "showProgressDialog");
        if (!canShowDialog()) {
            return;
        }
        dismissProgressDialog();
        mProgressDialog = new CustomProgressDialog(mActivity);
        mProgressDialog.setMessage(mActivity.getResources().getString(resID));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Shown on timeout and on error replies to a check or a port-status request; tapping OK also
     * records a tracking event.
     */
    private void showResponseUnReachedDialog() {
        if (!canShowDialog()) {
            return;
        }
        TZLog.d(tag, "showResponseUnReachedDialog show");
        dismissFrontDialog();
        oneBtnDialog= CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getResources().getString(R.string.warning),
                mActivity.getResources().getString(R.string.server_response_unreached), null, mActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().trackEvent("google_voice_number", "google_voice_number_transfer_bind_check_not_gv", null, 0l);
                    }
                });
    }


    /**
     * Shows the given message under the transfer title; used for all four port error codes handled
     * in handlePortGoogleVoiceNumberResponseError.
     */
    private void showPortGoogleVoiceNumberErrorIllegalInfoDialog(String content) {

        if (!canShowDialog()) {
            return;
        }
        TZLog.d(tag, "showPortGoogleVoiceNumberErrorIllegalInfoDialog show");
        dismissFrontDialog();
         oneBtnDialog= CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getResources().getString(R.string.transfer_gv_valid_dialog_title), content,
                null, mActivity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

    }

    /**
     * Shown only for cancel error code 694.
     */
    private void showCancelRequestFailDialog() {
        if (!canShowDialog()) {
            return;
        }
        TZLog.d(tag, "showCancelRequestFailDialog show");
        dismissFrontDialog();
        oneBtnDialog= CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getResources().getString(R.string.warning),
                mActivity.getResources().getString(R.string.gv_number_cancel_portin_number_fail_message), null,
                mActivity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

    }


    /**
     * Returns null for a null command or on a JSON failure. Null fields are left out, because
     * JSONObject.put with a null value removes the key.
     */
    public String transferGoogleVoiceDetailToJson(DTPortGoogleVoiceNumberCmd cmd) {
        if (cmd == null) {
            return null;
        }

        JSONObject googleVoiceDetailJsonObj = new JSONObject();

        try {
            googleVoiceDetailJsonObj.put(JSON_KEY_NUMBER, cmd.phoneNumber);
            googleVoiceDetailJsonObj.put(JSON_KEY_GMAIL, cmd.gmail);
            googleVoiceDetailJsonObj.put(JSON_KEY_FIRSTNAME, cmd.firstName);
            googleVoiceDetailJsonObj.put(JSON_KEY_LASTNAME, cmd.lastName);
            googleVoiceDetailJsonObj.put(JSON_KEY_HOUSENUMBER, cmd.houseNumber);
            googleVoiceDetailJsonObj.put(JSON_KEY_STREETNAME, cmd.streetName);
            googleVoiceDetailJsonObj.put(JSON_KEY_STATECODE, cmd.stateCode);
            googleVoiceDetailJsonObj.put(JSON_KEY_CITY, cmd.city);
            googleVoiceDetailJsonObj.put(JSON_KEY_ZIPCODE, cmd.zipCode);
            googleVoiceDetailJsonObj.put(JSON_KEY_LOAAUTHPERSON, getLoaAuthPerson(cmd.firstName, cmd.lastName));

            return googleVoiceDetailJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
