package me.elrania.app.im.call;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import lombok.SneakyThrows;
import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.NewIncomingCallActivity;
import me.elrania.app.im.call.DTCall.CallState;
import me.elrania.app.im.conversation.ConversationMsgCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.HandledMessagesTable;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTAudioPlayerManager;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.TelephonyUtil;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.permission.PermissionHelper.PermissionCallback;
import me.elrania.app.permission.PermissionHelper.PermissionResult;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.message.DTAskMeCallMessage;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.syvovik.app.im.datatype.message.DTInboundCallForwardNotificationMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DTVoiceMailPickupCallMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import me.syvovik.im.core.connect.NetworkStatus;

import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Call manager
 */
public class DTCallManager {

    public static String tag = "DTCallManager";

    /**
     * A second incoming call that arrives while another call is calling or connected. It is never
     * in mCurrentCalls. getIncomingCall returns it before any listed call.
     */
    private DTCall mNewIncomingCall = null;
    /**
     * Calls in the order they were added. The last element is the current call, so the order of
     * addCall and removeCall decides which call getCurrentCall returns.
     */
    private ArrayList<DTCall> mCurrentCalls;
    private boolean mShouldGoToKeyPad = false;
    private String mLastCallPhoneNumber;

    /**
     * IDLE means the telephony call ended. OFFHOOK or RINGING means one started. Both this manager
     * and the PTT manager are notified.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            TZLog.i(tag, String.format("onCall state change state(%d) incomingNumber(%s)",
                    state, incomingNumber));
            // Why we need to listen to telephony call status?
            // because we need to end all elrania call when there are any telephony call on going
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                telephonyCallDisconnected();
                DTPttManager.getInstance().handleTelephonyCallDisconnected();
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                telephonyCallConnected();
                DTPttManager.getInstance().handleTelephonyCallConnected();
            }
        }

    };

    /**
     * Session ids for which a cancel message has been processed. Entries are only added here,
     * never removed.
     */
    private HashSet<Long> cancelCallSessionIds = new HashSet<Long>();

    /**
     * Holder idiom: the instance is created when the holder class is first initialized, and the
     * JVM makes that initialization thread-safe.
     */
    public static final DTCallManager getInstance() {
        return DTCallManagerHolder.getInstance();
    }

    public abstract static class DTCallManagerHolder {
        private static final DTCallManager INSTANCE = new DTCallManager();

        public static DTCallManager getInstance() {
            return INSTANCE;
        }
    }

    private DTCallManager() {
        mCurrentCalls = new ArrayList<DTCall>();
        // Any Throwable from listen is swallowed, so construction never fails. In that case the
        // listener never fires, but isTelephonyCallOngoing still polls TelephonyUtil.
        TelephonyManager mTelephonyManager = (TelephonyManager) DTApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            try {
                mTelephonyManager.listen(mPhoneStateListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Checks run in a fixed order: offline, own user, telephony call, existing incoming call, same
     * session, PSTN current call, ending call, calling or connected handling, canceled session.
     * Only a message that passes all of them reaches handleIncomingCallMessage.
     */
    private void onReceiveIncomingCallMessage(final DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveIncomingCallMessage senterUserId(%s) msgId(%s) callSessionId(%d) flag(%d) fromPgs(%b) frompush(%b) msgFlag(%b)",
                msg.getSenderId(), msg.getMsgId(), msg.getSessionId(), msg.getFlag(), msg.isFromPgs(), msg.fromPush, msg.getMsgFlag()));
        
        // Offline call messages are ignored entirely, without a decline.
        if (msg.isOffline()) {
            TZLog.i(tag, String.format("receive offline call message"));
            return;
        }

        // if the incoming call is from the same device, we will not handle the message
        if (msg.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
            // The sender id equals our own user id, so the message came from another device of
            // this account and is ignored.
            TZLog.i(tag, "Receive incoming call message from other device with same user id");
            return;
        }
        
        //if there is a telephony call on going, we will decline our incoming call message
        if(isTelephonyCallOngoing())
        {
            // While a telephony call is active, the incoming call is declined at once. This sends
            // a decline signal and saves a declined record.
            TZLog.i(tag, "decline call : " + msg + " cause system call is Ongoing!");
            declineCall(msg);
            return;
        }
        
        DTApplication app = DTApplication.getInstance();
        boolean inBackground = app.isAppInBackground();
        
        if (inBackground) {
            // The flag is read later by playRingtone in handleIncomingCall.
            msg.setComeFromBackground(true);
        } else {
            msg.setComeFromBackground(false);
        }

        // If there is already one incoming call object we need to handle the
        // incoming message?

        DTCall incomingCall = getIncomingCall();
        // Only one pending incoming call is kept. A repeat from the same sender is ignored; a call
        // from a different sender is declined.
        if (incomingCall != null) {
            TZLog.i(
                    tag,
                    String.format(
                            "onReceiveIncomingCallMessage there have incoming call msgId(%s) callSessionId(%d) need to handle",
                            incomingCall.getIncomingCallMsg().getMsgId(), incomingCall
                                    .getIncomingCallMsg().getSessionId()));

            if (incomingCall.getIncomingCallMsg().getSenderId().equals(msg.getSenderId())) {
                TZLog.w(tag,
                        String.format("Receive a call from same user(%s) before join call",
                                msg.getSenderId()));
            } else {
                declineCall(msg);
            }
            return;
        }
        

        // A message for a session we already track is never handled again. It is declined only
        // when it comes from a different sender.
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            // There has one call object with the same session id
            TZLog.i(tag, String.format("Receive the call from the save session "));
            if (dtCall.getIncomingCallMsg() != null) {
                if (!dtCall.getIncomingCallMsg().getSenderId().equals(msg.getSenderId())) {
                    declineCall(msg);
                }
            }
            return;
        }

        dtCall = getCurrentCall();

        // While a PSTN call exists, every incoming call is declined.
        if (dtCall != null && dtCall.isPstnCall()) {
            // At present when we are in the incoming, calling, in call, we will not handle the
            // incoming call message
            // for PSTN call
            declineCall(msg);
            return;
        }

        // A call that is about to end is ended now, so the incoming message is handled as a new
        // call.
        if (dtCall != null && dtCall.isCallWillEnd()) {
            dtCall.endCall(true);
            dtCall = null;
            // we need to handle the incoming call
        }

        // If the user is calling or in a connected call, the message may be handled by the current call
        if (dtCall != null && dtCall.getCallState() == CallState.CALLING) {
            if (handleIncomingCallWhenCallingUser(dtCall, msg)) {
                return;
            }
        } else if (dtCall != null && dtCall.isCallConnected()) {
            if (handleIncomingCallWhenCallConnected(dtCall, msg)) {
                return;
            }
        }

        // A cancel for this session has already been processed, so the incoming message is dropped
        // without a decline or a record. This catches a cancel that arrived before the incoming
        // message itself.
        if (cancelCallSessionIds.contains(msg.getSessionId())) {
            TZLog.d(tag, "1.no need to handle IncomingCallMessage : " + msg
                    + " cause it has been canceled!");
            return;
        }

        // A call message from push is handled after a short delay
        if (msg.fromPush) {
            // A call message that arrived by push is handled one second (1000 ms) later.
            // handleIncomingCallMessage therefore repeats the same-session, current-call and
            // cancel checks, because a cancel or another call may arrive during that delay.
            app.executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    handleIncomingCallMessage(msg);
                }
            }, 1000);
        } else {
            handleIncomingCallMessage(msg);
        }
    }

    private void handleIncomingCallMessage(DTCallSignalMessage msg) {
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            TZLog.i(tag, "handleIncomingCallMessage theSameCall");
            if (dtCall.getIncomingCallMsg() != null
                    && !dtCall.getIncomingCallMsg().getSenderId().equals(msg.getSenderId())) {
                declineCall(msg);
            }
            return;
        }

        dtCall = getCurrentCall();

        if (dtCall != null && dtCall.isPstnCall()) {
            declineCall(msg);
            return;
        }

        if (dtCall != null && dtCall.isCallWillEnd()) {
            dtCall.endCall(true);
            dtCall = null;
        }

        if (dtCall != null && dtCall.getCallState() == CallState.CALLING) {
            if (handleIncomingCallWhenCallingUser(dtCall, msg)) {
                return;
            }
        } else if (dtCall != null && dtCall.isCallConnected()) {
            if (handleIncomingCallWhenCallConnected(dtCall, msg)) {
                return;
            }
        }

        if (cancelCallSessionIds.contains(msg.getSessionId())) {
            TZLog.d(tag, "2.no need to handle IncomingCallMessage : " + msg
                    + " cause it has been canceled!");
            return;
        }
        
        String targetPhoneNumber = msg.getTargetPhoneNumber();
        String callerPhoneNumber = msg.getCallerPhoneNumber();
        boolean isDuringDoNotDisturb = DoNotDisturbHelper.INSTANCE.isDuringDoNotDisturb(targetPhoneNumber, callerPhoneNumber);
        // During do-not-disturb the call is dropped silently: no decline is sent and no
        // missed-call record is saved.
        if (isDuringDoNotDisturb) {
            // 如果在免打扰模式的，不处理
            TZLog.i(tag, "handleIncomingCallMessage isDuringDoNotDisturb targetPhoneNumber="
                    + targetPhoneNumber);
            return;
        }

        Intent i = new Intent(BroadcastAction.INCOMING_CALL);
        DTApplication.getInstance().sendBroadcast(i);

        // We will create the call object for the incoming call
        DTCall ddcall = new DTCall(msg);
        ddcall.addCallListener(ChatMgr.getInstance());
        // The call id is "sessionId-senderId". For example, session 123 from sender "456" gives
        // "123-456". getCallObjectByCallId looks calls up by this string.
        String incomingCallId = String.valueOf(msg.getSessionId()) + "-" + msg.getSenderId();
        ddcall.setCallId(incomingCallId);
        // Second incoming call while calling or connected. It is stored in mNewIncomingCall and is
        // not added to mCurrentCalls, so getCurrentCall still returns the existing call.
        if (dtCall != null
                && (dtCall.isCallConnected() || dtCall.getCallState() == CallState.CALLING)) {
            setNewIncomingCall(ddcall);
            handleIncomingCallWhileInCall(msg);
        } else {
            // this is a new incoming call
            if (ddcall.isInboundCall()) {
                if (msg.fromPush) {
                    EventTracker.getInstance().sendEvent("inbound_call", "inbound_pstn_call_offline", null, 0L);
                } else {
                    EventTracker.getInstance().sendEvent("inbound_call", "inbound_pstn_call_online", null, 0L);
                }
            } else {
                if (msg.fromPush) {
                    EventTracker.getInstance().sendEvent("inbound_call", "inbound_free_call_offline", null, 0L);
                } else {
                    EventTracker.getInstance().sendEvent("inbound_call", "inbound_free_call_online", null, 0L);
                }
            }
            // The service is bound before handleIncomingCall adds the call to mCurrentCalls and
            // opens the call screen.
            ddcall.bindCallService();
            handleIncomingCall(ddcall);

        }
    }

    // Decide how to present a new incoming call while there is a calling or connected call
    private void handleIncomingCallWhileInCall(DTCallSignalMessage msg) {
        // Precondition: getCurrentCall is non-null. This runs only when a calling or connected
        // call exists, and currentCall is used without a null check.
        TZLog.d(tag, "handleIncomingCallWhileInCall senderId = " + msg.getSenderId() + " sessionId = "
                + msg.getSessionId() + " fromPgs = " + msg.isFromPgs());

        DTCall currentCall = getCurrentCall();
        if (currentCall.getCallState() == CallState.CALLING) {
            presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER_CALLING);
        } else if (currentCall.isCallConnected()) {
            // Calls from PGS, inbound calls and PSTN-to-free calls only offer ignore or
            // end-and-answer, never adding to the current call.
            if (msg.isFromPgs()) {
                presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER);
            } else if (currentCall.isInboundCall()) {
                presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER);
            } else if (currentCall.isPstnChangeToFreeCall() || msg.isPstnChangeToFreecall()) {
                presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER);
            } else if (msg.isGroupCallInvitation()) {
                // A group call keeps its group id in getUserId, which must be numeric here. When
                // the group is full, the invitation is still accepted if we are not the host and
                // the sender is the host. Otherwise it is declined and the pending call is
                // cleared.
                if (Long.valueOf(currentCall.getUserId()).longValue() == msg.getGroupId()) {
                    // The invitation is for the current group call, at most 8 users in the call
                    if (currentCall.getUserCountInCall() < 8) {
                        addIncomingCallerToCurrentCall();
                    } else if (!currentCall.isGroupCallHost()
                            && currentCall.getCallHostId().equals(msg.getSenderId())) {
                        addIncomingCallerToCurrentCall();
                    } else {
                        declineCall(msg);
                        setNewIncomingCall(null);
                    }
                } else {
                    presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER);
                }
            } else {
                TZLog.d(tag, String.format("Receive a 1-1 call"));
                if (currentCall.isGroupCall()) {
                    TZLog.d(tag, "Current call is a group call");
                    // A 1-1 call during a group call. The host is added directly. A member of the
                    // group gets the add-to-group option; anyone else only gets end-and-answer.
                    // From 8 users up, only end-and-answer is offered.
                    if (currentCall.getUserCountInCall() < 8) {
                        if (currentCall.getCallHostId().equals(msg.getSenderId())) {
                            addIncomingCallerToCurrentCall();
                        } else {
                            long groupId = currentCall.getGroupId();
                            if (ContactUtil.isUserInGroup(Long.valueOf(msg.getSenderId()), groupId)) {
                                presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ADDTOGROUPCALL_ENDANDANSWER);
                            } else {
                                presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER);
                            }
                        }
                    } else {
                        presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ENDANDANSWER);
                    }
                } else if (currentCall.getUserId().equals(msg.getSenderId())) {
                    // A second call from the peer of the current 1-1 call joins that call without
                    // any UI.
                    addIncomingCallerToCurrentCall();
                } else {
                    presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType.IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER);
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity.
     */
    private void presentNewIncomingCallWhileInCall(NewIncomingCallActivity.NewIncomingCallUIType type) {
        Intent intent = new Intent(DTApplication.getInstance(), NewIncomingCallActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DTApplication.getInstance().startActivity(intent);
    }
    
    /**
     * Decides whether an incoming call message is absorbed by the outgoing call that is still
     * ringing. Returns true when it was handled here. On false, handleIncomingCallMessage goes on
     * and treats it as a second incoming call. Every sender id is parsed with Long.valueOf, so a
     * non-numeric sender id throws NumberFormatException.
     */
    private boolean handleIncomingCallWhenCallingUser(DTCall currentCall, DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("DTCallManager: receive another incoming call when calling user(%s)", currentCall.getUserId()));
        
        if (!currentCall.isGroupCall() && !msg.isGroupCallInvitation()) {
            TZLog.i(tag, String.format("DTCallManager: current call is 1-1 call, receive 1-1 call form user(%s)", msg.getSenderId()));
            // Calling 1-1 , Receive 1-1 call
            CallingCommand callCmd = currentCall.getCallingCommandByUserId(Long.valueOf(msg.getSenderId()));
            if (callCmd != null) {
                // The user is called by other user
                if (Long.valueOf(msg.getSenderId()) < Long.valueOf(DtAppInfo.getInstance().getUserID())) {
                    exitFormCurrentCallAndJoinTheCall(currentCall, msg);
                } else {
                    currentCall.addUserToCall(Long.valueOf(msg.getSenderId()));
                }
                return true;
            } else {
                // No calling command exists, but the sender is the peer of our 1-1 call, so we
                // join the sender's call.
                TZLog.e(tag, "Calling command is null");
                if (currentCall.getUserId().equals(msg.getSenderId())) {
                    exitFormCurrentCallAndJoinTheCall(currentCall, msg);
                    return true;
                }
            }
        } else if (currentCall.isGroupCall() && !msg.isGroupCallInvitation()) {
            // Calling group call, receive 1-1 call
            CallingCommand callCmd = currentCall.getCallingCommandByUserId(Long.valueOf(msg.getSenderId()));
            // Ringing a group call and getting a 1-1 call from someone we are calling: that user
            // is added to our group call. Without a calling command the method returns false.
            if (callCmd != null) {
                currentCall.addUserToCall(Long.valueOf(msg.getSenderId()));
                return true;
            } else {
                TZLog.e(tag, "Call command is null");
            }
        } else if (!currentCall.isGroupCall() && msg.isGroupCallInvitation()){
            // Calling 1-1 , Receive group call
            CallingCommand callCmd = currentCall.getCallingCommandByUserId(Long.valueOf(msg.getSenderId()));
            // Ringing a 1-1 call and getting a group invitation from the person being called, or
            // from someone we hold a calling command for. The invitation is consumed with no
            // decline and no UI.
            if (callCmd != null) {
                return true;
            } else if (currentCall.getUserId().equals(msg.getSenderId())){
                return true;
            }
        }
        return false;
    }

    // If the user is in a connected 1-1 call with the call sender, the call is handled here
    private boolean handleIncomingCallWhenCallConnected(DTCall dtCall,
            DTCallSignalMessage message) {
        
        // current call is a 1-1 call with the call sender
        if (!dtCall.isGroupCall() && dtCall.getUserId().equals(message.getSenderId())) {
            // If the user is in the call or the user is in calling
            CallingCommand cmd = dtCall.getCallingCommandByUserId(Long.valueOf(message.getSenderId()));
            
            if (cmd != null) {
                // User is called by me
                if (Long.valueOf(DtAppInfo.getInstance().getUserID()) < Long.valueOf(message.getSenderId())) {
                    // received user id is bigger, she will continue the call
                    TZLog.i(tag, "callCmd is not null and user will exit from current call and jon new call");
                    exitFormCurrentCallAndJoinTheCall(dtCall, message);
                } else {
                    // received user id is smaller, i will continue the call
                    TZLog.i(tag, String.format("Will add user(%s) into current call", message.getSenderId()));
                    dtCall.addUserToCall(Long.valueOf(message.getSenderId()));
                }
            } else {   //current user is in the call
                if(dtCall.isUserInCall(Long.valueOf(message.getSenderId()))){
                    TZLog.i(tag, String.format("The user(%s) is in the call already", message.getSenderId()));
                    return true;
                }else{
                    exitFormCurrentCallAndJoinTheCall(dtCall, message);
                }
            }
            return true;
        } else {
            // Not a 1-1 call with this sender. The message is consumed only when the sender is
            // already in the call; otherwise the caller treats it as a new incoming call.
            if(dtCall.isUserInCall(Long.valueOf(message.getSenderId()))){
                TZLog.i(tag, String.format("User(%s) alerady in the call", message.getSenderId()));
                return true;
            }else{
                return false;
            }
        }        
    }

    private void exitFormCurrentCallAndJoinTheCall(DTCall dtCall, DTCallSignalMessage msg) {
        boolean shouldExitCurrentCall  = true;
        // Only a call still ringing may be kept: a group call with the same group id as the
        // message, or a 1-1 call to the same sender. A connected call is always exited.
        if (dtCall.getCallState() == CallState.CALLING) {
            if (dtCall.isGroupCall()) {
                long groupId = Long.valueOf(dtCall.getUserId()).longValue();
                long groupIdFromMsg = msg.getGroupId();
                if (groupId != groupIdFromMsg) {
                    shouldExitCurrentCall = true;
                } else {
                    shouldExitCurrentCall = false;
                }
            } else {
                if (msg.isGroupCallInvitation()) {
                    shouldExitCurrentCall = true;
                } else if(dtCall.getUserId().equals(msg.getSenderId())){   
                    // Calling 1-1 , Receive 1-1 call
                    shouldExitCurrentCall = false;
                } else{
                    shouldExitCurrentCall = true;
                }
            }
        }
                
        dtCall.exitCurrentCallAndRejoinNewCall(msg, shouldExitCurrentCall);
    }

    /**
     * Another device of this account joined the call. This device stops ringing, or leaves a call
     * on a different node, without saving a record. When no call matches the session, a pending
     * second incoming call for it is dismissed instead.
     */
    private void onReceiveDeviceJoinTheCallAllowedMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveDeviceJoinTheCallAllowedMessage senderId(%s) sessionId(%d) nodeId(%d) deviceId(%s)", msg.getSenderId(), msg.getSessionId(), msg.getNodeId(), msg.getDeviceId()));
        
        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        DTCall currentDTCall = getDTCallBySessionId(msg.getSessionId());
        if (currentDTCall != null) {
            // if the dt call is in incoming state and the msg has been sent successfully, we need to dimiss the incoming call state
            if (currentDTCall.getCallState() == CallState.INCOMING) {
                TZLog.i(tag, String.format("onReceiveDeviceJoinTheCallAllowedMessage dismiss incoming call"));
                currentDTCall.dismissIncomingCallWithoutSavingRecord();
            } else if (currentDTCall.getNodeId() != msg.getNodeId()) {
                TZLog.i(tag, String.format("onReceiveDeviceJoinTheCallAllowedMessage exit current call"));
                currentDTCall.exitCallWithoutSavingRecord();
            }
        } else {
           DTCall newIncomingCall = getNewIncomingCall();
           if (newIncomingCall != null && newIncomingCall.getCallSessionId() == msg.getSessionId()) {
               TZLog.i(tag, String.format("onReceiveDeviceJoinTheCallAllowedMessage dismiss second incoming call"));
               newIncomingCall.dismissIncomingCallWithoutSavingRecord();
               setNewIncomingCall(null);
           }
        }
    }

    private void onReceiveDeviceJoinTheCallNotAllowedMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String
                .format("onReceiveDeviceJoinTheCallNotAllowedMessage senderId(%s) sessionId(%d) nodeId(%d) deviceId(%s)",
                        msg.getSenderId(), msg.getSessionId(), msg.getNodeId(), msg.getDeviceId()));

        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        // Leaves the call only when it is past ringing and on the same node as the message.
        DTCall currentDTCall = getDTCallBySessionId(msg.getSessionId());
        if (currentDTCall != null && currentDTCall.getCallState() != CallState.INCOMING
                && currentDTCall.getNodeId() == msg.getNodeId()) {
            TZLog.i(tag, String.format("onReceiveDeviceJoinTheCallNotAllowedMessage exit current call"));
            currentDTCall.exitCallWithoutSavingRecord();
        }
    }

    /**
     * Lets the checked exception from clone() propagate without being declared.
     */
    @SneakyThrows
    private void onReceiveEndCallMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveEndCallMessage senterUserId(%s) msgId(%s) callSessionId(%d)", msg.getSenderId(), msg.getMsgId(), msg.getSessionId()));

        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null)
        {
            // End messages are ignored for PSTN calls.
            if (dtCall.isPstnCall()) 
            {   
                return;
            }
            // the current call is in incoming state, we need to handle it as a cancel message
            if (dtCall.getCallState() == CallState.INCOMING)
            {
                TZLog.i(tag, String.format("onReceiveEndCallMessage receive end call message when in incoming call state"));
                // A cancel message is built by cloning and marked with signal type 6. An end
                // message that arrives while the call is still ringing then follows the cancel
                // path: dismiss, missed-call notification and session blocking.
                DTCallSignalMessage cancelMessage = (DTCallSignalMessage)msg.clone();
                // cancel signal
                cancelMessage.setSignalType(6);
                onReceiveCancelCallMessage(cancelMessage);
            } else
            {
                // The call ends because the sender hung up, and any pending second incoming call
                // is dismissed with it.
                dtCall.endCallByUser(Long.valueOf(msg.getSenderId()));
                dismissNewIncomingCallWhenInCall();
            }
        } else
        {
            TZLog.i(tag, "onReceiveEndCallMessage Can't find elrania call object");
        }
    }
    
    private void dismissNewIncomingCallWhenInCall() {
        if (getNewIncomingCall() != null) {
            getNewIncomingCall().dimissIncomingCall();
            setNewIncomingCall(null);
        }
    }

    private void onReceiveRequestJoinGroupMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveRequestJoinGroupMessage senderId(%s) sessionId(%d)", msg.getSenderId(), msg.getSessionId()));

        DTCall dtcall = getCurrentCall();
        if (dtcall == null) {
            return;
        }

        if (dtcall.getCallState() != CallState.INCOMING && dtcall.isGroupCall()) {
            // The group id must be positive and equal to the current group call's, so a group id
            // of 0 never adds anyone.
            if (msg.getGroupId() > 0 && msg.getGroupId() == dtcall.getGroupId()) {
                TZLog.i(tag, String.format("onReceiveRequestJoinGroupMessage add user(%s) into call", msg.getSenderId()));
                dtcall.addUserToCall(Long.valueOf(msg.getSenderId()));
            }
        }

    }

    private void onReceiveStartJoiningCallMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveStartJoiningCallMessage senderId(%s) sessionId(%d)", msg.getSenderId(), msg.getSessionId()));

        DTCall dtcall = getDTCallBySessionId(msg.getSessionId());
        if (dtcall == null) {
            TZLog.i(tag, "onReceiveStartJoiningCallMessage dtCall null");
            return;
        }

        // Our own start-joining message, from another device, stops the ringing here without
        // saving a record.
        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            TZLog.i(tag, "onReceiveStartJoiningCallMessage callState = " + dtcall.getCallState());
            // if received the message has been sent from myself, we need to dismiss the incoming call
            if (dtcall.getCallState() == CallState.INCOMING) {
                dtcall.dismissIncomingCallWithoutSavingRecord();
            }
            return;
        }

        CallingCommand callCmd = dtcall.getCallingCommandByUserId(Long.valueOf(msg.getSenderId()));
        TZLog.i(tag, "onReceiveStartJoiningCallMessage cmd  null");
        // Only a user we are calling is put on the answered list. onReceiveDeclineCallMessage
        // checks that list.
        if (callCmd != null) {
            dtcall.addUserIntoAnswerCallUserList(msg.getSenderId());
        }
    }

    private void onReceiveRemoveFromCallMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveRemoveFromCallMessage sessionId(%d) sender(%s)", msg.getSessionId(), msg.getSenderId()));

        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.endCallByUser(Long.valueOf(msg.getSenderId()));
        }
    }

    private void onReceiveAnswerCallMessage(DTCallSignalMessage msg)
    {
        TZLog.i(tag, String.format("onReceiveAnswerCallMessage senderId(%s) sessionId(%d)", msg.getSenderId(), msg.getSessionId()));
        
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null)
        {
            dtCall.handleAnswerCallMessage(msg);
        }
    }
    
    private void onReceiveDeclineCallMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveDeclineCallMessage senterUserId(%s) msgId(%s) callSessionId(%d)", msg.getSenderId(), msg.getMsgId(), msg.getSessionId()));
        
        final DTCall dtCall = getDTCallBySessionId(msg.getSessionId());

        // if the current call is sent by self, we need to dismiss all the call
        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            // if the message is sent by self and the dtcall is in incoming state
            if (dtCall != null && dtCall.getCallState() == CallState.INCOMING) {
                // The decline came from another device of this account, so the ringing on this
                // device is stopped without saving a record.
                TZLog.d(tag, String.format("onReceiveDeclineCallMessage receive decline message of myself dismiss incomng call"));
                dtCall.dismissIncomingCallWithoutSavingRecord();
            } else if (getNewIncomingCall() != null) {
                //dimiss second incoming call
                TZLog.d(tag, String.format("onReceiveDeclineCallMessage receive decline message of myself dismiss new incoming call"));
                // The pending second incoming call is cleared whether or not a call object exists
                // for this session.
                if (dtCall != null) {
                    dtCall.dismissIncomingCallWithoutSavingRecord();
                } else {
                    TZLog.e(tag, "onReceiveDeclineCallMessage dtCall is null new IncomingCall is not null");
                }
                setNewIncomingCall(null);
            }
            return;
        }

        if (dtCall == null) {
            TZLog.i(tag, "Can't find dt call");
            return;
        }

        // The sender has already answered on another device, so a decline from another of that
        // user's devices is ignored.
        if (dtCall.isUserAnsweredTheCall(msg.getSenderId())) {
            TZLog.d(tag, String.format("onReceiveDeclineCallMessage other device has answered the call first"));
            return;
        }

        CallingCommand callCmd = dtCall.getCallingCommandByUserId(Long.valueOf(msg.getSenderId()));
        if (callCmd == null) {
            TZLog.i(tag, "onReceiveDeclineCallMessage callCmd is null");
            // A decline that matches no calling command ends a 1-1 call as if we hung up
            // ourselves. In a group call it is ignored.
            if (!dtCall.isGroupCall()) {
                dtCall.endCallByUser(DtAppInfo.getInstance().getMyUserIdAsLong());
            }
        } else {
            // Each decline from a user we are calling lowers that command's no-response count. The
            // command is removed once the count reaches zero or below. For example, a command sent
            // to 3 users needs 3 declines to reach 0.
            callCmd.decrementNoResponseUserCount();
            if (callCmd.getNoResponseUserCount() <= 0) {
                dtCall.removeCallingCommand(callCmd);
            }

            dtCall.callDeclinedByUser(msg.getSenderId());
            // We show the busy state if all the user decline the message
            if (callCmd.getNoResponseUserCount() <= 0 && !dtCall.isCallingUser()) {
                // Busy is shown only when the command has no responders left and no other user is
                // still being called. The busy sound plays twice.
                TZLog.i(tag, "Show call busy state");
                dtCall.stopAudioPlayer();
                dtCall.showBusyState();
                
                TZLog.d(tag, "onReceiveDeclineCallMessage create MediaPlayer");
                DTAudioPlayerManager.getInstance().playSoundWithLooptimes(DTApplication.getInstance(),
                        R.raw.ctbusy, 2);
                
                // The call was never connected, so it is recorded as callee busy and ended by a
                // timer. When the call is already connected, as when another user was added, the
                // connected UI returns after 3000 ms.
                if(!dtCall.isCallConnected())
                {
                    // Save call motion when the call is ending
                    dtCall.setCallRecordType(CallMotion.CALLEE_BUSY);
                    dismissNewIncomingCallWhenInCall();
                    dtCall.scheduleTimerToEndCallCauseOfBusy();
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.DECLINE_CALL));
                } else
                {
                    DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            dtCall.switchToCallConnectedState();
                        }
                    }, 3000);
                }
            }
        }
    }

    private void onReceiveGroupCreateMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveGroupCreateMessage groupId(%d) sessionId(%d)",
                msg.getGroupId(), msg.getSessionId()));

        DTCall dtCall = getInstance().getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.prepareGroupContext(msg.getGroupId());
        }
    }

    private void onReceiveRequestActiveSpeakerMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveRequestActiveSpeakerMessage senderId(%s) sessionid(%d)",
                msg.getSenderId(), msg.getSessionId()));
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.handleToBeActiveSpeakerRequest(Long.valueOf(msg.getSenderId()));
        }
    }

    private void onReceiveRequestActiveSpeakerSucessMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveRequestActiveSpeakerSucessMessage senderId(%s) sessionid(%d)",
                msg.getSenderId(), msg.getSessionId()));
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.handleRequestToBeActiveSpeakerReslut(true);
        }
    }

    private void onReceiveRequestActiveSpeakerFailedMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveRequestActiveSpeakerFailedMessage senderId(%s) sessionid(%d)",
                msg.getSenderId(), msg.getSessionId()));
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.handleRequestToBeActiveSpeakerReslut(false);
        }
    }

    private void onReceivePromoteToSpeakerMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceivePromoteToSpeakerMessage senderId(%s) sessionid(%d)",
                msg.getSenderId(), msg.getSessionId()));
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.promoteToSpeaker();
        }
    }

    private void onReceiveDemoteToListenerMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveDemoteToListenerMessage senderId(%s) sessionid(%d)",
                msg.getSenderId(), msg.getSessionId()));
        DTCall dtCall = getDTCallBySessionId(msg.getSessionId());
        if (dtCall != null) {
            dtCall.demoteToListener();
        }
    }

    private void onReceiveCancelCallMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveCancelCallMessage senterUserId(%s) msgId(%s) callSessionId(%d) flag(%d)", 
               msg.getSenderId(), msg.getMsgId(), msg.getSessionId(), msg.getFlag()));
        
        // Our own cancel messages are ignored.
        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }
        // The duplicate check runs before addCancelCallMessage stores the message. A second copy
        // of the same cancel message is therefore rejected.
        if (ConversationMsgCache.getInstance().isMessageExist(msg.getSenderId(), msg.getMsgId())) {
            TZLog.e(tag, "onReceiveCancelCallMessage cancel call msg is received ever");
            return;
        }
            
        
        // The session id is recorded before any handling, so a later incoming message for the same
        // session, such as a delayed push, is dropped.
        cancelCallSessionIds.add(msg.getSessionId());

        // Add the cancel message into the conversation
        ConversationMsgCache.getInstance().addCancelCallMessage(msg);

        DTCall call = getDTCallBySessionId(msg.getSessionId());
        // No call object exists for this session. The only call that can still match is the
        // pending second incoming call; otherwise a missed-call record is saved. A missed-call
        // notification is shown in both cases.
        if (call == null) {
            // There maybe have some message which has not been handled but have been canceled
            TZLog.i(tag, "onReceiveCancelCallMessage can't find call object");
            DTCall incomingCall = getIncomingCall();
            if (incomingCall != null && incomingCall.getIncomingCallMsg().getSessionId() == msg.getSessionId()
                    && incomingCall.getIncomingCallMsg().getSenderId().equals(msg.getSenderId())) {
                incomingCall.dimissIncomingCall();
                setNewIncomingCall(null);
            } else {
                saveMissedCallRecord(msg);
            }

            ToolsForNotification.showMissedCallNotification(msg);
            return;
        }
        // A ringing call is dismissed with a missed-call notification. A call in any other state
        // is ended.
        if (call.getCallState() == CallState.INCOMING) {
            TZLog.i(tag, "onReceiveCancelCallMessage dtcall state is incoming");
            call.dimissIncomingCall();
            ToolsForNotification.showMissedCallNotification(msg);
        } else {
            call.endCall(true);
        }
    }

    private void onReceveAskMeCallMessage(DTAskMeCallMessage askMeCallMsg) {
        TZLog.i(tag, "onReceveAskMeCallMessage sessionId = " + askMeCallMsg.getSessionId());
        DTCall dtCall = getDTCallBySessionId(askMeCallMsg.getSessionId());
        if (dtCall != null) {
            // A non-numeric sender id is reported through ErrorReporter and not thrown.
            try {
                dtCall.handleUserAskCallRequest(Long.valueOf(askMeCallMsg.getSenderId()));
            } catch (NumberFormatException e) {
                ErrorReporter.assertTrue("should not occured number format exception  sendId = "
                        + askMeCallMsg.getSenderId(), false);
            }
        }
    }

    //server push user info
    private void onReceiveFreeCallUserInfoSyncMessage(DTMessage msg) {
        TZLog.i(tag, "onReceiveFreeCallUserInfoSyncMessage " + msg.getContent());
        try {
            // The content must be JSON whose "currentSessionId" is a numeric string, for example
            // {"currentSessionId":"12345"}. Bad JSON, a missing key or a non-numeric value is
            // reported and the message is dropped.
            JSONObject syncInfo = new JSONObject(msg.getContent());
            String currentSessionId = syncInfo.getString("currentSessionId");
            DTCall dtCall = getDTCallBySessionId(Long.valueOf(currentSessionId));
            if (dtCall != null) {
                dtCall.onReceiveFreeCallUserInfoSyncMessage(msg);
            } else {
                TZLog.i(tag, "onReceiveFreeCallUserInfoSyncMessage can't find the call");
            }
        } catch (Throwable e) {
            ErrorReporter.assertTrue("onReceiveFreeCalluserInfo e " + e.getMessage(), false);
        }
    }
    
    /**
     * Receive join call automatically message, we will leave the current call and join the call of the message
     * unless the call session id is the same as the sessionid of current call
     */
    private void onReceiveJoinCallAutomaticallyMessage(DTCallSignalMessage msg) {
        TZLog.i(tag, String.format("onReceiveJoinCallAutomaticallyMessage senderId(%s) sessionId(%d)", msg.getSenderId(), msg.getSessionId()));
        
        // Our own user id as sender means another device of this account sent it, so it is
        // ignored.
        if (msg.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
            return;
        }
        
        DTCall currentDTCall = getCurrentCall();
        if (currentDTCall == null) {
            return;
        }
        
        if (currentDTCall.getCallSessionId() == msg.getSessionId()) {
            TZLog.i(tag, String.format("Receive from call from the same call"));
            return;
        } else {
            // A call that is not ringing out is ended for the new one. A ringing call is left only
            // when we host the group call: our cancel is sent first, then we join. In any other
            // calling case nothing happens.
            if (currentDTCall.getCallState() != CallState.CALLING) {
                currentDTCall.endCurrentCallEndAnswerNewCall(msg, true);
            } else if (currentDTCall.getCallState() == CallState.CALLING && currentDTCall.isGroupCallHost()) {
                // If user has called other user, and then other user call the user with join call automatically message, we will exit current call and join other call
                currentDTCall.sendCancelCallMessage();
                exitFormCurrentCallAndJoinTheCall(currentDTCall, msg);
            }
        }        
    }

    private void telephonyCallDisconnected() {
        DTCall dtCall = getCurrentCall();
        if (dtCall == null) {
            return;
        }

        dtCall.handleTelephonyCallDisconnected();
    }

    private void telephonyCallConnected() 
    {
        DTCall dtCall = getCurrentCall();
        if (dtCall == null) {
            return;
        }
        // A telephony call keeps a connected call according to DTCall's handling, cancels a call
        // that is ringing out and declines a ringing incoming call. Other states are left as they
        // are.
        if (dtCall.getCallState() == CallState.CONNECTED) 
        {
            // If there have call connected
            dtCall.handleTelephonyCallConnected();
        } else if (dtCall.getCallState() == CallState.CALLING) 
        {
            dtCall.cancelCall(false);
        } else if (dtCall.getCallState() == CallState.INCOMING)
        {
            // if the call is in incoming state
            dtCall.declineCall();
        }
    }

    public DTCall getDTCallBySessionId(long sessionId) {
        for (int i = 0; i < mCurrentCalls.size(); i++) {
            DTCall call = mCurrentCalls.get(i);
            if (call.getCallSessionId() == sessionId) {
                return call;
            }
        }
        return null;
    }

    public DTCall getCallObjectByCallId(String callId) {
        for (DTCall call : mCurrentCalls) {
            ErrorReporter.assertNotNull("call id should not be null", call.getCallId());
            if (call.getCallId() != null && call.getCallId().equals(callId)) {
                return call;
            }
        }

        return null;
    }

    public DTCall getDTCallByUserId(String userId) {
        for (DTCall call : mCurrentCalls) {
            if (call.getUserId().equals(userId)) {
                return call;
            }
        }

        return null;
    }

    public DTCall getNewIncomingCall() {
        return mNewIncomingCall;
    }

    public void setNewIncomingCall(DTCall call) {
        this.mNewIncomingCall = call;
    }

    public String getLastCallPhoneNumber() {
        return mLastCallPhoneNumber;
    }

    /**
     * The current call is the one most recently added.
     */
    public DTCall getCurrentCall() {
        if (mCurrentCalls.size() > 0) {
            return mCurrentCalls.get(mCurrentCalls.size() - 1);
        } else {
            return null;
        }
    }

    public void showCurrentIncomingCallUI() {
        DTCall incomingCall = getCurrentCall();
        if (incomingCall != null && incomingCall.getCallState() == CallState.INCOMING) {
            startCallActivity();
        }
    }

    /**
     * A pending second incoming call takes precedence. Otherwise the first listed call that is
     * INCOMING or ANSWERING is returned.
     */
    public DTCall getIncomingCall() {
        if (mNewIncomingCall != null) {
            return mNewIncomingCall;
        } else {
            for (DTCall call : mCurrentCalls) {
                if (call.getCallState() == CallState.INCOMING
                        || call.getCallState() == CallState.ANSWERING) {
                    return call;
                }
            }
        }

        return null;
    }

    public boolean isShouldGoToKeyPad() {
        return mShouldGoToKeyPad;
    }

    public void setShouldGoToKeyPad(boolean shouldGoToKeyPad) {
        this.mShouldGoToKeyPad = shouldGoToKeyPad;
    }

    /**
     * The pending second call is cleared even when there is no current call to end.
     */
    public void endCurrentCallAndAnswerNewIncomingCall() {
        DTCall incomingCall = getNewIncomingCall();
        if (incomingCall != null) {
            DTCall dtcall = getCurrentCall();
            if (dtcall != null) {
                dtcall.endCurrentCallEndAnswerNewCall(incomingCall.getIncomingCallMsg(),true);
            }
            
            setNewIncomingCall(null);
        }
    }

    public void addIncomingCallerToCurrentCall() {
        DTCall incomingCall = getNewIncomingCall();
        if (incomingCall != null) {
            DTCall dtcall = getCurrentCall();
            if (dtcall != null) {
                // The sender id must parse as a long.
                dtcall.addUserToCall(Long.valueOf(incomingCall.getIncomingCallMsg().getSenderId()));
            }

            setNewIncomingCall(null);
        } else {
            TZLog.e(tag, "Incoming call object is null");
        }
    }
    
    public void removeCall(DTCall call){
        mCurrentCalls.remove(call);
    }

    public void addCall(DTCall newCall){
        mCurrentCalls.add(newCall);
    }

    private void handleIncomingCall(DTCall call) {
        // With no wired or Bluetooth headset, the speaker is turned on for ringing. With a
        // headset, an open speaker is closed. With Bluetooth only, the audio mode is reset from
        // TpClient.
        if (!DTAudioUtility.isWiredHeadsetOn() && !DTAudioUtility.isBTHeadsetConnected01()
                && !DTAudioUtility.isSpeakerOpened()) {
            DTAudioUtility.openSpeaker();
            TZLog.i(tag, "handleIncomingCall openSpeaker");
        } else if (DTAudioUtility.isWiredHeadsetOn() || DTAudioUtility.isBTHeadsetConnected01()) {
            if (DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(tag, "handleIncomingCall closeSpeaker");
                DTAudioUtility.closeSpeaker();
                if (DTAudioUtility.isBTHeadsetConnected01() && !DTAudioUtility.isWiredHeadsetOn()) {
                    DTAudioUtility.setAudioMode(TpClient.getAudioMode());
                }
            }
        }
        
        // addCall must come before startCallActivity, which opens the screen for getCurrentCall.
        addCall(call);
        ChatMgr.getInstance().onCallIncoming(call);
        DTCallSignalMessage msg = call.getIncomingCallMsg();

        DTAudioUtility.setAudioMode(1);
        call.playRingtone(msg.isComeFromBackground());
        startCallActivity();
    }

    public boolean canCallUser(long userId) {

        // Checks run in order: login, telephony call, contact, network, existing call. Each
        // failure shows its own alert and returns false.
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            if (!DTApplication.getInstance().isAppInBackground()
                    && DTApplication.getInstance().getCurrentActivity() != null) {
                DialogUtil.ShowDialogForNetworkError(DTApplication.getInstance().getCurrentActivity());
            }
            return false;

        }

        if (TelephonyUtil.isTelephonyCallOnGoing()) {
            DTCallManager.showTelephonyCallOnGoingAlert();
            return false;
        }

        DTContact dtContact = ContactUtil.getContactByUserIdInAll(userId);
        if (dtContact == null) {
            TZLog.e(tag, String.format("canCallUser can't find the user(%d)", userId));
            return false;
        }

        if (DTApplication.getInstance().getNetworkMonitor().getNetworkStatus() == NetworkStatus.NotReachable) {
            if (TelephonyUtil.hasPhone() && !dtContact.isGroup()) {
                showFreeCallUnavailableAndUsingRegularPhoneCallAlert(dtContact);
            } else {
                showFreeCallUnavailableAlert();
            }
            return false;
        }

        DTCall currentCall = getCurrentCall();
        if (currentCall != null) {
            // An existing call with the same user brings its screen back, but the method still
            // returns false, so no second call is created.
            if ((currentCall.isCallInProgress() || currentCall.getCallState() == CallState.CALLING)
                    && Long.valueOf(currentCall.getUserId()).longValue() == userId) {
                startCallActivity();
            } else {
                if (currentCall.getCallState() == CallState.INCOMING) {
                    showHanveIncomingCallAlertWhenStartNewCall();
                } else {
                    showInCallAlertWhenStartNewCall();
                }
            }
            return false;
        }
        return true;
    }

    public boolean canPstnCall(ContactListItemModel item, String phoneNumber) {
        // Unlike canCallUser, there is no contact or network check. phoneNumber must be non-null
        // whenever a call exists.
        if (TelephonyUtil.isTelephonyCallOnGoing()) {
            DTCallManager.showTelephonyCallOnGoingAlert();
            return false;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            if (!DTApplication.getInstance().isAppInBackground()
                    && DTApplication.getInstance().getCurrentActivity() != null) {
                DialogUtil.ShowDialogForNetworkError(DTApplication.getInstance().getCurrentActivity());
            }
            return false;
        }

        DTCall currentCall = getCurrentCall();
        if (currentCall != null) {
            if ((currentCall.isCallInProgress() || currentCall.getCallState() == CallState.CALLING)
                    && phoneNumber.equals(currentCall.getCallingPhoneNumber())) {
                startCallActivity();
            } else {
                if (currentCall.getCallState() == CallState.INCOMING) {
                    showHanveIncomingCallAlertWhenStartNewCall();
                } else {
                    showInCallAlertWhenStartNewCall();
                }
            }
            return false;
        }

        return true;
    }

    public DTCall createCall(long userId, boolean isPstnCall) {
        DTCall call = new DTCall();
        call.setIsPstnCall(isPstnCall);
        call.addCallListener(ChatMgr.getInstance());
        // The call is added before createCall(userId), so it is already the current call while it
        // is being set up.
        addCall(call);
        call.createCall(userId);
        TZLog.i(tag, "call process End createCall with user " + userId + " isPstnCall " + isPstnCall);
        
        if (isPstnCall) {
            EventTracker.getInstance().sendEvent("pstn_call_process", "create_pstn_call", null, 0L);
        } else {
            EventTracker.getInstance().sendEvent("free_call_process", "create_free_call", null, 0L);
        }
        
        return call;
    }

    // User ignored the incoming call
    public void ignoreIncomingCall() {
        // An ignored second call is declined to the caller, and a declined record is saved.
        DTCall newIncomingCall = getNewIncomingCall();
        if (newIncomingCall != null) {
            declineCall(newIncomingCall.getIncomingCallMsg());
            setNewIncomingCall(null);
        }
    }

    // Send the decline signal to the caller and save a declined call record
    public void declineCall(DTCallSignalMessage msg) {
        // A null message is logged and ignored, so callers may pass getIncomingCallMsg directly.
        if (msg == null) {
            TZLog.e(tag, "msg object is Null");
            return;
        }
        TZLog.i(
                tag,
                String.format("declineCall msgId(%s) senderId(%s) sessionId(%d)", msg.getMsgId(),
                        msg.getSenderId(), msg.getSessionId()));

        DTCallSignalMessage rejectMsg = new DTCallSignalMessage();
        // call signal message
        rejectMsg.setMsgType(8);
        rejectMsg.setConversationUserId(msg.getSenderId());
        rejectMsg.setSenderId(DtAppInfo.getInstance().getUserID());
        rejectMsg.setGroupChat(false);
        // decline signal
        rejectMsg.setSignalType(5);
        rejectMsg.setSessionId(msg.getSessionId());
        // The group id is copied so that declining a group invitation refers to that group.
        rejectMsg.setGroupId(msg.getGroupId());
        TpClient.getInstance().sendMessage(rejectMsg);

        // can't use the rejectMsg id to query the call record, at the same time we need to save the call record
        CallRecord callRecord = new CallRecord();

        // The record is keyed by the session id. Start and end are both now, and it is marked
        // read.
        callRecord.setCallSessionId(String.valueOf(msg.getSessionId()));
        callRecord.setCallMotion(CallMotion.CALL_DECLINED);
        Date currentTime = new Date();
        callRecord.setStartTime(currentTime.getTime());
        callRecord.setEndTime(currentTime.getTime());
        callRecord.setIsRead(1);

        // PGS and PSTN-to-free calls are saved with call type 4 and the sender's phone number as
        // the call id. A group id of 0 means a 1-1 call from the sender.
        if(msg.isFromPgs()) {
            callRecord.setCallType(4);
            callRecord.setToPrivatePhoneNumber(msg.getTargetPhoneNumber());
            callRecord.setCallId(msg.getMessageSenderInfo().getPhoneNumber());
        }
        else if(msg.isPstnChangeToFreecall()){
            callRecord.setCallType(4);
            callRecord.setToPrivatePhoneNumber(msg.getTargetPhoneNumber());
            callRecord.setCallId(msg.getMessageSenderInfo().getPhoneNumber());
        }
        else {
            if (msg.getGroupId() != 0){
                callRecord.setGroupCall(true);
                callRecord.setCallId(String.valueOf(msg.getGroupId()));
            }else{
                callRecord.setGroupCall(false);
                callRecord.setCallId(msg.getSenderId());
            }           
        }
        HistoryMgr.getInstance().saveRecord(callRecord);

    }

    /**
     * True only for OFFHOOK or RINGING. Any other state counts as no telephony call.
     */
    public static boolean isTelephonyCallOngoing() {
        final int state = TelephonyUtil.getCallState();
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            return false;
        }

        return state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING;
    }

    public static void showTelephonyCallOnGoingAlert() {
        // All alerts are skipped in the background, or when there is no live current activity,
        // because a dialog needs a running activity window.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                activity.getString(R.string.call_telephonycall_ongoing_alert), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static void showHanveIncomingCallAlertWhenStartNewCall() {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                activity.getString(R.string.call_new_call_not_allowed_when_have_incoming_call),
                null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private static void showInCallAlertWhenStartNewCall() {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                activity.getString(R.string.call_call_inprogress_alert_when_new_call), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showJoinCallAsListenerAlert() {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info),
                activity.getString(R.string.call_as_a_listener_alert), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showFreeCallUnavailableAlert() {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.call_freecall_unavailable), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The second button starts a regular phone call to the contact.
     */
    private void showFreeCallUnavailableAndUsingRegularPhoneCallAlert(final DTContact contact) {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.call_freecall_unavailable_using_phone_call), null,
                activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, activity.getString(R.string.call_regular_call),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dailContact(contact);
                    }
                });
    }

    private void dailContact(DTContact contact) {
        Intent dailIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL with a tel: URI dials directly. On Android it requires the CALL_PHONE
        // permission.
        dailIntent.setData(Uri.parse("tel:" + contact.getPhoneNumber()));
        TelephonyUtil.startSystemCall(dailIntent);
    }

    // Save missed call record with call sender user id and session id from
    // server
    public void saveMissedCallRecord(DTCallSignalMessage incomingCallMsg) {
        // isRead is left at its CallRecord default here, unlike declineCall, which sets it to 1.
        TZLog.i(tag, "saveMissedCallRecord msgId = " + incomingCallMsg.getMsgId());
        CallRecord record = new CallRecord();
        record.setCallMotion(CallMotion.CALL_MISSED);

        Date currentTime = new Date();
        record.setStartTime(currentTime.getTime());
        record.setEndTime(currentTime.getTime());
        record.setGroupCall(false);

        // 收到cpn拨打方发送的call msg
        if (incomingCallMsg.isFromPgs()) {
            TZLog.i(tag, "saveMissedCallRecord caller number = "
                    + incomingCallMsg.getCallerPhoneNumber());
            record.setCallType(4);
            // Caller and target phone numbers are preferred. Only without a caller number does it
            // fall back to the sender info.
            if (incomingCallMsg.getCallerPhoneNumber() != null) {
                TZLog.i(tag, "caller phoneNumber = " + incomingCallMsg.getCallerPhoneNumber()
                        + " targetPhoneNumber = " + incomingCallMsg.getTargetPhoneNumber());
                record.setCallId(incomingCallMsg.getCallerPhoneNumber());
                record.setToPrivatePhoneNumber(incomingCallMsg.getTargetPhoneNumber());
            } else {
                ErrorReporter.assertNotNull("senderInfo should not be null",
                        incomingCallMsg.getMessageSenderInfo());
                if (incomingCallMsg.getMessageSenderInfo() != null) {
                    record.setToPrivatePhoneNumber(String.valueOf(incomingCallMsg
                            .getMessageSenderInfo().getElraniaId()));
                    record.setCallId(incomingCallMsg.getMessageSenderInfo().getPhoneNumber());
                }
            }
        }
        else if(incomingCallMsg.isPstnChangeToFreecall()){
            TZLog.i(tag, "from pstn change to free call phone number = " + (incomingCallMsg.getMessageSenderInfo() != null
                    ? incomingCallMsg.getMessageSenderInfo().getPhoneNumber() : null));
            record.setCallType(4);
            if (incomingCallMsg.getCallerPhoneNumber() != null) {
                TZLog.d(tag, "caller phoneNumber = " + incomingCallMsg.getCallerPhoneNumber()
                        + " targetPhoneNumber = " + incomingCallMsg.getTargetPhoneNumber());
                record.setCallId(incomingCallMsg.getCallerPhoneNumber());
                record.setToPrivatePhoneNumber(incomingCallMsg.getTargetPhoneNumber());
            } else {
                ErrorReporter.assertNotNull("senderInfo should not be null",
                        incomingCallMsg.getMessageSenderInfo());
                if (incomingCallMsg.getMessageSenderInfo() != null) {
                    record.setToPrivatePhoneNumber(String.valueOf(incomingCallMsg
                            .getMessageSenderInfo().getElraniaId()));
                    record.setCallId(incomingCallMsg.getMessageSenderInfo().getPhoneNumber());
                }
            }
        }
        else {
            if (incomingCallMsg.isGroupCallInvitation()) {
                // A group invitation with a group id of 0 is saved as a 1-1 missed call from the
                // sender.
                if (incomingCallMsg.getGroupId() == 0) {
                    TZLog.e(tag, String.format("saveMissedCallRecord groupId is 0"));
                    record.setCallId(incomingCallMsg.getSenderId());
                } else {
                    record.setCallId(String.valueOf(incomingCallMsg.getGroupId()));
                    record.setGroupCall(true);
                }
            } else {
                record.setCallId(incomingCallMsg.getSenderId());
            }
        }
        
        record.setCallSessionId(String.valueOf(incomingCallMsg.getSessionId()));
        HistoryMgr.getInstance().saveRecord(record);
    }

    public void startCallActivityForMain() {
        mFromMain = true;
        startCallActivity();
    }
    
    /**
     * Read and reset by the next startCallActivity that finds a current activity. Without an
     * activity it stays set.
     */
    private boolean mFromMain = false;
    
    public void startCallActivity() {
        TZLog.d("", "startcallactivity================");
        
        DTCall currentCall = getCurrentCall();
        if (currentCall == null) {
            EventTracker.getInstance().trackException("startCallActivity current call is null", false);
            return;
        }

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        
        // Ask for the record audio permission before starting a call that is not incoming
        if (null != activity) {
            String fromAct = mFromMain ? "main_dail" : "comm_dail";
            mFromMain = false;

            String[] PERMISSIONS_CALL = {
                    Manifest.permission.RECORD_AUDIO,
            };
            
           // Only calls that are not ringing in ask for RECORD_AUDIO. When runWithPermission
           // returns false, the screen is not opened. On success startCallActivity runs again,
           // this time with the "comm_dail" source.
           if(currentCall.getCallState() != CallState.INCOMING) {
               boolean flag = activity.runWithPermission(fromAct, true, PERMISSIONS_CALL, new PermissionCallback() {

                           @Override
                           public void onSuccess(PermissionResult res) {
                               startCallActivity();
                           }

                           @Override
                           public void onFail(PermissionResult res, boolean toSettings) {
                           }
                       });
                   
                   if (!flag) {
                       return;
                   }
           }
                
        }

        TZLog.d(tag, "Begin startCallActivity");

        Intent i = new Intent(DTApplication.getInstance(), CallActivity.class);
        i.putExtra("CallId", currentCall.getCallId());
        i.putExtra("CallType", CallActivity.CallType.OUT);
        // NO_USER_ACTION keeps the launch from counting as a user action, so the current activity
        // gets no onUserLeaveHint.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        DTApplication.getInstance().startActivity(i);

        TZLog.d(tag, "End startCallActivity");
    }

    public DTCall startPstnCall() {
        TZLog.i(tag, String.format("startPstnCall"));
        // A PSTN call is created with user id 0. The call screen is not opened while a chat is on
        // screen.
        DTCall dtCall = createCall(0, true);

        boolean isCurrentActivityChat = DtUtil.isCurrentActivityChat();
        if (!isCurrentActivityChat) {
            startCallActivity();
        }

        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.START_CALL));

        return dtCall;

    }
    
    public void startElraniaCall(long userId){
        TZLog.i(tag, "Begin startElraniaCall userId = " + userId);

        DTContact contact = ContactUtil.getContactByUserIdInAll(userId);
        if (contact == null) {
            TZLog.e(tag, String.format("startElraniaCall userId(%d) can't found the user", userId));
            return;
        }

        // No login, network or existing-call check is done here; those are in canCallUser.
        createCall(userId, false);
        startCallActivity();

        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.START_CALL));

        TZLog.i(tag, "End startElraniaCall userId = " + userId);

    }

    public void startElraniaCallInChat(long userId) {

        // Creates the call without opening CallActivity and without the START_CALL broadcast.
        DTCallManager.getInstance().createCall(userId, false);

    }

    public void onReceiveMessage(DTMessage msg) {
        // Types 264 and 265 set and clear the remote user's in-another-call state. Type 594 acts
        // only when its session matches the current call. Unknown types are ignored.
        if (msg.getMsgType() == 264) {
            DTCall curCall = getCurrentCall();
            if (curCall != null) {
                curCall.setRemoteUserInAnotherCall(msg.getSenderId(), true);
            }
        } else if (msg.getMsgType() == 265) {
            DTCall curCall = getCurrentCall();
            if (curCall != null) {
                curCall.setRemoteUserInAnotherCall(msg.getSenderId(), false);
            }
        } else if (msg.getMsgType() == 594) {
            DTVoiceMailPickupCallMessage voiceMailPickupCallMessage = (DTVoiceMailPickupCallMessage) msg;
            DTCall curCall = getCurrentCall();
            if (curCall != null) {
                TZLog.i(tag, "receive voice mail pickup call message current call sessionId = "
                        + curCall.getCallSessionId() + " session id of message = "
                        + voiceMailPickupCallMessage.getCallSessionId());
                if (curCall.getCallSessionId() == voiceMailPickupCallMessage.getCallSessionId()) {
                    curCall.onPickupCall();
                }
            } else {
                TZLog.i(tag, "receive voice mail pickup call  message curCall is null");
            }
        } else if (msg.getMsgType() == 566) {
            onReceveAskMeCallMessage((DTAskMeCallMessage) msg);
        } else if (msg.getMsgType() == 4101) {
            onReceiveFreeCallUserInfoSyncMessage(msg);
        } else if (msg.getMsgType() == 8) {
            // call signal message, dispatched by signal type
            DTCallSignalMessage callSingalMsg = (DTCallSignalMessage) msg;

            // Signal types map to handlers: 1 incoming, 6 cancel, 7 end, 5 decline, 18 group
            // create, 3 join automatically, 8 remove, 14 to 16 active speaker, 25 and 26 role
            // change, 19 and 22 device join, 21 start joining, 4 answer, 2 join group. Other
            // signal types are ignored.
            if (callSingalMsg.getSignalType() == 1) {
                onReceiveIncomingCallMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 6) {
                onReceiveCancelCallMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 7) {
                onReceiveEndCallMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 5) {
                onReceiveDeclineCallMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 18) {
                onReceiveGroupCreateMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 3) {
                onReceiveJoinCallAutomaticallyMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 8) {
                onReceiveRemoveFromCallMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 14) {
                onReceiveRequestActiveSpeakerMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 15) {
                onReceiveRequestActiveSpeakerSucessMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 16) {
                // A failed speaker request also shows the listener alert.
                showJoinCallAsListenerAlert();
                onReceiveRequestActiveSpeakerFailedMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 25) {
                onReceivePromoteToSpeakerMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 26) {
                onReceiveDemoteToListenerMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 19) {
                onReceiveDeviceJoinTheCallAllowedMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 22) {
                onReceiveDeviceJoinTheCallNotAllowedMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 21) {
                onReceiveStartJoiningCallMessage(callSingalMsg);
            } else if (callSingalMsg.getSignalType() == 4) {
                onReceiveAnswerCallMessage(callSingalMsg);
            } else if(callSingalMsg.getSignalType() == 2)
            {
                onReceiveRequestJoinGroupMessage(callSingalMsg);
            }
        }
    }

    public void handleUserDeactivation(String userId) {
        DTCall dtCall = getCurrentCall();
        if (dtCall == null) {
            return;
        }

        // Only the current call is checked, and only when its user id matches. A call still
        // ringing out is canceled; otherwise it is ended as if we hung up.
        if (dtCall.getUserId().equals(userId)) {
            if (dtCall.getCallState() == CallState.CALLING) {
                dtCall.cancelCall(false);
            } else {
                dtCall.endCallByUser(DtAppInfo.getInstance().getMyUserIdAsLong());
            }
        }
    }
    
    /**
     * Save a call forward record for an inbound call forward message that has not been handled yet
     */
    public void handleInBoundCallForwardMessage(final DTInboundCallForwardNotificationMessage msg) {
        // Each forward message is saved once. It is inserted into the handled table before the
        // record is saved, so later queries find it handled.
        HandledMessagesTable.queryMessageIsHandledAsync(msg, new HandledMessagesTable.MessageQueryListener() {
            @Override
            public void onMessageQueryed(boolean isHandled) {
                TZLog.d(tag, "onMessageQueryed handled = " + isHandled);
                if (isHandled) {
                    return;
                }
                HandledMessagesTable.insertMessage(msg);

                TZLog.i(
                        tag,
                        "handleInBoundCallForwardMessage transaction:" + msg.getTransactionId()
                                + " sessionId:" + msg.getSessionId() + " callerNumber:"
                                + msg.getCallerNumber() + " privateNumber:"
                                + msg.getPrivateNumber() + " forwardNumber:"
                                + msg.getForwardNumber());

                // inbound call forward
                CallRecord callRecord = new CallRecord();
                callRecord.setCallMotion(CallMotion.CALL_FORWARD);
                callRecord.setTransactionId(String.valueOf(msg.getTransactionId()));
                callRecord.setCallSessionId(String.valueOf(msg.getSessionId()));
                Date currentTime = new Date();
                callRecord.setStartTime(currentTime.getTime());
                callRecord.setEndTime(currentTime.getTime());
                callRecord.setCallType(6);
                // 将来电号码保存在phonenumber中
                callRecord.setCallId(msg.getCallerNumber());
                callRecord.setToPrivatePhoneNumber(msg.getPrivateNumber());
                callRecord.setForwardCallToNumber(msg.getForwardNumber());
                // Saved unread, so the unread count is refreshed by the broadcast below.
                callRecord.setIsRead(0);
                HistoryMgr.getInstance().saveRecord(callRecord);
                DTApplication.getInstance().sendBroadcast(
                        new Intent(BroadcastAction.REFRESH_UNREAD_NUM));

                ToolsForNotification.showCallForwardNotiyNotification(msg);
            }
        });
    }
}
