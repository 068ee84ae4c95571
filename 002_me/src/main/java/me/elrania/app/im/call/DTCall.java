/*
 * Runs one call's lifecycle as a state machine over CallState and keeps the participant
 * bookkeeping that goes with it. An outgoing call starts in createCall, which takes a session id
 * and opens a CallingCommand per invited user. The answer, cancel and timeout handlers then move
 * users out of those commands into mUsersInCall and switch CALLING to CONNECTED. An incoming call
 * is built from its invite in INCOMING and reaches CONNECTED through pickupCall. Every ending path
 * goes through finishCall, which stops the timer, ringtone and wake locks, marks ENDED, builds the
 * CallRecord and may save it, and unregisters the call; endNotify then sends onCallEnded.
 */
package me.elrania.app.im.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import me.elrania.app.im.datatype.message.DtCallStateBubbleMessage;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * One app-to-app call (1-1 or group), outgoing or incoming, and its PSTN variants. The call is
 * driven by call signal messages (type 8) sent through TpClient: 1 invite, 4 answer, 5 decline,
 * 6 cancel, 7 end. There is no media here: connecting, ringing and hanging up change the state,
 * the participants and the call record, and the listeners are told.
 */
public class DTCall implements CallingCommand.CallingCommandListener {
    private static final String tag = "DTCall";

    /**
     * sendSignal puts these numbers on the wire as the signal type, so a changed value no longer
     * matches what the peer sends or expects.
     */
    private static final int SIGNAL_INVITE = 1;
    private static final int SIGNAL_ANSWER = 4;
    private static final int SIGNAL_DECLINE = 5;
    private static final int SIGNAL_CANCEL = 6;
    private static final int SIGNAL_END = 7;
    private static final int SIGNAL_REMOVE_FROM_CALL = 8;
    private static final int SIGNAL_REQUEST_ACTIVE_SPEAKER = 14;
    private static final int SIGNAL_ACTIVE_SPEAKER_SUCCESS = 15;
    private static final int SIGNAL_ACTIVE_SPEAKER_FAILED = 16;
    private static final int SIGNAL_PROMOTE_TO_SPEAKER = 25;
    private static final int SIGNAL_DEMOTE_TO_LISTENER = 26;

    /**
     * handleToBeActiveSpeakerRequest checks this bound: with 8 speakers already granted, the 9th
     * request gets SIGNAL_ACTIVE_SPEAKER_FAILED.
     */
    private static final int MAX_ACTIVE_SPEAKERS = 8;
    /**
     * The call stays in WILL_END for this long after scheduleTimerToEndCallCauseOfBusy, and then
     * it is ended.
     */
    private static final long BUSY_END_DELAY_MS = 3000;

    /**
     * INIT is only the outgoing start before createCall sets CALLING, and an incoming call starts
     * in INCOMING. RECONNECTING and ONHOLD still count as connected in isCallConnected, WILL_END
     * is the busy grace period, and ENDED makes endCall do nothing.
     */
    public enum CallState {
        INIT,
        CALLING,
        INCOMING,
        ANSWERING,
        CONNECTED,
        RECONNECTING,
        ONHOLD,
        DISCONNECTED,
        WILL_END,
        ENDED
    }

    /**
     * The media server of the call; there is none while calls carry no audio.
     */
    public static class RtcServer {
        public String serverIp;
    }

    /**
     * Copy-on-write, so a listener called from one of the many notify loops may add or remove
     * listeners without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<DTCallListener> mListeners = new CopyOnWriteArrayList<DTCallListener>();
    /**
     * Holds one command per invite still waiting for an answer. An empty list means nobody is
     * being rung, which isCallingUser reports.
     */
    private final ArrayList<CallingCommand> mCallingCommands = new ArrayList<CallingCommand>();
    /**
     * Holds the remote users who have joined, without the local user. userJoined checks before
     * adding, so each id appears once.
     */
    private final ArrayList<Long> mUsersInCall = new ArrayList<Long>();
    /**
     * Holds strings because the ids come straight from the answer message's sender id.
     */
    private final HashSet<String> mAnsweredUsers = new HashSet<String>();
    private final HashSet<Long> mMutedUsers = new HashSet<Long>();
    private final HashSet<Long> mActiveSpeakers = new HashSet<Long>();
    private final CallParticipantsManager mCallParticipantsManager = new CallParticipantsManager();
    /**
     * Bound to the main looper, so the call timer and the busy-end runnable run on the UI thread
     * whichever thread posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CallState mCallState = CallState.INIT;
    private DTCallSignalMessage mIncomingCallMsg;
    private String mCallId;
    private String mUserId;
    private String mCallHostId;
    private long mCallSessionId;
    /**
     * 0 means a 1-1 call; isGroupCall tests only this field.
     */
    private long mGroupId;
    private long mNodeId;
    private long mTransactionId;
    private boolean mIsPstnCall;
    private String mCallingPhoneNumber;
    /**
     * Wall-clock millis. mStartTime is set at createCall or at the invite, mConnectedTime at the
     * first connect (0 until then), and mEndTime in finishCall (0 while the call runs).
     */
    private long mStartTime;
    private long mConnectedTime;
    private long mEndTime;
    private boolean mMuted;
    private boolean mSpeakerOpened;
    private boolean mRecording;
    /**
     * Starts true: the user may talk until the host refuses them or they demote themselves.
     */
    private boolean mIsSpeaker = true;
    private boolean mTransferingToVoiceMail;
    private boolean mRemoteUserInAnotherCall;
    private int mPstnCorrectTime;
    /**
     * When set, this motion overrides the one the ending path passes to buildCallRecord.
     */
    private CallMotion mCallRecordType;
    private CallRecord mCallRecord;
    private DtCallStateBubbleMessage mCallStateMsg;
    private DtPstnCallCommonMessage mMsgStartRecord;
    private Ringtone mRingtone;
    private PowerManager.WakeLock mCallWakeLock;
    private PowerManager.WakeLock mProximityWakeLock;

    /**
     * Ticks once a second while CONNECTED. Any other state, such as ONHOLD, makes the next tick
     * return without posting again, and switchToCallConnectedState starts it again.
     */
    private final Runnable mCallTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCallState != CallState.CONNECTED) {
                return;
            }
            int second = getCallEllapsedTime();
            for (DTCallListener listener : mListeners) {
                listener.onCallTimeUpdate(DTCall.this, second);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * An outgoing call; {@link #createCall(long)} starts it.
     */
    public DTCall() {
        // The local user hosts any outgoing call.
        mCallHostId = DtAppInfo.getInstance().getUserID();
    }

    /**
     * An incoming call, from its invite message.
     */
    public DTCall(DTCallSignalMessage msg) {
        mIncomingCallMsg = msg;
        mCallState = CallState.INCOMING;
        mCallSessionId = msg.getSessionId();
        mGroupId = msg.getGroupId();
        mCallHostId = msg.getSenderId();
        // A group call uses the group as its user id, otherwise the caller. Example: sender 42
        // with group 0 gives mUserId "42", and with group 900 it gives "900".
        mUserId = mGroupId != 0 ? String.valueOf(mGroupId) : msg.getSenderId();
        // The session id and the caller are joined by a dash, e.g. session 1234 from sender 42
        // gives "1234-42". createCall builds it the same way with the local user as caller.
        mCallId = String.valueOf(mCallSessionId) + "-" + msg.getSenderId();
        mStartTime = System.currentTimeMillis();
        // The caller shows as INCALL in the participants view before we answer, though it only
        // enters mUsersInCall at pickupCall.
        mCallParticipantsManager.updateParticipantState(Long.valueOf(msg.getSenderId()), CallParticipant.CallParticipantState.INCALL);
    }

    // ---- listeners

    public void addCallListener(DTCallListener listener) {
        // Duplicates are ignored, so a listener is never told of one event twice.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCallListener(DTCallListener listener) {
        mListeners.remove(listener);
    }

    // ---- properties

    public CallState getCallState() {
        return mCallState;
    }

    public DTCallSignalMessage getIncomingCallMsg() {
        return mIncomingCallMsg;
    }

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        mCallId = callId;
    }

    /**
     * The other user of a 1-1 call, or the group of a group call.
     */
    public String getUserId() {
        return mUserId;
    }

    public long getCallSessionId() {
        return mCallSessionId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(long transactionId) {
        mTransactionId = transactionId;
    }

    public void setIsPstnCall(boolean isPstnCall) {
        mIsPstnCall = isPstnCall;
    }

    public boolean isPstnCall() {
        return mIsPstnCall;
    }

    /**
     * A call to one of the user's private numbers, passed on by the phone gateway.
     */
    public boolean isInboundCall() {
        return mIncomingCallMsg != null && mIncomingCallMsg.isFromPgs();
    }

    public boolean isPstnChangeToFreeCall() {
        return mIncomingCallMsg != null && mIncomingCallMsg.isPstnChangeToFreecall();
    }

    public boolean isFreeElraniaCall() {
        return !mIsPstnCall && !isInboundCall() && !isPstnChangeToFreeCall();
    }

    /**
     * 0 app call, 1 outgoing PSTN call, 2 inbound call to a private number, 3 PSTN call turned
     * into an app call.
     */
    public int getCallType() {
        // The checks run in this order, so the message's flags win over mIsPstnCall, and the
        // change-to-free flag wins over inbound.
        if (isPstnChangeToFreeCall()) {
            return 3;
        }
        if (isInboundCall()) {
            return 2;
        }
        if (mIsPstnCall) {
            return 1;
        }
        return 0;
    }

    public String getCallerPhoneNumber() {
        return mIncomingCallMsg == null ? null : mIncomingCallMsg.getCallerPhoneNumber();
    }

    public String getCallingPhoneNumber() {
        // A number set explicitly wins, otherwise an incoming call falls back to the caller's
        // number from the invite.
        if (mCallingPhoneNumber != null) {
            return mCallingPhoneNumber;
        }
        return mIncomingCallMsg == null ? null : mIncomingCallMsg.getCallerPhoneNumber();
    }

    public void setCallingPhoneNumber(String phoneNumber) {
        mCallingPhoneNumber = phoneNumber;
    }

    public String getPstnCallDisplayName() {
        String number = getCallingPhoneNumber();
        return number == null ? "" : number;
    }

    public String getHybridFreeCallDisplayName() {
        String number = getCallerPhoneNumber();
        // Falls back from the caller's phone number to mUserId and then to "", so the result is
        // never null.
        return number == null ? (mUserId == null ? "" : mUserId) : number;
    }

    public int getPstnCorrectTime() {
        return mPstnCorrectTime;
    }

    public void setPstnCorrectTime(int pstnCorrectTime) {
        mPstnCorrectTime = pstnCorrectTime;
    }

    public boolean isGroupCall() {
        return mGroupId != 0;
    }

    public String getCallHostId() {
        return mCallHostId;
    }

    public boolean isHost() {
        // equals is called on the local user id, so a null mCallHostId gives false.
        return DtAppInfo.getInstance().getUserID().equals(mCallHostId);
    }

    public boolean isGroupCallHost() {
        return isGroupCall() && isHost();
    }

    public boolean isHostInCall() {
        try {
            // mCallHostId is parsed for the lookup. A non-numeric or null host id throws
            // NumberFormatException, which gives false unless we are the host.
            return isHost() || mUsersInCall.contains(Long.valueOf(mCallHostId));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public CallParticipantsManager getCallParticipantsManager() {
        return mCallParticipantsManager;
    }

    public ArrayList<Long> getUsersInCall() {
        // A copy, so callers cannot change the call's own list.
        return new ArrayList<Long>(mUsersInCall);
    }

    public int getUserCountInCall() {
        // the user self is in the call too
        return mUsersInCall.size() + 1;
    }

    public boolean isUserInCall(long userId) {
        // The long is boxed, so this compares by value.
        return mUsersInCall.contains(userId);
    }

    public ArrayList<Long> getCallingUsers() {
        // Collects the users of every pending command; a user held by two commands would appear
        // twice.
        ArrayList<Long> users = new ArrayList<Long>();
        for (CallingCommand cmd : mCallingCommands) {
            users.addAll(cmd.getCallingUsers());
        }
        return users;
    }

    public boolean isCallingUser() {
        return !mCallingCommands.isEmpty();
    }

    public CallingCommand getCallingCommandByUserId(long userId) {
        // The first command holding the user wins. Null means the user is not being rung.
        for (CallingCommand cmd : mCallingCommands) {
            if (cmd.containUser(userId)) {
                return cmd;
            }
        }
        return null;
    }

    public void removeCallingCommand(CallingCommand cmd) {
        // Null is accepted, so onTimeToCancelCall can pass a lookup result straight in.
        if (cmd != null) {
            cmd.invalidate();
            mCallingCommands.remove(cmd);
        }
    }

    public void addUserIntoAnswerCallUserList(String userId) {
        mAnsweredUsers.add(userId);
    }

    public boolean isUserAnsweredTheCall(String userId) {
        return mAnsweredUsers.contains(userId);
    }

    public boolean isCallConnected() {
        // A call on hold for a phone call still counts as connected for ending, cancelling and
        // invite logic.
        return mCallState == CallState.CONNECTED || mCallState == CallState.RECONNECTING
                || mCallState == CallState.ONHOLD;
    }

    public boolean isCallInProgress() {
        // ANSWERING counts too, which covers the step between pickup and connect.
        return mCallState == CallState.ANSWERING || isCallConnected();
    }

    public boolean isCallWillEnd() {
        return mCallState == CallState.WILL_END;
    }

    public int getCallEllapsedTime() {
        // Before the first connect there is no talk time. Example: connected at 10000 ms and ended
        // at 73500 ms gives (73500 - 10000) / 1000 = 63 seconds, with the remainder dropped. While
        // the call runs, the current time stands in for the end.
        if (mConnectedTime == 0) {
            return 0;
        }
        long end = mEndTime != 0 ? mEndTime : System.currentTimeMillis();
        return (int) ((end - mConnectedTime) / 1000);
    }

    public long getCallDurationMillis() {
        if (mConnectedTime == 0) {
            return 0;
        }
        long end = mEndTime != 0 ? mEndTime : System.currentTimeMillis();
        return end - mConnectedTime;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public boolean isUserMuted(long userId) {
        // The local user's mute state lives in mMuted, not in mMutedUsers, so this checks both.
        if (userId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
            return mMuted;
        }
        return mMutedUsers.contains(userId);
    }

    public boolean isSpeakerOpen() {
        return mSpeakerOpened;
    }

    /**
     * In a group call: whether the user may talk (an active speaker) or only listens.
     */
    public boolean isSpeaker() {
        return mIsSpeaker;
    }

    public int getActiveSpeakerCount() {
        return mActiveSpeakers.size();
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    public boolean isTransferingToVoiceMail() {
        return mTransferingToVoiceMail;
    }

    public boolean isRemoteUserInAnotherCall() {
        return mRemoteUserInAnotherCall;
    }

    public void setRemoteUserInAnotherCall(String userId, boolean inAnotherCall) {
        // Ignores reports about anyone but this call's other party. In a group call mUserId is the
        // group id, so a user id never matches it.
        if (mUserId == null || !mUserId.equals(userId)) {
            return;
        }
        mRemoteUserInAnotherCall = inAnotherCall;
        for (DTCallListener listener : mListeners) {
            listener.onRemoteUserInAnotherCall(inAnotherCall);
        }
    }

    public boolean isForceUsingTcp() {
        return false;
    }

    /**
     * Voice activity detection of the media stream; 0 while calls carry no audio.
     */
    public int getVADStatus() {
        return 0;
    }

    public RtcServer getCurrentRtcServer() {
        return null;
    }

    public CallRecord getCallRecord() {
        return mCallRecord;
    }

    public void setCallRecordType(CallMotion motion) {
        mCallRecordType = motion;
    }

    public DtCallStateBubbleMessage getCallStateMsg() {
        return mCallStateMsg;
    }

    public void setCallStateMsg(DtCallStateBubbleMessage msg) {
        mCallStateMsg = msg;
    }

    public DtPstnCallCommonMessage getMsgStartRecord() {
        return mMsgStartRecord;
    }

    public void setMsgStartRecord(DtPstnCallCommonMessage msg) {
        mMsgStartRecord = msg;
    }

    // ---- signals

    private void sendSignal(int signalType, String toUserId) {
        // Builds a new type-8 message for each signal with a new message id. The session and group
        // ids tie it to this call.
        DTCallSignalMessage msg = new DTCallSignalMessage();
        msg.setMsgType(8);
        msg.setConversationUserId(toUserId);
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setGroupChat(isGroupCall());
        msg.setSignalType(signalType);
        msg.setSessionId(mCallSessionId);
        msg.setGroupId(mGroupId);
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, "sendSignal type=" + signalType + " to=" + toUserId + " sessionId=" + mCallSessionId);
        TpClient.getInstance().sendMessage(msg);
    }

    private void sendSignalToAll(int signalType) {
        // Joined and still-ringing users are merged in a set, so nobody gets the signal twice.
        HashSet<Long> users = new HashSet<Long>(mUsersInCall);
        users.addAll(getCallingUsers());
        for (Long userId : users) {
            sendSignal(signalType, String.valueOf(userId));
        }
        // In a 1-1 call with nobody joined or ringing, the other party is still told through
        // mUserId. Group calls skip this because mUserId then holds the group id.
        if (users.isEmpty() && mUserId != null && !isGroupCall()) {
            sendSignal(signalType, mUserId);
        }
    }

    // ---- outgoing call

    /**
     * Starts calling the user, or every member of the group when the id is a group.
     */
    public void createCall(long userId) {
        mUserId = String.valueOf(userId);
        // The session id comes from TpClient's message id allocator. It is set before callUser, so
        // the invite and every later signal carry it.
        mCallSessionId = TpClient.getInstance().allocMessageId();
        mCallId = String.valueOf(mCallSessionId) + "-" + DtAppInfo.getInstance().getUserID();
        DTContact contact = ContactUtil.getContactByUserIdInAll(userId);
        // Only a known group contact makes this a group call; an id with no contact is treated as
        // a 1-1 call.
        if (contact != null && contact.isGroup()) {
            mGroupId = userId;
        }
        mStartTime = System.currentTimeMillis();
        mCallState = CallState.CALLING;
        TZLog.i(tag, "createCall userId=" + userId + " sessionId=" + mCallSessionId + " group=" + isGroupCall());
        callUser(userId);
        // Listeners get onCalling only after the invite has gone out.
        for (DTCallListener listener : mListeners) {
            listener.onCalling(this);
        }
    }

    public void callUser(long userId) {
        ArrayList<Long> users = new ArrayList<Long>();
        users.add(userId);
        // Each invite gets its own command with one user, and this object listens to it for the
        // cancel timeout.
        CallingCommand cmd = new CallingCommand();
        cmd.setListener(this);
        cmd.addCallingUsers(users);
        mCallingCommands.add(cmd);
        mCallParticipantsManager.updateParticipantState(userId, CallParticipant.CallParticipantState.CALLING);
        sendSignal(SIGNAL_INVITE, String.valueOf(userId));
    }

    /**
     * A user who called us while we call them, or who asks to join: they are in the call now.
     */
    public void addUserToCall(long userId) {
        // A pending invite to this user is dropped without a cancel signal, since the user is now
        // in the call.
        CallingCommand cmd = getCallingCommandByUserId(userId);
        if (cmd != null) {
            removeCallingCommand(cmd);
        }
        userJoined(userId);
        if (mCallState == CallState.CALLING) {
            switchToCallConnectedState();
        }
    }

    private void userJoined(long userId) {
        if (!mUsersInCall.contains(userId)) {
            mUsersInCall.add(userId);
        }
        mCallParticipantsManager.updateParticipantState(userId, CallParticipant.CallParticipantState.INCALL);
        for (DTCallListener listener : mListeners) {
            listener.onUserJoined(this, userId);
        }
    }

    public void handleAnswerCallMessage(DTCallSignalMessage msg) {
        String senderId = msg.getSenderId();
        addUserIntoAnswerCallUserList(senderId);
        // Parsed after the sender was put in the answered set. A non-numeric id throws here,
        // before any further state changes.
        long userId = Long.valueOf(senderId);
        CallingCommand cmd = getCallingCommandByUserId(userId);
        if (cmd != null) {
            // A command can hold several users, so it is kept until its no-response count reaches
            // 0 or below.
            cmd.decrementNoResponseUserCount();
            if (cmd.getNoResponseUserCount() <= 0) {
                removeCallingCommand(cmd);
            }
        }
        userJoined(userId);
        // Only the first answer moves CALLING to CONNECTED. Later answers in a group call just add
        // users.
        if (mCallState == CallState.CALLING) {
            switchToCallConnectedState();
        }
    }

    public void switchToCallConnectedState() {
        stopAudioPlayer();
        // Decided before the state changes. The first connect sets the connected time and sends
        // onCallConnected. A return from ONHOLD only sends onSwitchToCallConnectedState and keeps
        // the first connected time.
        boolean firstConnect = mConnectedTime == 0;
        mCallState = CallState.CONNECTED;
        if (firstConnect) {
            mConnectedTime = System.currentTimeMillis();
        }
        for (DTCallListener listener : mListeners) {
            if (firstConnect) {
                listener.onCallConnected(this, mConnectedTime);
            }
            listener.onSwitchToCallConnectedState(this);
        }
        // Removing the pending tick first keeps a single timer running when this runs again.
        mHandler.removeCallbacks(mCallTimeRunnable);
        mHandler.postDelayed(mCallTimeRunnable, 1000);
    }

    @Override
    public void onTimeToCancelCall(ArrayList<Long> cancelUserIds) {
        TZLog.i(tag, "onTimeToCancelCall users=" + cancelUserIds);
        for (Long userId : new ArrayList<Long>(cancelUserIds)) {
            sendSignal(SIGNAL_CANCEL, String.valueOf(userId));
            mCallParticipantsManager.updateParticipantState(userId, CallParticipant.CallParticipantState.INIT);
        }
        // All ids are taken to belong to one command, found through the first id. An empty list
        // removes no command.
        CallingCommand cmd = cancelUserIds.isEmpty() ? null : getCallingCommandByUserId(cancelUserIds.get(0));
        removeCallingCommand(cmd);
        // The whole call ends only while it is still ringing and no other invite is pending.
        // Otherwise only these users are dropped, and listeners get the list.
        if (mCallState == CallState.CALLING && !isCallingUser()) {
            finishCall(CallMotion.CALL_OUT, true);
            for (DTCallListener listener : mListeners) {
                listener.onCallCanceled(this, false);
            }
            endNotify();
        } else {
            for (DTCallListener listener : mListeners) {
                listener.onCallCanceled(this, cancelUserIds);
            }
        }
    }

    public void cancelCallUser(long userId) {
        CallingCommand cmd = getCallingCommandByUserId(userId);
        if (cmd == null) {
            return;
        }
        // Unlike a timeout, a manual cancel never ends the call, even when it was the last pending
        // invite.
        sendSignal(SIGNAL_CANCEL, String.valueOf(userId));
        removeCallingCommand(cmd);
        mCallParticipantsManager.updateParticipantState(userId, CallParticipant.CallParticipantState.INIT);
        ArrayList<Long> canceled = new ArrayList<Long>();
        canceled.add(userId);
        for (DTCallListener listener : mListeners) {
            listener.onCallCanceled(this, canceled);
        }
    }

    public void sendCancelCallMessage() {
        for (Long userId : getCallingUsers()) {
            sendSignal(SIGNAL_CANCEL, String.valueOf(userId));
        }
    }

    /**
     * Stops calling; isTimeout tells that nobody answered in time rather than that the user hung
     * up.
     */
    public void cancelCall(boolean isTimeout) {
        TZLog.i(tag, "cancelCall isTimeout=" + isTimeout + " state=" + mCallState);
        sendCancelCallMessage();
        // Iterates a copy because removeCallingCommand removes from mCallingCommands.
        for (CallingCommand cmd : new ArrayList<CallingCommand>(mCallingCommands)) {
            removeCallingCommand(cmd);
        }
        // When the call is connected, cancelling only stops ringing the pending users and the call
        // goes on.
        if (isCallConnected()) {
            return;
        }
        finishCall(CallMotion.CALL_CANCELED, true);
        for (DTCallListener listener : mListeners) {
            // The flag is true when the user cancelled and false on a timeout.
            listener.onCallCanceled(this, !isTimeout);
        }
        endNotify();
    }

    public void callDeclinedByUser(String userId) {
        // The declining user shows as BUSY; the call itself is not ended here.
        mCallParticipantsManager.updateParticipantState(Long.valueOf(userId), CallParticipant.CallParticipantState.BUSY);
        for (DTCallListener listener : mListeners) {
            listener.onCallDeclinedByUser(this, userId);
        }
    }

    public void showBusyState() {
        for (DTCallListener listener : mListeners) {
            listener.onCallShowBusy(this);
        }
    }

    public void scheduleTimerToEndCallCauseOfBusy() {
        // WILL_END lets the UI show busy before the end. If the call leaves WILL_END within the 3
        // s, the delayed end does nothing.
        mCallState = CallState.WILL_END;
        for (DTCallListener listener : mListeners) {
            listener.onCallWillended(this);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallState == CallState.WILL_END) {
                    endCall(true);
                }
            }
        }, BUSY_END_DELAY_MS);
    }

    // ---- incoming call

    public void bindCallService() {
        PowerManager pm = (PowerManager) DTApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        // The null check keeps a second bind from taking another lock. The one-hour timeout caps
        // the lock, and finishCall releases it sooner.
        if (pm != null && mCallWakeLock == null) {
            mCallWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "elrania:call");
            mCallWakeLock.acquire(60 * 60 * 1000L);
        }
    }

    /**
     * Can run more than once: the lock is released only while held and is then dropped.
     */
    private void releaseCallService() {
        if (mCallWakeLock != null) {
            if (mCallWakeLock.isHeld()) {
                mCallWakeLock.release();
            }
            mCallWakeLock = null;
        }
    }

    public void playRingtone(boolean comeFromBackground) {
        TZLog.i(tag, "playRingtone comeFromBackground=" + comeFromBackground);
        try {
            // Plays the device's default ringtone. Any failure is logged, and the call goes on
            // without ringing.
            mRingtone = RingtoneManager.getRingtone(DTApplication.getInstance(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (mRingtone != null) {
                mRingtone.play();
            }
        } catch (Exception e) {
            TZLog.e(tag, "playRingtone e=" + e.getMessage());
        }
    }

    public void stopAudioPlayer() {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
    }

    public void pickupCall() {
        // Only an invite still in INCOMING can be answered, so a second tap does nothing.
        if (mIncomingCallMsg == null || mCallState != CallState.INCOMING) {
            return;
        }
        stopAudioPlayer();
        mCallState = CallState.ANSWERING;
        for (DTCallListener listener : mListeners) {
            listener.onCallAnswering(this);
        }
        // The answer is sent, and then the caller joins locally and the call goes straight to
        // CONNECTED without waiting for a reply.
        sendSignal(SIGNAL_ANSWER, mIncomingCallMsg.getSenderId());
        userJoined(Long.valueOf(mIncomingCallMsg.getSenderId()));
        switchToCallConnectedState();
    }

    public void joinCall() {
        pickupCall();
    }

    /**
     * The callee's voicemail picked up the call.
     */
    public void onPickupCall() {
        // Clears the flag set by transferToVoiceMail.
        mTransferingToVoiceMail = false;
        if (!isCallConnected()) {
            switchToCallConnectedState();
        }
    }

    public void transferToVoiceMail() {
        if (mIncomingCallMsg == null) {
            return;
        }
        mTransferingToVoiceMail = true;
        stopAudioPlayer();
        // Voicemail is reached by sending the decline signal. The call is not finished here, and
        // listeners only hear that a property changed.
        sendSignal(SIGNAL_DECLINE, mIncomingCallMsg.getSenderId());
        for (DTCallListener listener : mListeners) {
            listener.onCallPropertyChanged(this);
        }
    }

    public void declineCall() {
        stopAudioPlayer();
        // The decline goes through DTCallManager, and then the call finishes without a record or
        // motion.
        DTCallManager.getInstance().declineCall(mIncomingCallMsg);
        finishCall(null, false);
        for (DTCallListener listener : mListeners) {
            listener.onCallDeclined(this);
        }
        endNotify();
    }

    /**
     * The caller gave up before we answered: a missed call.
     */
    public void dimissIncomingCall() {
        stopAudioPlayer();
        // Saved as CALL_MISSED, which buildCallRecord stores unread.
        finishCall(CallMotion.CALL_MISSED, true);
        for (DTCallListener listener : mListeners) {
            listener.onCallMissed(this);
        }
        endNotify();
    }

    public void dismissIncomingCallWithoutSavingRecord() {
        stopAudioPlayer();
        finishCall(null, false);
        endNotify();
    }

    // ---- during the call

    public void mute() {
        mMuted = true;
        for (DTCallListener listener : mListeners) {
            listener.onCallMuted(this);
        }
    }

    public void unmute() {
        mMuted = false;
        for (DTCallListener listener : mListeners) {
            listener.onCallUnmuted(this);
        }
    }

    public void muteUser(long userId) {
        // Another user's mute only refreshes the participant view; this call's listeners are not
        // told.
        mMutedUsers.add(userId);
        mCallParticipantsManager.notifyDataHasChanged();
    }

    public void unmuteUser(long userId) {
        mMutedUsers.remove(userId);
        mCallParticipantsManager.notifyDataHasChanged();
    }

    public void setSpeakerOpened(boolean opened) {
        mSpeakerOpened = opened;
        AudioManager audioManager = (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(opened);
        }
    }

    public void enableProximityDetector(boolean enable) {
        PowerManager pm = (PowerManager) DTApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        if (enable) {
            // Takes the proximity lock only where the device supports that level, one at a time,
            // and for at most an hour.
            if (mProximityWakeLock == null && pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                mProximityWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "elrania:proximity");
                mProximityWakeLock.acquire(60 * 60 * 1000L);
            }
        } else if (mProximityWakeLock != null) {
            if (mProximityWakeLock.isHeld()) {
                mProximityWakeLock.release();
            }
            mProximityWakeLock = null;
        }
    }

    public void prepareGroupContext(long groupId) {
        // Makes this a group call by the id alone; the group is not looked up.
        mGroupId = groupId;
        mUserId = String.valueOf(groupId);
        for (DTCallListener listener : mListeners) {
            listener.onGroupPrepareed(this);
        }
    }

    public void kickoffUserFromCall(long userId) {
        // Only the host of a group call can remove users.
        if (!isGroupCallHost()) {
            return;
        }
        sendSignal(SIGNAL_REMOVE_FROM_CALL, String.valueOf(userId));
        userLeft(userId);
    }

    private void userLeft(long userId) {
        // The long is boxed, so this removes by value, not by index. A removed user also loses any
        // speaker slot.
        mUsersInCall.remove(userId);
        mActiveSpeakers.remove(userId);
        mCallParticipantsManager.updateParticipantState(userId, CallParticipant.CallParticipantState.INIT);
        for (DTCallListener listener : mListeners) {
            listener.onUserLeft(this, userId);
        }
    }

    public void handleUserAskCallRequest(long userId) {
        // Rings a user only while the call is up and they are neither in it nor being rung, so
        // repeated requests send one invite.
        if (isCallConnected() && !isUserInCall(userId) && getCallingCommandByUserId(userId) == null) {
            callUser(userId);
        }
    }

    /**
     * Asks the call's host to let this user speak; the host's answer comes back as
     * handleRequestToBeActiveSpeakerReslut.
     */
    public void RequestToBeActiveSpeaker() {
        // The host never sends a request to itself.
        if (mCallHostId != null && !isHost()) {
            sendSignal(SIGNAL_REQUEST_ACTIVE_SPEAKER, mCallHostId);
        }
    }

    public void handleToBeActiveSpeakerRequest(long userId) {
        if (!isGroupCallHost()) {
            return;
        }
        // A granted user holds one of the 8 slots until userLeft removes them.
        if (mActiveSpeakers.size() < MAX_ACTIVE_SPEAKERS) {
            mActiveSpeakers.add(userId);
            sendSignal(SIGNAL_ACTIVE_SPEAKER_SUCCESS, String.valueOf(userId));
        } else {
            sendSignal(SIGNAL_ACTIVE_SPEAKER_FAILED, String.valueOf(userId));
        }
        mCallParticipantsManager.notifyDataHasChanged();
    }

    public void handleRequestToBeActiveSpeakerReslut(boolean success) {
        // A refusal also makes a user who was a speaker a listener.
        mIsSpeaker = success;
        for (DTCallListener listener : mListeners) {
            if (success) {
                listener.onPromoteToSpeaker(this, false);
            } else {
                listener.onDemoteToListener(this);
            }
        }
    }

    public void promoteToSpeaker() {
        mIsSpeaker = true;
        for (DTCallListener listener : mListeners) {
            listener.onPromoteToSpeaker(this, false);
        }
    }

    public void demoteToListener() {
        mIsSpeaker = false;
        // A non-host who steps down tells the host; the host demoting itself sends nothing.
        if (mCallHostId != null && !isHost()) {
            sendSignal(SIGNAL_DEMOTE_TO_LISTENER, mCallHostId);
        }
        for (DTCallListener listener : mListeners) {
            listener.onDemoteToListener(this);
        }
    }

    public void handleTelephonyCallConnected() {
        // A phone call during a connected call sets ONHOLD, which stops the timer at its next
        // tick. handleTelephonyCallDisconnected resumes the call.
        if (isCallConnected()) {
            mCallState = CallState.ONHOLD;
            for (DTCallListener listener : mListeners) {
                listener.onCallPropertyChanged(this);
            }
        }
    }

    public void handleTelephonyCallDisconnected() {
        if (mCallState == CallState.ONHOLD) {
            switchToCallConnectedState();
        }
    }

    public void onReceiveFreeCallUserInfoSyncMessage(DTMessage msg) {
        try {
            // The content is parsed as JSON, and only keys that are present overwrite nodeId and
            // transactionId. A parse failure keeps both values but still notifies listeners.
            JSONObject syncInfo = new JSONObject(msg.getContent());
            if (syncInfo.has("nodeId")) {
                mNodeId = syncInfo.optLong("nodeId");
            }
            if (syncInfo.has("transactionId")) {
                mTransactionId = syncInfo.optLong("transactionId");
            }
        } catch (Exception e) {
            TZLog.e(tag, "onReceiveFreeCallUserInfoSyncMessage e=" + e.getMessage());
        }
        for (DTCallListener listener : mListeners) {
            listener.onCallPropertyChanged(this);
        }
    }

    // ---- end of the call

    /**
     * The user (us or another) hung up. In a group call another user leaving only removes them
     * until nobody else is left.
     */
    public void endCallByUser(long userId) {
        long me = DtAppInfo.getInstance().getMyUserIdAsLong();
        // In a group call with 2 or more others joined, another user's hang-up only removes them.
        // With 1 left, that hang-up ends the whole call.
        if (userId != me && isGroupCall() && mUsersInCall.size() > 1) {
            userLeft(userId);
            return;
        }
        if (userId == me) {
            // Our own hang-up while still ringing is a cancel, recorded as CALL_CANCELED.
            if (mCallState == CallState.CALLING) {
                cancelCall(false);
                return;
            }
            // End signals go out only for our own hang-up; when another user ended the call, they
            // sent it.
            sendSignalToAll(SIGNAL_END);
        }
        boolean wasConnected = isCallConnected();
        // A call that never connected is recorded as missed.
        finishCall(wasConnected ? null : CallMotion.CALL_MISSED, true);
        for (DTCallListener listener : mListeners) {
            listener.onCallEndedByUser(this, userId);
        }
        endNotify();
    }

    public void endCall(boolean saveRecord) {
        // Once ENDED, a second endCall sends nothing and saves no second record.
        if (mCallState == CallState.ENDED) {
            return;
        }
        if (isCallConnected() || mCallState == CallState.CALLING) {
            // Still ringing sends a cancel and connected sends an end. INCOMING, ANSWERING and
            // WILL_END send nothing.
            sendSignalToAll(mCallState == CallState.CALLING ? SIGNAL_CANCEL : SIGNAL_END);
        }
        finishCall(null, saveRecord);
        endNotify();
    }

    public void exitCallWithoutSavingRecord() {
        sendSignalToAll(SIGNAL_END);
        finishCall(null, false);
        endNotify();
    }

    /**
     * Ends this call and answers the incoming call of the message.
     */
    public void endCurrentCallEndAnswerNewCall(DTCallSignalMessage msg, boolean saveRecord) {
        // The old call is ended and unregistered first, so only the new call is registered when it
        // is picked up.
        endCall(saveRecord);
        DTCall newCall = new DTCall(msg);
        // The listener must be attached before pickupCall, or the answer and connect events would
        // reach nobody.
        newCall.addCallListener(me.elrania.app.im.manager.ChatMgr.getInstance());
        DTCallManager.getInstance().addCall(newCall);
        newCall.pickupCall();
    }

    public void exitCurrentCallAndRejoinNewCall(DTCallSignalMessage msg, boolean shouldExitCurrentCall) {
        if (shouldExitCurrentCall) {
            endCurrentCallEndAnswerNewCall(msg, true);
        } else {
            // Staying in the current call adds the sender to it instead.
            addUserToCall(Long.valueOf(msg.getSenderId()));
        }
    }

    private void finishCall(CallMotion motion, boolean saveRecord) {
        // Timer, ringtone, wake locks and pending invites are stopped first, so none outlives the
        // call. The end time is fixed before the record is built from it.
        mHandler.removeCallbacks(mCallTimeRunnable);
        stopAudioPlayer();
        enableProximityDetector(false);
        releaseCallService();
        for (CallingCommand cmd : new ArrayList<CallingCommand>(mCallingCommands)) {
            removeCallingCommand(cmd);
        }
        mEndTime = System.currentTimeMillis();
        mCallState = CallState.ENDED;
        mCallRecord = buildCallRecord(motion);
        if (saveRecord) {
            HistoryMgr.getInstance().saveRecord(mCallRecord);
        }
        // Unregistered here, before the callers of finishCall notify listeners.
        DTCallManager.getInstance().removeCall(this);
        PSTNCallManager.getInstance().handleElraniaCallEnded(this);
    }

    private void endNotify() {
        for (DTCallListener listener : mListeners) {
            listener.onCallEnded(this);
        }
    }

    private CallRecord buildCallRecord(CallMotion motion) {
        CallRecord record = new CallRecord();
        record.setCallSessionId(String.valueOf(mCallSessionId));
        record.setTransactionId(String.valueOf(mTransactionId));
        // a call's length starts at the answer, not while it rang
        record.setStartTime(mConnectedTime != 0 ? mConnectedTime : mStartTime);
        record.setEndTime(mEndTime);
        record.setGroupCall(isGroupCall());
        // A type set through setCallRecordType wins over the ending path's motion, and with
        // neither, the direction decides. Example: a connected outgoing call closed by endCall
        // gets CALL_OUT.
        CallMotion callMotion = mCallRecordType != null ? mCallRecordType : motion;
        if (callMotion == null) {
            callMotion = mIncomingCallMsg != null ? CallMotion.CALL_IN : CallMotion.CALL_OUT;
        }
        record.setCallMotion(callMotion);
        // Only missed calls are stored unread.
        record.setIsRead(callMotion == CallMotion.CALL_MISSED ? 0 : 1);
        int callType = getCallType();
        // Inbound and PSTN-to-free calls are stored as record type 4, keyed by the caller's
        // number. Outgoing PSTN calls are type 1, keyed by the called number, and app calls are
        // type 0, keyed by mUserId.
        if (callType == 2 || callType == 3) {
            record.setCallType(4);
            record.setCallId(getCallerPhoneNumber());
            // Types 2 and 3 both need an invite message, so mIncomingCallMsg is set here.
            record.setToPrivatePhoneNumber(mIncomingCallMsg.getTargetPhoneNumber());
        } else if (callType == 1) {
            record.setCallType(1);
            record.setCallId(getCallingPhoneNumber());
        } else {
            record.setCallType(0);
            record.setCallId(mUserId);
        }
        return record;
    }
}
