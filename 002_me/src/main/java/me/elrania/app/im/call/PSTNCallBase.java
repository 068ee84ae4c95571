/*
 * Runs the first stages of one outgoing call to a phone number and keeps its state. start sends an
 * apply command through TpClient, and onApplyPstnCallResponse takes the server's gateway list.
 * tryNextPgs then sends a call request message to one gateway at a time and arms a 10-second timer
 * that moves on when no answer comes. mPgsList, mPgsIndex, mCurrentPgs and mTransactionId are
 * shared by these steps and reset whenever a new list is taken. Subclasses handle the gateway's
 * answer in handlePstnCallRequestMessage. Failures after the apply and gateway timeouts end
 * through endPSTNCall, which stops the timer, marks the state ended and tells the listener.
 */
package me.elrania.app.im.call;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTPstnCallRequestCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.DTPstnCallRequestResponse;
import me.syvovik.app.im.datatype.PGSInfo;
import me.syvovik.app.im.datatype.PstnPhoneNumber;
import me.syvovik.app.im.datatype.message.DtPstnCallEndMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRequestMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRequestResponseMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

/**
 * A call to a phone number through a phone gateway (PGS). The server is asked for the gateways
 * (apply), then the call request goes to one gateway after the other until one accepts it. The
 * kinds of PSTN call (internet call, callback, post call) carry on from the gateway's answer.
 */
public abstract class PSTNCallBase {
    private static final String TAG = "PSTNCallBase";

    /**
     * Time each gateway gets to answer a call request before the timer in tryNextPgs moves on to
     * the next gateway.
     */
    private static final long REQUEST_TO_PGS_TIMEOUT_MS = 10000L;
    /**
     * Sent as the caller number whenever no caller id is set; see
     * createFormatedCallerNumberForIdentify.
     */
    private static final String UNKNOWN_CALLER_NUMBER = "9|9999999999";

    public enum PSTNCallType {
        INTERNET_CALL,
        CALLBACK_CALL,
        POST_CALL
    }

    /**
     * This class moves INIT to APPLY in start, to the REQUEST_TO_PGS state on each gateway
     * attempt, and to END in cleanUpCall.
     */
    public enum PSTNCallState {
        PSTN_CALL_INIT,
        PSTN_CALL_APPLY,
        PSTN_CAlL_REQUEST_TO_PGS,
        PSTN_CALL_CONNECTING,
        PSTN_CALL_CONNECTED,
        PSTN_CALL_END
    }

    public interface DialogButtonListener {
        void onButtonLClicked();

        void onButtonRClicked();
    }

    protected ContactListItemModel mContact;
    public String mPhoneNumber;
    protected PstnPhoneNumber mTargetPhoneNumber;
    /**
     * Set from outside through setPSTNCallId; used as the command cookie of the apply request and
     * in log lines.
     */
    protected int mPSTNCallId;
    /**
     * A fresh message id is allocated for each gateway attempt in tryNextPgs, so the value changes
     * when the call falls over to the next gateway.
     */
    protected long mTransactionId;
    /**
     * Sent as preferredPid in the apply command; this class never assigns it.
     */
    protected int mPreferredId;
    protected String mCallerId;
    protected PGSInfo mCurrentPgs;
    protected PSTNCallConnectedInfo mConnectedInfo;
    protected PSTNCallListener mCallListener;

    /**
     * Gateways of the current attempt and the index of the one last tried; -1 means none has been
     * tried yet, so the first tryNextPgs call lands on index 0.
     */
    private ArrayList<PGSInfo> mPgsList = new ArrayList<PGSInfo>();
    private int mPgsIndex = -1;
    private PSTNCallType mPstnCallType = PSTNCallType.INTERNET_CALL;
    private PSTNCallState mPstnCallState = PSTNCallState.PSTN_CALL_INIT;
    /**
     * Timer of the pending gateway request; null when none is armed.
     */
    private DTTimer mRequestToPgsTimer;

    public PSTNCallBase(ContactListItemModel contact, String phoneNumber) {
        mContact = contact;
        mPhoneNumber = phoneNumber;
        // The target number is parsed once here, so a later change to the public mPhoneNumber
        // doesn't update it.
        mTargetPhoneNumber = createPstnPhoneNumber(phoneNumber);
    }

    /**
     * Splits a whole number into the calling code DtUtil finds and the rest, with null treated as
     * an empty number. For "14155550100" with code "1", destCode and countryCode are "1" and
     * remainNum is "4155550100".
     */
    protected static PstnPhoneNumber createPstnPhoneNumber(String wholePhoneNumber) {
        PstnPhoneNumber number = new PstnPhoneNumber();
        String phone = wholePhoneNumber == null ? "" : wholePhoneNumber;
        String countryCode = DtUtil.getCountryCodeByPhoneNumber(phone);
        number.fullNumber = phone;
        number.destCode = countryCode;
        // The length check keeps substring from throwing when the code found is longer than the
        // number; remainNum then keeps the whole number.
        number.remainNum = phone.length() >= countryCode.length() ? phone.substring(countryCode.length()) : phone;
        number.countryCode = countryCode;
        return number;
    }

    // ---- properties

    public PSTNCallType getPstnCallType() {
        return mPstnCallType;
    }

    protected void setPstnCallType(PSTNCallType type) {
        mPstnCallType = type;
    }

    public PSTNCallState getPstnCallState() {
        return mPstnCallState;
    }

    protected void setPstnCallState(PSTNCallState state) {
        // Logs the old and new state before switching, so the log shows each transition of this
        // call id.
        TZLog.d(TAG, "pstn call " + mPSTNCallId + " state " + mPstnCallState + " -> " + state);
        mPstnCallState = state;
    }

    public int getPSTNCallId() {
        return mPSTNCallId;
    }

    public void setPSTNCallId(int pstnCallId) {
        mPSTNCallId = pstnCallId;
    }

    public long getTransactionId() {
        return mTransactionId;
    }

    public String getCallerId() {
        return mCallerId;
    }

    public void setCallerId(String callerId) {
        mCallerId = callerId;
    }

    public void setListener(PSTNCallListener listener) {
        mCallListener = listener;
    }

    /**
     * The calling code of the number called, e.g. "1".
     */
    public String getCountryCode() {
        // Recomputed on each call from the current mPhoneNumber, unlike mTargetPhoneNumber.
        return DtUtil.getCountryCodeByPhoneNumber(mPhoneNumber == null ? "" : mPhoneNumber);
    }

    public PSTNCallConnectedInfo getConnectedInfo() {
        return mConnectedInfo;
    }

    /**
     * The caller id shown to the person called, as "country code|number"; "9|9999999999" when
     * the call goes out without one.
     */
    public String createFormatedCallerNumberForIdentify() {
        // A null or empty caller id gives the fixed unknown-caller value.
        if (mCallerId == null || mCallerId.isEmpty()) {
            return UNKNOWN_CALLER_NUMBER;
        }
        PstnPhoneNumber caller = createPstnPhoneNumber(mCallerId);
        // For caller id "447700900123" with code "44" this gives "44|7700900123".
        return caller.destCode + "|" + caller.remainNum;
    }

    // ---- apply and request to the gateways

    public DTPstnCallRequestCmd createPstnCallRequestCmd() {
        // Builds the apply command. mCallerId is parsed here directly, so a null caller id gives
        // an empty caller number, not the unknown-caller value used in the gateway message.
        DTPstnCallRequestCmd request = new DTPstnCallRequestCmd();
        request.setCommandCookie(mPSTNCallId);
        request.callerId = DtAppInfo.getInstance().getMyUserIdAsLong();
        request.preferredPid = mPreferredId;
        request.callType = 1;
        request.targetPhoneNumber = mTargetPhoneNumber;
        request.callerPhoneNumber = createPstnPhoneNumber(mCallerId);
        return request;
    }

    /**
     * Built anew for each gateway. It goes to that gateway's agent, carries the transaction id
     * tryNextPgs allocated just before, and gives both numbers in the "code|rest" form.
     */
    public DtPstnCallRequestMessage createPstnCallRequestMessage(PGSInfo pgsInfo) {
        DtPstnCallRequestMessage message = new DtPstnCallRequestMessage();
        message.setMsgType(512);
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setSenderId(DtAppInfo.getInstance().getUserID());
        message.setConversationUserId(pgsInfo.agentId);
        message.setTransactionId(mTransactionId);
        message.setCallType(1);
        message.setCalleePhoneNumber(mTargetPhoneNumber.destCode + "|" + mTargetPhoneNumber.remainNum);
        message.setCallerPhoneNumber(createFormatedCallerNumberForIdentify());
        return message;
    }

    /**
     * Asks the server for the gateways of the call; false when the request can't be made.
     */
    public boolean start() {
        // For a null or empty number no apply is sent and the state stays INIT.
        if (mPhoneNumber == null || mPhoneNumber.isEmpty()) {
            return false;
        }
        setPstnCallState(PSTNCallState.PSTN_CALL_APPLY);
        TpClient.getInstance().applyPstnCall(createPstnCallRequestCmd());
        return true;
    }

    /**
     * A nonzero error or a missing or empty gateway list shows the failed dialog and ends the call
     * with reason 1. Otherwise the list is copied into a new ArrayList and the first gateway is
     * tried.
     */
    public void onApplyPstnCallResponse(DTPstnCallRequestResponse response) {
        TZLog.i(TAG, "onApplyPstnCallResponse errCode=" + response.getErrCode() + " pstnCallId=" + mPSTNCallId);
        if (response.getErrCode() != 0 || response.pgsList == null || response.pgsList.isEmpty()) {
            showPSTNCallFailedDialog(mPhoneNumber, response.getErrCode(), -1);
            endPSTNCall(1);
            return;
        }
        mPgsList = new ArrayList<PGSInfo>(response.pgsList);
        mPgsIndex = -1;
        if (!tryNextPgs()) {
            showPSTNCallFailedDialog(mPhoneNumber, response.getErrCode(), -1);
            endPSTNCall(3);
        }
    }

    /**
     * Requests the call from these gateways, without asking the server first.
     */
    protected boolean requestToPgsList(ArrayList<PGSInfo> pgsList) {
        // Takes the list as given, without copying it. On false this method neither shows a dialog
        // nor ends the call.
        mPgsList = pgsList;
        mPgsIndex = -1;
        return tryNextPgs();
    }

    /**
     * Sends the call request to the next gateway of the list; false when none is left.
     */
    protected boolean tryNextPgs() {
        // Any pending timer is stopped first, so the previous gateway's timeout can't fire after
        // the call has moved on.
        destroyPstnCallRequestToPgsTimer();
        // The index goes up even when the list is used up, so later calls keep returning false
        // until a new list resets it.
        mPgsIndex++;
        if (mPgsList == null || mPgsIndex >= mPgsList.size()) {
            return false;
        }
        mCurrentPgs = mPgsList.get(mPgsIndex);
        mTransactionId = TpClient.getInstance().allocMessageId();
        setPstnCallState(PSTNCallState.PSTN_CAlL_REQUEST_TO_PGS);
        TpClient.getInstance().sendMessage(createPstnCallRequestMessage(mCurrentPgs));
        // If the gateway doesn't answer in 10 s, the timer tries the next gateway, and with none
        // left the call fails with 9998 as both dialog code and end reason. For three gateways
        // that never answer, the call ends about 30 s after the first request.
        mRequestToPgsTimer = new DTTimer(REQUEST_TO_PGS_TIMEOUT_MS, false, new DTTimer.DTTimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.e(TAG, "request to pgs timeout pstnCallId=" + mPSTNCallId);
                // Cleared before tryNextPgs, so its destroy step doesn't call stop on the timer
                // that is firing.
                mRequestToPgsTimer = null;
                if (!tryNextPgs()) {
                    showPSTNCallFailedDialog(mPhoneNumber, 9998, -1);
                    endPSTNCall(9998);
                }
            }
        });
        mRequestToPgsTimer.start();
        return true;
    }

    /**
     * Does nothing when no timer is armed, so it can be called repeatedly.
     */
    protected void destroyPstnCallRequestToPgsTimer() {
        if (mRequestToPgsTimer != null) {
            mRequestToPgsTimer.stop();
            mRequestToPgsTimer = null;
        }
    }

    /**
     * The gateway's answer to the call request.
     */
    public abstract void handlePstnCallRequestMessage(DtPstnCallRequestResponseMessage responseMessage);

    /**
     * The phone side hung up.
     */
    public void handlePstnCallEndMessage(DtPstnCallEndMessage msg) {
        TZLog.i(TAG, "handlePstnCallEndMessage transactionId=" + msg.getTransactionId());
        // The far end hanging up counts as a normal end, reason 0.
        endPSTNCall(0);
    }

    // ---- end

    public void cleanUpCall(int reason) {
        // Only stops the timer and marks the state ended; unlike endPSTNCall, it doesn't notify
        // the listener.
        TZLog.d(TAG, "cleanUpCall reason=" + reason);
        destroyPstnCallRequestToPgsTimer();
        setPstnCallState(PSTNCallState.PSTN_CALL_END);
    }

    public void endPSTNCall(int reason) {
        cleanUpCall(reason);
        // The listener is optional; without one the call just ends quietly.
        if (mCallListener != null) {
            mCallListener.onPSTNCallEnd(reason);
        }
    }

    /**
     * The code reported for a failed call: the message type in front of the error code.
     */
    protected int getFormattedErrorCode(int msgType, int errorCode) {
        // For message type 512 and error 3 this gives 51200003. The product is an int, so a
        // msgType above 21474 overflows, and error codes of 100000 or more run into the type's
        // digits.
        return msgType * 100000 + errorCode;
    }

    protected void reportEndCallStatusCode(int statusCode) {
        TZLog.i(TAG, "reportEndCallStatusCode pstnCallId=" + mPSTNCallId + " statusCode=" + statusCode);
    }

    // ---- dialogs

    protected void showPSTNCallFailedDialog(String phoneNumber, int errorCode, int sipErrorCode) {
        TZLog.i(TAG, "showPSTNCallFailedDialog phone=" + phoneNumber + " errorCode=" + errorCode + " sipErrorCode=" + sipErrorCode);
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        // No dialog appears when there is no current activity, it is finishing, or the app is in
        // the background; the failure is then only logged.
        if (activity == null || activity.isFinishing() || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        // Whatever error code is passed, the dialog shown is PSTNCallManager's
        // number-not-supported dialog.
        PSTNCallManager.getInstance().showPstnCallPhoneNumberNotSupportDialog(phoneNumber);
    }

    protected void showBalanceNotEnoughDialog() {
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        // Plain warning about low balance; its only button dismisses it.
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(R.string.iap_out_of_balance)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
