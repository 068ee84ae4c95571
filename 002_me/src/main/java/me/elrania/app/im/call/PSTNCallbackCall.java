/*
 * Builds and handles the request messages for a PSTN callback call, where the caller asks PGS
 * servers to ring a callback number. start() begins the request and arms a one-shot timeout timer.
 * Both request builders pick the caller's phone number with the same selection routine and look up
 * a pgId through DTRateManager. handlePstnCallRequestMessage then handles the PGS reply. It either
 * marks a callback call as in progress and notifies the listener of readiness, or tries the next
 * PGS, or ends the call with a failure. cleanUpCall stops the timeout timer.
 */
package me.elrania.app.im.call;

import me.elrania.app.im.datatype.DTPstnCallRequestCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.PGSInfo;
import me.syvovik.app.im.datatype.PstnPhoneNumber;
import me.syvovik.app.im.datatype.message.DtPstnCallRequestMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRequestResponseMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.ErrorReporter;
import me.syvovik.im.core.connect.EsIdSource;

public class PSTNCallbackCall extends PSTNCallBase {
    private static final String TAG = "PSTNCallbackCall";
    /**
     * Optional observer that may be null. It gets onCallbackCallReady on a zero error reply and
     * onCallbackCallFailed from every endPSTNCall.
     */
    PSTNCallbackCallListener mListener;
    /**
     * Number the user asked to be called back on; it may be null. It is used as caller id only
     * when it matches one of the account's own numbers.
     */
    private String callbackNumber = null;
    /**
     * Timeout timer armed by start(); it is non-null only between start() and destoryTimer().
     */
    DTTimer mTimer;

    public PSTNCallbackCall(ContactListItemModel contact, String phoneNumber, String callbackNumber) {
        super(contact, phoneNumber);
        setPstnCallType(PSTNCallType.CALLBACK_CALL);
        this.callbackNumber = callbackNumber;
    }

    /**
     * Chooses the caller number and splits it into country code and remainder. If the country code
     * cannot be found, it falls back to the main number and the main country code.
     */
    private PstnPhoneNumber createCallbackCallerPhoneNumber() {
        String mainNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
        if (secondNumber == null) {
            secondNumber = "";
        }

        String callerId = null;

        // The requested callback number is used only if it equals the main or second number;
        // otherwise the stored callback caller number is used.
        if (callbackNumber != null) {
            if (callbackNumber.equals(mainNumber) || callbackNumber.equals(secondNumber)) {
                callerId = callbackNumber;
            } else {
                callerId = DtAppInfo.getInstance().getCallbackCallerWholePhoneNum();
            }
        } else {
            callerId = DtAppInfo.getInstance().getCallbackCallerWholePhoneNum();
        }

        String countryCode = null;

        // A missing caller number falls back to the main number. Its country code comes from the
        // number, or from the stored main country code when the lookup returns "".
        if (callerId == null || callerId.isEmpty()) {
            callerId = DtAppInfo.getInstance().getMainWholePhoneNum();
            countryCode = DtUtil.getCountryCodeByPhoneNumber(callerId);
            if ("".equals(countryCode)) {
                countryCode = String.valueOf(DtAppInfo.getInstance().getMainCountryCode());
            }
        } else {
            // If the chosen number yields no country code, both the number and the code are
            // replaced by the main ones, so the code and number stay consistent.
            countryCode = DtUtil.getCountryCodeByPhoneNumber(callerId);
            if ("".equals(countryCode)) {
                callerId = DtAppInfo.getInstance().getMainWholePhoneNum();
                countryCode = String.valueOf(DtAppInfo.getInstance().getMainCountryCode());
            }
        }

        PstnPhoneNumber num = new PstnPhoneNumber();
        num.countryCode = countryCode;
        num.fullNumber = callerId;
        num.destCode = countryCode;
        // The remainder is the number with the country code prefix cut off. For example, with
        // callerId "15551234567" and code "1", remainNum is "5551234567". This relies on callerId
        // starting with countryCode.
        num.remainNum = callerId.substring(countryCode.length());

        return num;
    }

    @Override
    public void cleanUpCall(int reason) {
        // Runs the base cleanup and then stops the timeout timer. callbackCallTimer is left
        // running, so the in-progress flag still clears on its own.
        TZLog.d(TAG, "cleanUpCall errCode = " + reason);
        super.cleanUpCall(reason);
        destoryTimer();
    }

    @Override
    public DTPstnCallRequestCmd createPstnCallRequestCmd() {
        DTPstnCallRequestCmd request = new DTPstnCallRequestCmd();
        // The PSTN call id is used as the command cookie.
        request.setCommandCookie(mPSTNCallId);
        request.callerId = DtAppInfo.getInstance().getMyUserIdAsLong();
        request.preferredPid = mPreferredId;

        // The low 16 bits of the id go to callerESId and the next 16 bits to callerESCloudId. For
        // example, 0x00030007 gives callerESId 7 and callerESCloudId 3.
        int esId = EsIdSource.INSTANCE.getEsId();
        request.callerESId = esId & 0xFFFF;
        request.callerESCloudId = (esId >> 16) & 0xFFFF;
        request.callType = 5;
        request.targetPhoneNumber = mTargetPhoneNumber;
        PstnPhoneNumber pstnFromPhoneNumber = createCallbackCallerPhoneNumber();
        TZLog.d(TAG, "createPstnCallRequestCmd callerPhoneNumber = " + pstnFromPhoneNumber.toString());
        request.callerPhoneNumber = pstnFromPhoneNumber;

        // The current caller id is set only around the pgId lookup and reset to null right after,
        // so it stays set just for this lookup.
        DTRateManager.setCurrentCallerId(pstnFromPhoneNumber.fullNumber);
        String targetNum = mTargetPhoneNumber.fullNumber;
        int pgId = DTRateManager.getPgIdByPhoneNumber(targetNum);
        DTRateManager.setCurrentCallerId(null);
        TZLog.i(TAG, "createPstnCallRequestCmd pgId = " + pgId);
        // fromCountryCode and pgId are filled only when a positive pgId is found. countryCode must
        // then parse as an integer.
        if (pgId > 0) {
            request.fromCountryCode = Integer.parseInt(pstnFromPhoneNumber.countryCode);
            request.pgId = pgId;
        }

        return request;
    }

    @Override
    public DtPstnCallRequestMessage createPstnCallRequestMessage(PGSInfo pgsInfo) {
        TZLog.d(TAG, "createPstnCallRequestMessage ");

        DtPstnCallRequestMessage message = super.createPstnCallRequestMessage(pgsInfo);
        // Starts at 0 and is replaced only by a positive pgId below.
        message.setCallbackPGId(0);
        PstnPhoneNumber pstnFromPhoneNumber = createCallbackCallerPhoneNumber();
        message.setCallbackNumber(pstnFromPhoneNumber.fullNumber);

        message.setCallType(5);

        // The callee is sent as destCode and remainder joined by "|", for example "1|5551234567".
        String targetPhoneNumber = mTargetPhoneNumber.destCode + "|" + mTargetPhoneNumber.remainNum;
        message.setCalleePhoneNumber(targetPhoneNumber);

        // When the country code lookup on the joined string returns "", the target country code is
        // sent as 0.
        String targetCountryCode = DtUtil.getCountryCodeByPhoneNumber(targetPhoneNumber);
        if ("".equals(targetCountryCode)) {
            message.setTargetContryCode(0);
        } else {
            message.setTargetContryCode(Integer.valueOf(targetCountryCode));
        }
        TZLog.d(TAG, "targetCounry code = " + targetCountryCode);

        DTRateManager.setCurrentCallerId(pstnFromPhoneNumber.fullNumber);
        String targetNum = mTargetPhoneNumber.fullNumber;
        int pgId = DTRateManager.getPgIdByPhoneNumber(targetNum);
        DTRateManager.setCurrentCallerId(null);
        TZLog.i(TAG, "createPstnCallRequestMessage pgId = " + pgId);
        if (pgId > 0) {
            message.setCallbackPGId(pgId);
        }
        return message;
    }

    @Override
    public void endPSTNCall(int reason) {
        TZLog.i(TAG, "endPSTNCall errorCode=" + reason + " pstnCallState=" + getPstnCallState());

        // Cleanup runs before the listener hears of the failure. This path runs for the timeout,
        // the balance error and exhausted PGS retries.
        cleanUpCall(reason);

        if (mListener != null) {
            mListener.onCallbackCallFailed();
        }
    }

    @Override
    public void handlePstnCallRequestMessage(DtPstnCallRequestResponseMessage responseMessage) {
        TZLog.i(TAG, "handlePstnCallRequestMessage errorCode=" + responseMessage.getErrorCode() +
                " pacUserId=" + responseMessage.getPacUserId() + " transactionId=" + mTransactionId);

        ErrorReporter.assertNotNull("currentPgs not null", mCurrentPgs);

        // Replies from any PGS other than the one currently asked are logged and dropped without
        // touching state.
        if (!responseMessage.getSenderId().equals(mCurrentPgs.agentId)) {
            TZLog.e(TAG, "handlePstnCallRequestMessage receive the msg from pgs=" + responseMessage.getSenderId() +
                    " currentPgsUserId=" + mCurrentPgs.agentId);
            return;
        }

        // The per-PGS request timer is stopped as soon as the expected reply arrives, before the
        // state check and branching.
        destroyPstnCallRequestToPgsTimer();

        ErrorReporter.assertTrue(" current pstn state " + getPstnCallState() + " != " + PSTNCallState.PSTN_CAlL_REQUEST_TO_PGS,
                getPstnCallState() == PSTNCallState.PSTN_CAlL_REQUEST_TO_PGS);

        if (responseMessage.getErrorCode() == 0) {
            // The flag is set to true here and reset only by callbackCallTimer firing.
            DtAppInfo.getInstance().setCallingCallbackCall(true);
            startCallbackTimer();
            if (mListener != null) {
                mListener.onCallbackCallReady();
            }
            // On success the call is cleaned up with reason 0, which also stops the timeout timer,
            // so it cannot then end the call with 9997.
            cleanUpCall(0);
        } else if (responseMessage.getErrorCode() == 8196) {
            showBalanceNotEnoughDialog();
            TZLog.e(TAG, "handlePstnCallRequestMessage balance is not enough");
            endPSTNCall(0);
        }
        else {
            // Any other error tries the next PGS. Only when none is left is the code reported, a
            // dialog shown and the call ended with reason 3.
            boolean isTryNextPgsSuccess = tryNextPgs();
            if (!isTryNextPgsSuccess) {
                TZLog.e(TAG, "Try next pgs failed");
                this.reportEndCallStatusCode(getFormattedErrorCode(responseMessage.getMsgType(), responseMessage.getErrorCode()));
                this.showPSTNCallFailedDialog(mPhoneNumber,  responseMessage.getErrorCode(),  -1);
                endPSTNCall(3);
            }
        }
    }

    public void setListener(PSTNCallbackCallListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean start() {
        // The timeout timer is armed only when the base start succeeds, so a failed start leaves
        // mTimer null.
        boolean result = super.start();
        if (!result) {
            return false;
        }
        startTimer();
        return result;
    }

    private void startCallbackTimer() {
        // Returns early if the timer is already set, so repeated successful replies do not stack
        // timers.
        if (callbackCallTimer != null) {
            return;
        }
        DTTimer.DTTimerListener timerListener = new DTTimer.DTTimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                // The listener stops the timer and clears the field itself, then resets the
                // in-progress flag after the 20000 interval.
                callbackCallTimer.stop();
                callbackCallTimer = null;
                DtAppInfo.getInstance().setCallingCallbackCall(false);
            }
        };
        callbackCallTimer = new DTTimer(20000L, false, timerListener);
        callbackCallTimer.start();
    }

    /**
     * Timer that keeps the calling-callback flag set; it is non-null only until it fires.
     */
    DTTimer callbackCallTimer;


    private void startTimer() {
        // Expects no timer yet. destoryTimer still clears any leftover one before a new one with
        // an interval of 10000 is created.
        ErrorReporter.assertNull("mTimer should be null", mTimer);
        destoryTimer();

        DTTimer.DTTimerListener listener = new DTTimer.DTTimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.e(TAG, "callback call timeout pstn call id = " + getPSTNCallId());
                // The timeout ends the call with 9997.
                endPSTNCall(9997);
            }
        };
        mTimer = new DTTimer(10000L, false, listener);
        mTimer.start();
    }

    private void destoryTimer() {
        // Does nothing when mTimer is null, so cleanUpCall can run more than once without error.
        TZLog.d(TAG, "destroy timer begin mTimer = " + mTimer);
        if (mTimer != null) {
            TZLog.d(TAG, "destroy timer");
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * Callbacks for the result of the callback request. Ready comes from a zero error reply;
     * failed comes from endPSTNCall.
     */
    public interface PSTNCallbackCallListener {
        public void onCallbackCallReady();
        public void onCallbackCallFailed();

    }
}
