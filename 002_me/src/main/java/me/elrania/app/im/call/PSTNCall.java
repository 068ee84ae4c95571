/*
 * Runs an internet PSTN call as a series of gateway messages. A request response from the current
 * gateway either opens an app call to the returned pac user, ends the call over balance, or moves
 * on to the next gateway. A result message then marks the call connected or ends it as failed, and
 * an end message closes both the PSTN call and the app call. cleanUpCall fills in the connected
 * duration and stores the last call's data before the base cleanup runs.
 */
package me.elrania.app.im.call;

import me.elrania.app.im.entity.ContactListItemModel;
import me.syvovik.app.im.datatype.message.DtPstnCallEndMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRequestResponseMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallResultMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRingNotificationMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * A PSTN call made over the internet: once a gateway accepts the request, the app calls the
 * gateway's agent (pac user) like an app call, and the gateway rings the phone number, reports
 * the result (connected or failed) and the end of the call.
 */
public class PSTNCall extends PSTNCallBase {
    private static final String TAG = "PSTNCall";

    private DTCall mDtCall;
    private String mPacUserId;
    private long mConnectedTime;

    public PSTNCall(ContactListItemModel contact, String phoneNumber) {
        super(contact, phoneNumber);
        setPstnCallType(PSTNCallType.INTERNET_CALL);
    }

    public DTCall getDtCall() {
        return mDtCall;
    }

    @Override
    public void handlePstnCallRequestMessage(DtPstnCallRequestResponseMessage responseMessage) {
        TZLog.i(TAG, "handlePstnCallRequestMessage errorCode=" + responseMessage.getErrorCode()
                + " pacUserId=" + responseMessage.getPacUserId() + " transactionId=" + mTransactionId);
        // A response whose sender is not the current gateway's agent id is ignored, so it neither
        // stops the request timer nor changes the state.
        if (mCurrentPgs == null || !String.valueOf(mCurrentPgs.agentId).equals(responseMessage.getSenderId())) {
            TZLog.e(TAG, "handlePstnCallRequestMessage the message is not from the current pgs");
            return;
        }
        destroyPstnCallRequestToPgsTimer();
        if (responseMessage.getErrorCode() == 0) {
            mPacUserId = String.valueOf(responseMessage.getPacUserId());
            setPstnCallState(PSTNCallState.PSTN_CALL_CONNECTING);
            // The pac user id is turned back into a number to open the app call to that user.
            mDtCall = DTCallManager.getInstance().createCall(Long.parseLong(mPacUserId), true);
            mDtCall.setCallingPhoneNumber(mPhoneNumber);
            mDtCall.setTransactionId(mTransactionId);
            PSTNCallManager.getInstance().setRecentPstnCallInfo(new PSTNCallRecentCallInfo(mPhoneNumber));
            // As DTCallManager.startPstnCall: the call screen opens unless a chat is on screen (the call test has its own).
            if (getPstnCallType() == PSTNCallType.INTERNET_CALL && !me.elrania.app.im.util.DtUtil.isCurrentActivityChat()) {
                DTCallManager.getInstance().startCallActivity();
            }
        } else if (responseMessage.getErrorCode() == 8196) {
            showBalanceNotEnoughDialog();
            endPSTNCall(0);
        } else if (!tryNextPgs()) {
            reportEndCallStatusCode(getFormattedErrorCode(responseMessage.getMsgType(), responseMessage.getErrorCode()));
            showPSTNCallFailedDialog(mPhoneNumber, responseMessage.getErrorCode(), -1);
            endPSTNCall(3);
        }
    }

    public void handlePstnCallRingNotificaitonMessage(DtPstnCallRingNotificationMessage msg) {
        TZLog.i(TAG, "handlePstnCallRingNotificaitonMessage transactionId=" + msg.getTransactionId());
        // Only logs; the state is not changed by a ring notification.
        if (mDtCall != null && mDtCall.getCallState() == DTCall.CallState.CALLING) {
            TZLog.i(TAG, "the phone " + mPhoneNumber + " is ringing");
        }
    }

    /**
     * The phone answered (error code 0) or the call failed.
     */
    public void handlePstnCallResultMessage(DtPstnCallResultMessage msg) {
        TZLog.i(TAG, "handlePstnCallResultMessage errorCode=" + msg.getErrorCode() + " transactionId=" + msg.getTransactionId());
        if (msg.getErrorCode() == 0) {
            setPstnCallState(PSTNCallState.PSTN_CALL_CONNECTED);
            // Used by cleanUpCall to work out the call's duration.
            mConnectedTime = System.currentTimeMillis();
            mConnectedInfo = new PSTNCallConnectedInfo();
            mConnectedInfo.setCallPhoneNumber(mPhoneNumber);
            mConnectedInfo.setTransactionId(mTransactionId);
            // The gateway name is its agent id, or "" when no gateway is set.
            mConnectedInfo.setPgsName(mCurrentPgs == null ? "" : String.valueOf(mCurrentPgs.agentId));
            if (getPstnCallType() == PSTNCallType.INTERNET_CALL) {
                // the call test calls this number again through the same gateway
                PSTNCallManager.getInstance().setLastPstnCallData(new LastPstnCallData(mCurrentPgs, 0, mPhoneNumber, mConnectedInfo));
            }
            // Guards against switching an already connected app call a second time.
            if (mDtCall != null && !mDtCall.isCallConnected()) {
                mDtCall.switchToCallConnectedState();
            }
        } else {
            reportEndCallStatusCode(getFormattedErrorCode(msg.getMsgType(), msg.getErrorCode()));
            showPSTNCallFailedDialog(mPhoneNumber, msg.getErrorCode(), -1);
            // The reference is copied first, so the app call can still be ended even if
            // endPSTNCall leads to cleanUpCall, which clears mDtCall.
            DTCall dtCall = mDtCall;
            endPSTNCall(2);
            if (dtCall != null) {
                dtCall.endCall(true);
            }
        }
    }

    /**
     * The phone hung up: the app call to the gateway ends too.
     */
    @Override
    public void handlePstnCallEndMessage(DtPstnCallEndMessage msg) {
        TZLog.i(TAG, "handlePstnCallEndMessage transactionId=" + msg.getTransactionId());
        DTCall dtCall = mDtCall;
        endPSTNCall(0);
        // mPacUserId is set only once a gateway has accepted, so before that there is no app call
        // to end here.
        if (dtCall != null && mPacUserId != null) {
            dtCall.endCallByUser(Long.parseLong(mPacUserId));
        }
    }

    /**
     * The app call to the gateway ended (hung up here or lost).
     */
    public void handleEndCallNotificaiton(DTCall dtCall) {
        // Ends of unrelated app calls are ignored.
        if (dtCall != mDtCall) {
            return;
        }
        endPSTNCall(0);
    }

    @Override
    public void cleanUpCall(int reason) {
        if (mConnectedInfo != null && mConnectedTime > 0) {
            // Whole seconds, truncated: a call connected 65,400 ms ago gives 65.
            mConnectedInfo.setCallDuration((int) ((System.currentTimeMillis() - mConnectedTime) / 1000));
        }
        // Stores the data with the duration filled in, unless the call has already reached the end
        // state.
        if (getPstnCallState() != PSTNCallState.PSTN_CALL_END) {
            PSTNCallManager.getInstance().setLastPstnCallData(new LastPstnCallData(mCurrentPgs, 0, mPhoneNumber, mConnectedInfo));
        }
        super.cleanUpCall(reason);
        // Cleared only after the base cleanup has run.
        mDtCall = null;
    }
}
