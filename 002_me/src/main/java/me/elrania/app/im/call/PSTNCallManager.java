/*
 * Keeps the app's single outgoing PSTN call and routes its whole life cycle through one slot,
 * mCurrentPstnCall. The start methods first check caller IDs, the dialed number and keypad
 * verification. They then build a PSTNCall, PSTNCallbackCall or PSTNCallPostCall, give it an id
 * from a running counter and hold it in the slot until a listener callback clears it. Server
 * messages and apply responses reach that call only when their transaction id or command cookie
 * matches it, so replies meant for an earlier call are dropped. The manager also writes call
 * history records, shows balance, block and error dialogs, and feeds support and analytics
 * records.
 */
package me.elrania.app.im.call;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.WebViewHelpActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.database.HandledMessagesTable;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.KeypadDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.mvp.libs.cresits.CouponDialogManager;
import me.elrania.app.im.purchaseadjust.PurchaseAdjustActivity;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.show.dialog.IDialog;
import me.elrania.app.im.support.CallSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallerIdSetting;
import me.elrania.app.im.verify.IdentityVerify;
import me.syvovik.app.im.datatype.DTPstnCallRequestResponse;
import me.syvovik.app.im.datatype.PGSInfo;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DTPostCallMessage;
import me.syvovik.app.im.datatype.message.DTPostCallRecordEndNotifyMessage;
import me.syvovik.app.im.datatype.message.DTPstnCallDurationNotifyMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallBalanceWarningMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallEndMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRequestResponseMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallResultMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallRingNotificationMessage;
import me.syvovik.app.im.datatype.message.DtSilenceMissedCallNotifyMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import v2.AnalyticsUtil;

/**
 * Registers itself as the listener of each call it creates, so end, ready and failed notices come
 * back here and free the call slot.
 */
public class PSTNCallManager implements PSTNCallListener,PSTNCallbackCall.PSTNCallbackCallListener{
	/**
	 * Set from outside through setRecentPstnCallInfo. The balance warning handler reads its phone
	 * number to look up a rate and shows no dialog while this is null.
	 */
	PSTNCallRecentCallInfo mRecentPstnCallInfo;
	private static final String tag = "PSTNCallManager";
	/**
	 * Counter for call ids, starting at 1 and post-incremented at each start.
	 * onApplyPstnCallResponse compares a response's command cookie with the current call's id. For
	 * example, the first call gets id 1 and the next gets 2, so a late reply carrying cookie 1 is
	 * ignored once call 2 is current.
	 */
	private int mNextPstnCallId = 1;
	/**
	 * The one call slot: non-null means a call is in progress. The start methods fill it. It is
	 * cleared on a failed start and in onPSTNCallEnd, onCallbackCallReady and
	 * onCallbackCallFailed.
	 */
	private PSTNCallBase mCurrentPstnCall;
	/**
	 * Caller ID chosen before a call. The next start copies it into the call and then resets it to
	 * null, so it applies to one call only.
	 */
	private String mCurrentCallerId;
	/**
	 * Recomputed by checkFakeCall for every apply response whose cookie matches the current call.
	 */
	private boolean isCurrentCallFakeCall = false;
    
    // Apply call type
    public static final int APPLY_TYPE_OLD = 1;
    public static final int APPLY_TYPE_S3 = 2;
    
	/**
	 * Data of the last call, stored by setLastPstnCallData. startPostCall needs it and returns
	 * null while it is unset.
	 */
	private LastPstnCallData mLastPstnCallData;
	
	/**
	 * Receives the outcome of a callback call. It is not cleared after a result, so it keeps
	 * receiving outcomes until setOnCallbackListener replaces it.
	 */
	private OnCallbackCallListener mOnCallbackListener;
	/**
	 * Receives true from onCallbackCallReady and false from onCallbackCallFailed.
	 */
	public interface OnCallbackCallListener {
		void onCallbackCall(boolean success);
	}
    /**
     * Holds the singleton in a nested class, so the instance is created when the holder is first
     * used, under the JVM's class initialization guarantees.
     */
    public abstract static class PSTNCallManagerHolder {
        private static final PSTNCallManager INSTANCE = new PSTNCallManager();

        public static PSTNCallManager getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Returns the same instance as PSTNCallManagerHolder.getInstance.
     */
    public static PSTNCallManager getInstance()
    {
    	return PSTNCallManagerHolder.getInstance();
    }
    
    /**
     * Shows the bind-number guide over the last entry of DTActivity's activity list. When that
     * list is empty nothing is shown, but the caller still refuses the call.
     */
    private void showBindNumberPromptAndBlockPstnCall() {
        if (! DTActivity.getActivityList().isEmpty()) {
            DialogUtil.showBindNumberGuideDialog((Activity) DTActivity.getActivityList()
                    .get(DTActivity.getActivityList().size() - 1));
        }
    }
    
	/**
	 * With an empty caller ID list the call is refused after the bind-number prompt. Otherwise the
	 * result of startPSTNCallInteral is returned, which is true only when a call object has
	 * started.
	 */
	public boolean startPSTNCall(ContactListItemModel contact,String wholePhoneNumber)
	{
	    if (ToolsForCallerIdSetting.getCallerIdList().length == 0) {
	        showBindNumberPromptAndBlockPstnCall();
            return false;
	    }
	    return startPSTNCallInteral(contact, wholePhoneNumber);
	}
	
	/**
	 * Runs its checks in a fixed order: busy slot, number format, then keypad verification. Any
	 * failure returns false before the slot or the caller ID is touched.
	 */
	private boolean startPSTNCallInteral(ContactListItemModel contact, String wholePhoneNumber) {
	    if(mCurrentPstnCall != null)
        {
            TZLog.e(tag, "The previous pstn call is in progress");
            return false;
        }
        
        // A rejected number is shown without its country code. For example, if the code found has
        // two digits, "44123*" is shown as "123*".
        if (! checkPhoneNumber(wholePhoneNumber) ) {
            String countryCode = DtUtil.getCountryCodeByPhoneNumber(wholePhoneNumber);
            if (!countryCode.isEmpty()) {
                // substring throws when the code is longer than the number. The exception is
                // swallowed and the full number is shown instead.
                try {
                    wholePhoneNumber = wholePhoneNumber.substring(countryCode.length());
                } catch (Exception e) {
                }
            }
            showPstnCallPhoneNumberNotSupportDialog(wholePhoneNumber);
            return false;
        }
        
        // True means the keypad verification dialog is showing, so this call is abandoned and the
        // user must start again after verifying.
        if(isShowPstnCallNotVerifyDialog()) {
            return false;
        }
        
        
        
        if(contact == null)
        {
            TZLog.i(tag, "startPSTNCall wholePhoneNumber " + wholePhoneNumber);
        }else{
            TZLog.i(tag, "startPSTNCall wholePhoneNumber " + wholePhoneNumber + " contact =" + contact.toString());
        }
        
        
        // The slot is filled only after every check has passed. From here on, any failure must
        // clear it again.
        mCurrentPstnCall = new PSTNCall(contact, wholePhoneNumber);
        
        // A temporary caller ID from CallUtil takes precedence over mCurrentCallerId. Either way
        // mCurrentCallerId is cleared right after, so a later call gets null unless it is set
        // again or a temporary ID exists.
        String tmpCallerID = CallUtil.getTempCallerID();
        if(tmpCallerID != null){
            mCurrentPstnCall.setCallerId(tmpCallerID);
        }else{
            mCurrentPstnCall.setCallerId(mCurrentCallerId);
        }
        setCurrentCallerId(null);
        ((PSTNCall)mCurrentPstnCall).setListener(this);
        // Post-increment advances the counter even when start fails, so ids are not reused and
        // stale cookies never match.
        mCurrentPstnCall.setPSTNCallId(mNextPstnCallId++);
        // On a failed start the slot is released, so the next attempt is not blocked by a dead
        // call.
        if(!mCurrentPstnCall.start())
        {
            mCurrentPstnCall = null;
            return false;
        }
        
        return true;
	}
	
	
	/**
	 * Uses the same gatekeeping as the direct call, except that the first check is
	 * DTCallManager.canPstnCall instead of the caller ID list and no temporary caller ID is
	 * consulted. On success, the PSTNCallbackCall reports back through onCallbackCallReady or
	 * onCallbackCallFailed.
	 */
	public boolean startCallbackCall(ContactListItemModel contact,String wholePhoneNumber,String callbackParam)
	{
	    TZLog.i(tag, "startCallbackCall wholePhoneNumber = " + wholePhoneNumber);
        if(!DTCallManager.getInstance().canPstnCall(contact, wholePhoneNumber)) {
            return false;
        }
        
		if(mCurrentPstnCall != null)
		{
			TZLog.e(tag, "The previous pstn call is in progress");
			return false;
		}
		
		if (! checkPhoneNumber(wholePhoneNumber) ) {
			String countryCode = DtUtil.getCountryCodeByPhoneNumber(wholePhoneNumber);
			if (!countryCode.isEmpty()) {
				try {
					wholePhoneNumber = wholePhoneNumber.substring(countryCode.length());
				} catch (Exception e) {
				}
			}
			showPstnCallPhoneNumberNotSupportDialog(wholePhoneNumber);
			return false;
		}
		
		if(isShowPstnCallNotVerifyDialog()) {
            
		    return false;
		  
        }
		
		if(contact == null)
        {
            TZLog.i(tag, "startCallbackCall wholePhoneNumber " + wholePhoneNumber);
        }else{
            TZLog.i(tag, "startCallbackCall wholePhoneNumber " + wholePhoneNumber + " contact =" + contact.toString());
        }
		
		mCurrentPstnCall = new PSTNCallbackCall(contact, wholePhoneNumber, callbackParam);
		mCurrentPstnCall.setCallerId(this.mCurrentCallerId);
        setCurrentCallerId(null);
		((PSTNCallbackCall)mCurrentPstnCall).setListener((PSTNCallbackCall.PSTNCallbackCallListener) this);
		mCurrentPstnCall.setPSTNCallId(mNextPstnCallId++);
		if(!mCurrentPstnCall.start())
		{
			mCurrentPstnCall = null;
			return false;
		}
		
		return true;
	}
	
    /**
     * Writes an outgoing history record before the start attempt, so the record is saved even when
     * startCallbackCall refuses. The listener is set after start returns, whatever the result.
     */
    public void startCallbackCall(ContactListItemModel contact,
            String wholePhoneNumber, OnCallbackCallListener onCallbackListener,
            String callbackParam) {
        
        addCallHistory(wholePhoneNumber, callbackParam);
        
        startCallbackCall(contact, wholePhoneNumber, callbackParam);
        setOnCallbackListener(onCallbackListener);
        
    }
	
	/**
	 * Builds an outgoing record of call type 3. Its start and end are the same current moment, its
	 * call id is the dialed number, and it is saved through HistoryMgr.
	 */
	private static void addCallHistory(String dialedParty, String myParty) {
		CallRecord callRecord = new CallRecord();

		callRecord.setCallType(3);
		callRecord.setCallMotion(CallMotion.CALL_OUT);
		Date curDate = new Date();
		callRecord.setStartTime(curDate.getTime());
		callRecord.setEndTime(curDate.getTime());
		callRecord.setGroupCall(false);
		String phoneNumber = dialedParty;
		callRecord.setCallId(phoneNumber);

		// myParty chooses the own number the record is tied to. It is kept only when it equals the
		// main or second whole phone number; null or any other value falls back to the callback
		// caller number. For example, with main number A, myParty A gives A, and myParty B gives
		// the callback caller number.
		String callerId = null;
		if(myParty==null) {
			callerId = DtAppInfo.getInstance().getCallbackCallerWholePhoneNum();
		} else {
			if(myParty.equals(DtAppInfo.getInstance().getMainWholePhoneNum()) 
					|| myParty.equals(DtAppInfo.getInstance().getSecondWholePhoneNum())) {
				callerId = myParty;
			} else {
				callerId = DtAppInfo.getInstance().getCallbackCallerWholePhoneNum();
			}
		}
		
		
		callRecord.setToPrivatePhoneNumber(callerId);
		
		
		// The session id is the current time in milliseconds, so two records made within the same
		// millisecond share an id.
		callRecord.setCallSessionId(String.valueOf(System.currentTimeMillis()));

		HistoryMgr.getInstance().saveRecord(callRecord);
	}
	
	/**
	 * Returns the started post call, or null when there is no last-call data, a call is busy, or
	 * start fails. The post call reuses the last call's phone number with no contact. It has this
	 * manager as its listener, so its end notice frees the slot.
	 */
	public PSTNCallPostCall startPostCall(PSTNCallPostCall.PSTNCallPostCallListener listener) {
		TZLog.d(tag, "startPostCall");
		if (mLastPstnCallData == null) {
			TZLog.e(tag,"startPostCall last pstn call data is null");
			return null;
		}
		if(mCurrentPstnCall != null)
		{
			TZLog.e(tag, "The previous pstn call is in progress");
			return null;
		}
		
		mCurrentPstnCall = new PSTNCallPostCall(null, mLastPstnCallData.getPhoneNumber(),mLastPstnCallData);
		((PSTNCallPostCall)mCurrentPstnCall).setPostCallListener(listener);
		((PSTNCallPostCall)mCurrentPstnCall).setListener(this);
		mCurrentPstnCall.setPSTNCallId(mNextPstnCallId++);
		if(!mCurrentPstnCall.start())
        {
            mCurrentPstnCall = null;
            return null;
        }
        
        return (PSTNCallPostCall)mCurrentPstnCall;
	}

	/**
	 * Forwards the end of a DTCall only when the current call is an INTERNET_CALL whose DTCall is
	 * this very object, compared by reference. Every other case is ignored.
	 */
	public void handleElraniaCallEnded(DTCall dtCall)
	{
	    TZLog.i(tag, "handleElraniaCallEnded ");
		if(this.mCurrentPstnCall == null) {
			return;
		}
		
		if(this.mCurrentPstnCall.getPstnCallType() != PSTNCallBase.PSTNCallType.INTERNET_CALL){
			TZLog.d(tag, "Current call type is not internet call " + mCurrentPstnCall.getPstnCallType());
			return;
		}
		
		PSTNCall call = (PSTNCall)this.mCurrentPstnCall;
		if(call.getDtCall() == dtCall) {
			call.handleEndCallNotificaiton(dtCall);
		}
	}

	
	
	/**
	 * Dispatches by message type: 513 request response, 514 result, 515 end, 520 ring, 516 balance
	 * warning, 584 silence missed call, 598 duration. For the first four types, when a recent
	 * CallSupport item exists, an entry with the message's codes and ids is logged to it before
	 * dispatch. For 515, the SIP error code is stored as the message error code. Any other type is
	 * only logged.
	 */
	public void handlePstnCallMessage(DTMessage msg)
	{
		CallSupport otcSupport = (CallSupport) SupportMgr.getInstance().getRecentItem(CallSupport.class);
		if(msg.getMsgType() == 513) {
			if(otcSupport != null) {
				DtPstnCallRequestResponseMessage tmpMsg = (DtPstnCallRequestResponseMessage)msg;
				otcSupport.addMsgSequence(new CallSupport.ArrayMsgSequence(msg).setMsgErrorCode(tmpMsg.getErrorCode())
						.setTransactionId(tmpMsg.getTransactionId()).setPac(tmpMsg.getPacUserId()));
			}
			handlePstnCallInviteRequestResponseMessage((DtPstnCallRequestResponseMessage) msg);
		} else if(msg.getMsgType() == 514) {
			if(otcSupport != null) {
				DtPstnCallResultMessage tmpMsg = (DtPstnCallResultMessage)msg;
				otcSupport.addMsgSequence(new CallSupport.ArrayMsgSequence(msg).setMsgErrorCode(tmpMsg.getErrorCode())
						.setTransactionId(tmpMsg.getTransactionId()).setSessionId(tmpMsg.getSessionId()).setSipErrorCode(tmpMsg.getSipErrorCode()));
			}
			handlePstnCallResultMessage((DtPstnCallResultMessage) msg);
		} else if(msg.getMsgType() == 515) {
		    if(otcSupport != null) {
		        DtPstnCallEndMessage tmpMsg = (DtPstnCallEndMessage)msg;
		        otcSupport.addMsgSequence(new CallSupport.ArrayMsgSequence(msg).setMsgErrorCode(tmpMsg.getSipErrorCode()).setSessionId(tmpMsg.getSessionId()).setTransactionId(tmpMsg.getTransactionId()));
		    }
		    handlePstnCallEndMessage((DtPstnCallEndMessage)msg);
		} else if(msg.getMsgType() == 520) {
			if(otcSupport != null) {
		        otcSupport.addMsgSequence(new CallSupport.ArrayMsgSequence(msg).setSessionId(((DtPstnCallRingNotificationMessage)msg).getSessionId()));
		    }
            handlePstnCallRingNotificaitonMessage((DtPstnCallRingNotificationMessage) msg);
        } else if(msg.getMsgType() == 516) {
            handlePstnCallBalanceWarningMessage((DtPstnCallBalanceWarningMessage) msg);
        } else if (msg.getMsgType() == 584) {
            handleSilenceMissedCallNotifyMessage((DtSilenceMissedCallNotifyMessage) msg);
        } else if (msg.getMsgType() == 598) {
            handlePstnCallDurationNotifyMessage((DTPstnCallDurationNotifyMessage) msg);
        }
		else{
			TZLog.e(tag, "handlePstnCallMessage unknown type " + msg.getMsgType());
			return;
		}
	}

	
	/**
	 * Routes post call messages after the transaction id check: 587 record begin, 581 record end,
	 * 580 re-record ack, 586 play ack. Other types go to ErrorReporter. When the ids match, the
	 * slot must hold a PSTNCallPostCall, because it is cast without a type check.
	 */
	public void handlePostCallMessage(DTPostCallMessage msg) {
	    TZLog.i(tag, "handlePostCallMessage msgType = " + msg.getMsgType() + " transactionId = " + msg.getTransactionId());
		if (mCurrentPstnCall == null) {
			TZLog.e(tag,"handlePostCallMessage current pstn call object is null");
			return;
		}
		
		if (mCurrentPstnCall.getTransactionId() != msg.getTransactionId()) {
			TZLog.e(tag,"handlePostCallMessage transactionId not equal");
			return;
		}
		
		PSTNCallPostCall call = (PSTNCallPostCall)mCurrentPstnCall;
		if (msg.getMsgType() == 587) {
			call.handleRecordBeginNotifyMessage(msg);
		}else if (msg.getMsgType() == 581){
			call.handleRecordEndNotifyMessage((DTPostCallRecordEndNotifyMessage)msg);
		}else if (msg.getMsgType() == 580) {
			call.handleReRecordRequestAckMessage(msg);
		}else if (msg.getMsgType() == 586){
			call.handlePlayRequestAckMessage(msg);
		}else{
			ErrorReporter.report("handlePostCallMessage can't go here", true);
			TZLog.e(tag,"handlePostCallMessage unknow message");
		}
	}
	
	public LastPstnCallData getLastPstnCallData(){
		return this.mLastPstnCallData;
	}
	
	/**
	 * Returns the current call only when it is an INTERNET_CALL. Callback and post calls give null
	 * here, while getCurrentBaseCall returns any kind of call.
	 */
	public PSTNCall getCurrentPstnCall(){
		if (this.mCurrentPstnCall != null && mCurrentPstnCall.getPstnCallType() == PSTNCallBase.PSTNCallType.INTERNET_CALL){
			return (PSTNCall)mCurrentPstnCall;
		}
		return null; 
	}
	
	/**
	 * The analytics event records the error code before any check, so it is counted even for
	 * responses that are then dropped. A matching response goes to the current call of any type.
	 */
	private void handlePstnCallInviteRequestResponseMessage(DtPstnCallRequestResponseMessage msg) {
        AnalyticsUtil.getInstance().trackEvent("dt_call", "PstnCallInviteRequestResponse", msg.getErrorCode() + "");
		TZLog.i(tag,"handlePstnCallInviteRequestResponseMessage msg = " + msg.toString());
		if (mCurrentPstnCall == null) {
			TZLog.e(tag,"handlePstnCallInviteRequestResponseMessage current pstn call object is null");
			return;
		}
		
		if (mCurrentPstnCall.getTransactionId() != msg.getTransactionId()) {
			TZLog.e(tag,"handlePstnCallInviteRequestResponseMessage transactionId not equal");
			return;
		}
		mCurrentPstnCall.handlePstnCallRequestMessage(msg);
	}
	
	/**
	 * Unlike the response and end handlers, ring and result messages reach only INTERNET_CALL
	 * calls. For callback or post calls they are dropped after logging.
	 */
	private void handlePstnCallRingNotificaitonMessage(DtPstnCallRingNotificationMessage msg) {
        TZLog.d(tag,"handlePstnCallRingNotificaitonMessage msg " + msg.toString());
        if (mCurrentPstnCall == null) {
            TZLog.e(tag,"handlePstnCallRingNotificaitonMessage current pstn call object is null");
            return;
        }
        
        if(mCurrentPstnCall.getPstnCallType() != PSTNCallBase.PSTNCallType.INTERNET_CALL){
            TZLog.d(tag, "Current call type is not internet call " + mCurrentPstnCall.getPstnCallType());
            return;
        }
        
        PSTNCall call = (PSTNCall)mCurrentPstnCall;
        if (call.getTransactionId() != msg.getTransactionId()) {
            TZLog.e(tag,"handlePstnCallRingNotificaitonMessage transactionId not equal");
            return;
        }
        call.handlePstnCallRingNotificaitonMessage(msg);
	}
	
	/**
	 * Uses the same checks as the ring handler. The analytics event fires before them, so dropped
	 * results are still counted.
	 */
	private void handlePstnCallResultMessage(DtPstnCallResultMessage msg)
	{
        AnalyticsUtil.getInstance().trackEvent("dt_call", "PstnCallResultMessage", msg.getErrorCode() + "");
		TZLog.d(tag,"handlePstnCallResultMessage msg " + msg.toString());
		if (mCurrentPstnCall == null) {
			TZLog.e(tag,"handlePstnCallResultMessage current pstn call object is null");
			return;
		}
		
		if(mCurrentPstnCall.getPstnCallType() != PSTNCallBase.PSTNCallType.INTERNET_CALL){
			TZLog.d(tag, "Current call type is not internet call " + mCurrentPstnCall.getPstnCallType());
			return;
		}
		
		PSTNCall call = (PSTNCall)mCurrentPstnCall;
		if (call.getTransactionId() != msg.getTransactionId()) {
			TZLog.e(tag,"handlePstnCallResultMessage transactionId not equal");
			return;
		}
		call.handlePstnCallResultMessage(msg);
	}
	
    /**
     * Delivered to the current call of any kind whose transaction id matches.
     */
    private void handlePstnCallEndMessage(DtPstnCallEndMessage msg) {
        TZLog.d(tag, "handlePstnCallEndMessage msg " + msg.toString());

        if (mCurrentPstnCall == null) {
            TZLog.e(tag, "handlePstnCallEndMessage current pstn call object is null");
            return;
        }
        
        if (mCurrentPstnCall.getTransactionId() != msg.getTransactionId()) {
            TZLog.e(tag, "handlePstnCallEndMessage transactionId not equal");
            return;
        }
        mCurrentPstnCall.handlePstnCallEndMessage(msg);
    }

	/**
	 * Shows the in-call low-balance dialog only when a recent call number exists, DTRateManager
	 * returns a rate for it, and a current activity exists. Otherwise it returns silently.
	 */
	private void handlePstnCallBalanceWarningMessage(DtPstnCallBalanceWarningMessage msg) {
	    TZLog.i(tag, "handlePstnCallBalanceWarningMessage msg=" + msg.toString());
	    
	    PSTNCallRate rate = null;
	    if(this.getPSTNRecentCallInfo() != null && this.getPSTNRecentCallInfo().getWholePhoneNumber() != null) {
	        rate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(this.getPSTNRecentCallInfo().getWholePhoneNumber(), null);
	    }
	    
	    DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || rate == null) {
            return;
        }
        String minuteLeftStr = "";
        // Left time picks the text. A value of 1 or less uses the one-minute string, values above
        // 1 up to 5 use the other string, and anything above 5 adds no minutes text; for example,
        // lefttime 3 gives the second string. When a free call is available, the free-call limit
        // text is put in front.
        if(msg.getLefttime() <=1){
            minuteLeftStr = activity.getString(R.string.iap_low_balance_tips_is_calling_only_one_min_left,activity.getString(R.string.credits));
        }else if(msg.getLefttime() <=5){
            minuteLeftStr = activity.getString(R.string.iap_low_balance_tips_is_calling_new_only_one_min_left,activity.getString(R.string.credits));
        }
        if(FreeCallPolicyManager.getInstance().isSupportFreeCall() && FreeCallPolicyManager.getInstance().getHaveFreeCallCount()){
            minuteLeftStr =  activity.getString(R.string.reach_free_call_max_time) + minuteLeftStr;
        }
        String partialBalance = "";
        // A positive balance shows the low-balance title; a zero or negative balance shows the
        // out-of-balance title.
        if(DtAppInfo.getInstance().getBalance() > 0){
            partialBalance = activity.getString(R.string.iap_low_balance);
        }else{
            partialBalance = activity.getString(R.string.iap_out_of_balance);
        }
        CouponDialogManager.getInstance().showBalanceNotEnoughDialog(activity, CouponDialogManager.TYPE_IS_CALLING, rate, partialBalance, minuteLeftStr);
	}
	
	 /**
     * for 错过免打扰电话
     * @param msg
     */
    private void handleSilenceMissedCallNotifyMessage(final DtSilenceMissedCallNotifyMessage msg) {
        // De-duplicates through the handled-messages table. If the async query says the message
        // was already seen, nothing happens. Otherwise the message is inserted first, then a
        // missed record of call type 4 is saved with the message id as its session id, so a
        // redelivered message adds no second history entry.
        HandledMessagesTable.queryMessageIsHandledAsync(msg, new HandledMessagesTable.MessageQueryListener() {
            @Override
            public void onMessageQueryed(boolean hasHandled) {
                TZLog.d(tag, "onMessageQueryed handled = " + hasHandled);
                if (hasHandled) {
                    return;
                }
                HandledMessagesTable.insertMessage(msg);
                
                CallRecord silentCallRecord = new CallRecord();
                silentCallRecord.setCallMotion(CallMotion.CALL_MISSED);
                Date curDate = new Date();
                silentCallRecord.setStartTime(curDate.getTime());
                silentCallRecord.setEndTime(curDate.getTime());
                silentCallRecord.setGroupCall(false);
                silentCallRecord.setCallType(4);
                TZLog.i(tag, "handleSilenceMissedCallNotifyMessage caller phoneNumber = " + msg.getCallerPhoneNumber()
                        + " targetPhoneNumber = " + msg.getPrivatePhoneNumber() + " reason = " + msg.getReason() + " msgId = " + msg.getMsgId());
                silentCallRecord.setCallId(msg.getCallerPhoneNumber());
                silentCallRecord.setToPrivatePhoneNumber(msg.getPrivatePhoneNumber());
                silentCallRecord.setCallSessionId(msg.getMsgId());
                HistoryMgr.getInstance().saveRecord(silentCallRecord);
                
                msg.getReason();
            }
        });
        
    }
    
	/**
	 * Stores the duration scaled by 1000, so a server value of 42 is stored as "42000". It is
	 * keyed by the transaction id as text, and the same pair is then synced to other devices.
	 */
	private void handlePstnCallDurationNotifyMessage(DTPstnCallDurationNotifyMessage msg) {
	    TZLog.i(tag, "handlePstnCallDurationNotifyMessage transactionId = " + msg.transactionId + " duration = " + msg.duration);
	    String transcationId = String.valueOf(msg.transactionId);
	    String duration = String.valueOf(msg.duration * 1000);
	    if(transcationId != null && !"".equals(transcationId)) {
	        DatabaseManager.getInstance().updatePstnCallDurationTime(transcationId, duration);
	        // 更新完PSTN Duration之后,进行多端同步
	        MultipleDeviceSyncManager.getInstance().syncPstnDurationTime(transcationId, duration);
	    }
	}
	
	public PSTNCallRecentCallInfo getPSTNRecentCallInfo(){
		return this.mRecentPstnCallInfo;
	}

	/**
	 * Accepts only the response whose command cookie equals the current call's id. It adds a
	 * support item, tracks the error code and recomputes the fake-call flag. It then handles a few
	 * error codes itself before forwarding everything else to the call.
	 */
	public void onApplyPstnCallResponse(final DTPstnCallRequestResponse response)
	{
		if(mCurrentPstnCall == null)
		{
			TZLog.e(tag, "onApplyPstnCallResponse pstn call object is null");
			return;
		}
		if(mCurrentPstnCall.getPSTNCallId() != response.getCommandCookie())
		{
			TZLog.e(tag, "onApplyPstnCallResponse the response's cookie is not equal to current pstn call");
			return;
		}
		
		// Each accepted response adds a new CallSupport item. handlePstnCallMessage later logs its
		// messages into the most recent item, so these entries attach to this call.
		CallSupport supportMsg = new CallSupport();
		supportMsg.setApplyCallErrCode(response.getErrCode());
		supportMsg.setApplyCallErrReason(response.getReason());
		supportMsg.setTargetPhoneNumber(mCurrentPstnCall.mPhoneNumber);
		SupportMgr.getInstance().addItem(supportMsg);

        AnalyticsUtil.getInstance().trackEvent("dt_call", "applyPstnCall", response.getErrCode() + "");
        
        checkFakeCall(response.pgsList);
        if(response.getErrCode() == 0) {
        	TZLog.i(tag, "onApplyPstnCallResponse callRateVersion = " + response.callRateVer + " smsRateVer = " + response.smsRateVer);
        	DTRateManager.getInstance().checkRateInfoVersion(response.callRateVer, response.smsRateVer);
        } else {
            // 如果CloudFront获取PGSList失败,则不提示错误码
		    if (response.getErrCode() == -2 && response.getCommandTag() == 1) {
		        // Returns before the call sees this response, so the call stays in the slot.
		        TZLog.i(tag, "onApplyPstnCallResponse response error code = " + response.getErrCode() + " retry from cloudfront");
	            return;
	        }
            // Codes 504, 505 and 509 are handled here and return early. The call itself is not
            // given these responses here and remains in the slot.
            if (response.getErrCode() == 504) {
                TZLog.i(tag, "onApplyPstnCallResponse response error code = " + response.getErrCode() + " fraud");
                final DTActivity activity = DTApplication.getInstance().getCurrentActivity();
                // With no live activity the 504 case returns silently, still without forwarding
                // the response.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                CustomAlertDialog.showCustomAlertDialog(activity,
                        DTApplication.getInstance().getString(R.string.warning),
                        DTApplication.getInstance().getString(R.string.pstn_call_fraud, DTApplication.getInstance().getString(R.string.format_credit_name)),
                        null,
                        DTApplication.getInstance().getString(R.string.more_get_credits_purchase),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PurchaseAdjustActivity.launch(activity);
                            }
                        });
                return;
            }

            if (response.getErrCode() == 505) {
                TZLog.i(tag, "IdentityVerify, onApplyPstnCallResponse response error code = auth");
                
                // For 505, identity verification opens for the call's caller ID. Only on cancel is
                // the response handed on, to the call found through getCurrentBaseCall at that
                // moment, because the slot may have been cleared or replaced by then.
                IdentityVerify verify = new IdentityVerify(mCurrentPstnCall.getCallerId());
                verify.showIdentityVerifyDialog(new IdentityVerify.OnIdentityVerifyListener() {
                    @Override
                    public void onCancel() {
                        PSTNCallBase call = PSTNCallManager.getCurrentBaseCall(PSTNCallManager.this);
                        if (call != null) {
                            call.onApplyPstnCallResponse(response);
                        }
                    }
                });
                
                return;
            }
            
            // 509 is special number fraud.
            if (response.getErrCode() == 509) {
                TZLog.i(tag, "onApplyPstnCallResponse response error code = special number fraud");
                // With no live activity the 509 case also returns without a dialog and without
                // forwarding.
                final Activity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                CustomAlertDialog.showCustomAlertDialog(activity,
                        DTApplication.getInstance().getString(R.string.warning),
                        DTApplication.getInstance().getString(R.string.private_phone_social_media_no_support_calling_out),
                        null,
                        DTApplication.getInstance().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
        }
        
        // Command tag 2 adds a success or failure analytics event. After that, every response that
        // got past the cases above reaches the call, including success and any other error code.
        if(response.getCommandTag() == 2) {
        	if(response.getErrCode() == 0) 
        		AnalyticsUtil.getInstance().trackEventWithValue("cloud_front", "pstn_request_success", null, 0L); 
        	else 
        		AnalyticsUtil.getInstance().trackEventWithValue("cloud_front", "pstn_request_failed", null, 0L);
        }
        mCurrentPstnCall.onApplyPstnCallResponse(response);
	}

	/**
	 * Frees the slot whatever the reason code, so the next start is allowed.
	 */
	@Override
	public void onPSTNCallEnd(int reason)
	{
		TZLog.i(tag, "onPSTNCallEnd reasonCode=" + reason);
		mCurrentPstnCall = null;
	}

	/**
	 * The slot is freed before the listener hears true, so the listener may start another call at
	 * once.
	 */
	@Override
	public void onCallbackCallReady()
	{
		TZLog.i(tag, "onCallbackReady ");
		mCurrentPstnCall = null;
		if(mOnCallbackListener != null){
			mOnCallbackListener.onCallbackCall(true);
		}
	}

	@Override
	public void onCallbackCallFailed()
	{
		// The slot is freed before the listener hears false, just as in the ready case.
		TZLog.i(tag, "onCallbackCall Failed ");
		mCurrentPstnCall = null;
		if(mOnCallbackListener != null){
			mOnCallbackListener.onCallbackCall(false);
		}
	}
	

	public String getCurrentCallerId()
	{
		return this.mCurrentCallerId;
	}
	
	/**
	 * Must be called before a start method. The start copies this value and then resets it to
	 * null.
	 */
	public void setCurrentCallerId(String currentCallerId)
	{
		this.mCurrentCallerId = currentCallerId;
	}
	
	public void setLastPstnCallData(LastPstnCallData data) {
		this.mLastPstnCallData = data;
	}
	
	public void setRecentPstnCallInfo(PSTNCallRecentCallInfo info) {
		this.mRecentPstnCallInfo = info;
	}

    public void setOnCallbackListener(OnCallbackCallListener listener) {
        this.mOnCallbackListener = listener;
    }
    
    /**
     * Static accessor for a call of any kind in the slot. The 505 dialog callback uses it to read
     * the slot at click time.
     */
    public static PSTNCallBase getCurrentBaseCall(PSTNCallManager instance) {
    	return instance.mCurrentPstnCall;
    }

	/**
	 * Shows the keypad's call-failed dialog for the given number, or nothing when no activity is
	 * current.
	 */
	public void showPstnCallPhoneNumberNotSupportDialog(String phoneNumber) {
		DTActivity activity = DTApplication.getInstance().getCurrentActivity();
		if (activity == null) {
			return;
		}
		KeypadDialog.createCallFailedDialog(activity, phoneNumber);
	}
	
	/**
	 * Returns a deferred dialog: nothing appears until showDialog runs, and even then it is
	 * skipped while the app is in the background or the activity is null. Its button opens the
	 * block tips page and logs an analytics event.
	 */
	public IDialog showUserBlocked5MinutesDialog() {
        return new IDialog() {
            @Override
            public void showDialog(final Activity activity) {
                if (DTApplication.getInstance().isAppInBackground() || activity == null) {
                    return;
                }
                
                CustomAlertDialog.showCustomAlertDialog(activity, 
                        activity.getResources().getString(R.string.user_blocked_call_title), 
                        activity.getResources().getString(R.string.you_have_called_too_many_calls_in_a_short_period_of_time_check_tips), 
                        null, 
                        activity.getResources().getString(R.string.check_tips), 
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                WebViewHelpActivity.startActivity(activity, activity.getString(R.string.check_tips), Resources.BLOCK_TIPS_URL);
                                AnalyticsUtil.getInstance().trackEventWithValue("optimize_dial_connect", "blocked_dialog_click_check_tip", null, 0L);
                                dialog.dismiss();
                            }
                        });
            }
        };
    }
	
	/**
	 * Formats both delays as time strings and shows a two-button warning. After dismissing, the
	 * left button calls onButtonLClicked and the right calls onButtonRClicked, when a listener is
	 * given. Nothing shows for a null activity or while the app is in the background.
	 */
	public void showUserBlockedDialogWithOneMoreCall(final Activity activity, int lastDelaySeconds, int currentDelaySeconds,
			final PSTNCallBase.DialogButtonListener listener) {
		if (activity == null) {
			TZLog.e(tag, "showBalanceNotEnoughBeforeCall activity is null");
			return;
		}
		
		String lastDelay = ToolsForAll.getTimeStringByIntSecond(activity, lastDelaySeconds);
		String currentDelay = ToolsForAll.getTimeStringByIntSecond(activity, currentDelaySeconds);

		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		
		CustomAlertDialog.showCustomAlertDialog(activity, 
				activity.getResources().getString(R.string.warning), 
				String.format(activity.getResources().getString(R.string.user_blocked_call_once_more_detail), lastDelay, currentDelay), 
				null, 
				activity.getResources().getString(R.string.no_access_code_one_minute_wait_btn), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
						if(listener != null){
							listener.onButtonLClicked();
						}
					}
				},
				activity.getResources().getString(R.string.continue_boda),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
						if(listener != null){
							listener.onButtonRClicked();
						}
					}
				});
	}
	
	/**
	 * Uses the same two-button frame and listener wiring as the previous method, but the message
	 * text is built with the current delay only.
	 */
	public void showUserBlockedDialogWithOneMoreCallWhenThereConnectedRecord(final Activity activity, int lastDelaySeconds, int currentDelaySeconds,
			final PSTNCallBase.DialogButtonListener listener) {
		if (activity == null) {
			TZLog.e(tag, "showBalanceNotEnoughBeforeCall activity is null");
			return;
		}
		
		String lastDelay = ToolsForAll.getTimeStringByIntSecond(activity, lastDelaySeconds);
		String currentDelay = ToolsForAll.getTimeStringByIntSecond(activity, currentDelaySeconds);

		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		
		CustomAlertDialog.showCustomAlertDialog(activity, 
				activity.getResources().getString(R.string.warning), 
				String.format(activity.getResources().getString(R.string.his_phone_is_not_around_or_in_a_mute_state_you_can_call_later), currentDelay), 
				null, 
				activity.getResources().getString(R.string.no_access_code_one_minute_wait_btn), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
						if(listener != null){
							listener.onButtonLClicked();
						}
					}
				},
				activity.getResources().getString(R.string.continue_boda),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
						if(listener != null){
							listener.onButtonRClicked();
						}
					}
				});
	}
	
	/**
	 * Works like the five-minute block dialog, plus a second button. That button logs an event and
	 * opens feedback with the fourth entry of the more_feedback array, the code "38" and an error
	 * text naming the block.
	 */
	public IDialog showUserBlockedMoreThanOneHourDialog() {
        return new IDialog() {
            @Override
            public void showDialog(final Activity activity) {
                if (DTApplication.getInstance().isAppInBackground() || activity == null) {
                    return;
                }
                CustomAlertDialog.showCustomAlertDialog(activity, 
                        activity.getResources().getString(R.string.user_blocked_call_title), 
                        activity.getResources().getString(R.string.you_have_called_too_many_calls_in_a_short_period_of_time_check_tips), 
                        null, 
                        activity.getResources().getString(R.string.check_tips), 
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                WebViewHelpActivity.startActivity(activity, activity.getString(R.string.check_tips), Resources.BLOCK_TIPS_URL);
                                AnalyticsUtil.getInstance().trackEventWithValue("optimize_dial_connect", "blocked_dialog_click_check_tip", null, 0L);
                                dialog.dismiss();
                            }
                        },
                        activity.getString(R.string.feedback_report),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                AnalyticsUtil.getInstance().trackEventWithValue("optimize_dial_connect", "blocked_dialog_click_report_issue", null, 0L);
                                FeedbackForMoreActivity.launch(activity, 
                                        activity.getResources().getStringArray(R.array.more_feedback)[3], 
                                        "38", 
                                        "ErrorCode:" + "reason.block");
                                dialog.dismiss();
                            }
                        });
            }
        };
    }
	
	/**
	 * Deferred dialog with one OK button. Its message embeds the app name string and it is skipped
	 * in the background or without an activity.
	 */
	public IDialog showMoreThanTwoCallsDialog() {
		return new IDialog() {
			@Override
			public void showDialog(Activity activity) {
				if (DTApplication.getInstance().isAppInBackground() || activity == null) {
					return;
				}
				CustomAlertDialog.showCustomAlertDialog(activity, 
						activity.getResources().getString(R.string.keypad_call_failed_dialog_title), 
						activity.getResources().getString(R.string.call_failed_tip_461, 
						activity.getResources().getString(R.string.app_name_format)), 
						null, 
						activity.getResources().getString(R.string.ok), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}
		};
	}
	
	/**
	 * Deferred dialog with one OK button showing the server-busy hint, under the same background
	 * and null-activity guard.
	 */
	public IDialog showServerBusyDialog() {
		return new IDialog() {
			@Override
			public void showDialog(Activity activity) {
				if (DTApplication.getInstance().isAppInBackground() || activity == null) {
					return;
				}
				CustomAlertDialog.showCustomAlertDialog(activity, 
						activity.getResources().getString(R.string.keypad_call_failed_dialog_title), 
						activity.getResources().getString(R.string.pgs_server_busy_hint), 
						null, 
						activity.getResources().getString(R.string.ok), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}
		};
	}
    
	/**
	 * Resets the flag, then sets it only when the first PGS entry exists, has cloudZoneId 3, and
	 * its first SIP provider has sipId 9999. A list of size 0 leaves it false. Only the first
	 * entry of each list is examined, so a match in a later entry does not count.
	 */
	private void checkFakeCall(ArrayList<PGSInfo> pgsList) {
	    isCurrentCallFakeCall = false;
	    if(StrUtils.size(pgsList) == 0) {
	        return;
	    }
	    
	    PGSInfo pgs = pgsList.get(0);
	    if(pgs != null && StrUtils.size(pgs.sipProviderList)>0) {
	        if(pgs.cloudZoneId == 3 && pgs.sipProviderList.get(0).sipId == 9999) isCurrentCallFakeCall = true;
	    }
	}
	
	public boolean isCurrentCallFakeCall() {
	    return isCurrentCallFakeCall;
	}
	
	/**
	 * Accepts a whole string of digits, then any run of '#', then digits. The empty string
	 * matches, "12#34" and "1234##" pass, while "+1234", "12-34" and "1#2#3" fail. A null number
	 * makes matcher throw, which is caught and gives false.
	 */
	public boolean checkPhoneNumber(String pn) {
		try {
			Pattern p = Pattern.compile("[0-9]*[#]*[0-9]*"); 
			Matcher m = p.matcher(pn);
			return m.matches();
		} catch(Exception e) {
			return false;
		}
	}
	
    /**
     * True only when a current activity exists and DialogUtil shows the keypad verification dialog
     * for it. The start methods then stop and return false.
     */
    public boolean isShowPstnCallNotVerifyDialog() {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        if (DialogUtil.IsShowDialogForKeypadVerify(activity)) {
            return true;
        }
        return false;
    }
}
