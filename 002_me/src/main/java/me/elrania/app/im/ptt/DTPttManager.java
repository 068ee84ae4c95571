/*
 * Coordinates push-to-talk voice messaging for the whole app through one shared instance.
 * Recording and sending go through a single DTPttSender, receiving through DTPttReceiver objects
 * keyed by message id and sender id, and playback through per-message players plus one file player
 * for finished messages. Incoming messages enter at onReceiveMessage. The sender, receivers,
 * players and the voice message dialog report back through the listener methods implemented here,
 * and each event is passed on to one DTPttManagerListener. The receiver map is written to a file
 * whenever it is added to or removed from, and at other points, and it is reloaded in the
 * constructor so unfinished downloads survive a restart. Broadcast receivers registered at
 * construction react to calls, headset and Bluetooth changes, going to the background and
 * connection changes by stopping talk, muting or stopping playback, rerouting audio, and
 * restarting or halting downloads.
 */
package me.elrania.app.im.ptt;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCall.CallState;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.chat.voicemail.ChatVoicemailPlayMgr;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.datatype.message.DTMessageFactory;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.MessageVoiceMsgDialog;
import me.elrania.app.im.dialog.MessageVoiceMsgDialog.VoiceMsgDialogType;
import me.elrania.app.im.dialog.MessageVoiceMsgDialogListener;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.ptt.DTVoicePlayer.VoicePlayerState;
import me.elrania.app.im.ptt.VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTAudioPlayerManager;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtVoiceCancelMessage;
import me.syvovik.app.im.datatype.message.DtVoiceEndMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.datatype.message.DtVoiceObjectEndMessage;
import me.syvovik.app.im.datatype.message.DtVoiceObjectMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.tracker.EventTracker;

public class DTPttManager implements DTPttSenderListener, DTPttReceiverListener, DTVoicePlayerListener, DTVoiceFilePlayerListener, MessageVoiceMsgDialogListener {
    private static final String tag = "PushToTalk";

    /**
     * Non-null exactly while a talk is under way: startTalk sets it, stopTalk and cancelTalk clear
     * it, and isPushToTalkStarted and getCurrentTalkUserId read only this field.
     */
    private DTPttSender mCurrentSpeaker = null;

    /**
     * Outgoing session shared by successive talks. startTalk creates it only when it is null; it
     * is released and cleared when the sender reports it closed, when recording fails to start, or
     * when the app disconnects.
     */
    private DTPttSession mSpeakerSession = null;
    /**
     * Single listener for all forwarded events; almost every callback checks it for null, so
     * events are simply dropped while none is set.
     */
    private DTPttManagerListener mListener = null;

    /**
     * Incoming voice messages still being received or downloaded, keyed by
     * makeMapKeyByMsgIdAndSenderId. Its initializer leaves it null, and initPttReceiverMap fills
     * it from the constructor, which runs after every field initializer, so the null here never
     * overwrites the loaded map.
     */
    private HashMap<String, DTPttReceiver> mPttReceiverMap = null;
    /**
     * Players made by receivers for messages whose data a receiver still holds, stored under the
     * same msgId-senderId key as the receiver map; onVoicePlayerStop releases and removes an entry
     * when its player stops.
     */
    private HashMap<String, DTVoicePlayer> mVoicePlayerMap;

    /**
     * One joined incoming session per sender, keyed by the sender id string; joinVoiceSession
     * replaces an entry when that sender's session id changes, and onPttReceiverSessionClosed
     * removes it.
     */
    private HashMap<String, DTPttSession> mJoinedVoiceSessionMap = new HashMap<String, DTPttSession>();

    /**
     * Built on the thread that constructs the instance, so posted work runs on that thread's
     * looper; used to defer the recording-stop callback.
     */
    private Handler mHandler = new Handler();

    /**
     * The only player for messages with no receiver left, built from the stored file path.
     * playVoiceMessage stops and releases the old one before making a new one, so at most one
     * exists at a time.
     */
    private DTVoiceFilePlayer mCurrentVoicePlayer;

    /**
     * Maximum number of voice message play allowed.
     */
    public static final int MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED = 4;

    /**
     * Counts startTalk calls; onPttSpeakerRecordingStop keeps a copy and compares it at run time
     * to drop a stop event from an earlier talk.
     */
    private int voiceIndex = 0;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, which the JVM does
     * once and under its class-init lock, on the first getInstance call.
     */
    public abstract static class DTPttManagerHolder {
        public static final DTPttManager INSTANCE = new DTPttManager();
    }

    public static DTPttManager getInstance() {
        return DTPttManagerHolder.INSTANCE;
    }

    /**
     * Restores the receiver map before registering anything, because both broadcast receivers and
     * handleAppConnected walk mPttReceiverMap and need it non-null. The two BroadcastReceiver
     * fields are assigned by their initializers before this body runs, so they are already set
     * when registered on the application context.
     */
    public DTPttManager() {
        initPttReceiverMap();

        mVoicePlayerMap = new HashMap<String, DTVoicePlayer>();

        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(BroadcastAction.INCOMING_CALL);
        homeFilter.addAction(BroadcastAction.APP_ENTER_BACKGROUND);
        homeFilter.addAction(BroadcastAction.APP_DISCONNECTED);
        homeFilter.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
        homeFilter.addAction(BroadcastAction.CALL_CONNECTED);
        homeFilter.addAction(BroadcastAction.DECLINE_CALL);
        homeFilter.addAction(Intent.ACTION_HEADSET_PLUG);

        DTApplication.getInstance().registerReceiver(mReceiver, homeFilter);

        //bluetooth
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        connectFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        connectFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        DTApplication.getInstance().registerReceiver(btReceiver, connectFilter);

        // When the server connection already exists, restored receivers resume downloading now
        // rather than waiting for the APP_LOGIN_SUCCESS broadcast that mReceiver routes to
        // handleAppConnected.
        if (AppConnectionManager.getInstance().isAppConnectedWithServer()) {
            handleAppConnected();
        }
    }

    /**
     * Treats a Bluetooth link coming up or going down like a wired headset plug event, but only
     * while no wired headset is in, so a wired headset keeps control of the route. The BT flag is
     * set after the plug handler runs, so anything those handlers call that reads the flag still
     * sees the previous value.
     */
    private BroadcastReceiver btReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //设备与手机连接的广播
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {

                if (!DTAudioUtility.isWiredHeadsetOn()) {
                    handleHeadsetPlugin();
                }

                DTAudioUtility.setIsBTConnected(true);
                TZLog.d(tag, String.format("bluetooth phone plug in"));
            }

            //设备与手机断开连接的广播
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED) || action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
                if (!DTAudioUtility.isWiredHeadsetOn()) {
                    handleHeadsetPlugout();
                }
                DTAudioUtility.setIsBTConnected(false);
                TZLog.d(tag, String.format("bluetooth phone plug out"));
            }
        }
    };

    /**
     * Routes each registered app broadcast to its handler through the static on* helpers; an
     * action that matches no branch is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // For ACTION_HEADSET_PLUG the state extra is 0 when unplugged and 1 when plugged
                // in; any other value, including the fallback used when the extra is missing,
                // matches no case and changes nothing.
                int state = intent.getIntExtra("state", 4);
                switch (state) {
                    case 0:
                        TZLog.d(tag, String.format("headset plug out"));
                        handleHeadsetPlugout();
                        break;
                    case 1:
                        TZLog.d(tag, String.format("headset plug in"));
                        handleHeadsetPlugin();
                        break;
                }
            } else if (intent.getAction().equals(BroadcastAction.INCOMING_CALL)) {
                TZLog.d(tag, "Receive incoming call notificaiton");
                DTPttManager.onIncomingCallArrived(DTPttManager.this);
            } else if (intent.getAction().equals(BroadcastAction.APP_ENTER_BACKGROUND)) {
                DTPttManager.onAppEnterBackground(DTPttManager.this);
            } else if (intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)) {
                DTPttManager.onAppDisconnected(DTPttManager.this);
            } else if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
                DTPttManager.onAppConnected(DTPttManager.this);
            } else if (intent.getAction().equals(BroadcastAction.CALL_CONNECTED)) {
                DTPttManager.onCallConnected(DTPttManager.this);
            } else if (intent.getAction().equals(BroadcastAction.DECLINE_CALL)) {
                DTPttManager.onDeclineCall(DTPttManager.this);
            }

        }
    };

    /**
     * Static entry points that only pass the call to the given instance; the anonymous receivers,
     * the posted runnable and the permission callback reach private members through these.
     */
    public static void onIncomingCallArrived(DTPttManager dtPttManager) {
        dtPttManager.handleIncomingCallArrived();
    }

    public static void onDeclineCall(DTPttManager dtPttManager) {
        dtPttManager.handleDeclineCall();
    }

    public static void onCallConnected(DTPttManager dtPttManager) {
        dtPttManager.handleCallConnected();
    }

    public static void onAppEnterBackground(DTPttManager dtPttManager) {
        dtPttManager.handleAppEnterBackground();
    }

    public static void onAppDisconnected(DTPttManager dtPttManager) {
        dtPttManager.handleAppDisconnected();
    }

    public static void onAppConnected(DTPttManager dtPttManager) {
        dtPttManager.handleAppConnected();
    }

    /**
     * Read by the runnable posted in onPttSpeakerRecordingStop so it sees the value current when
     * it runs, not when it was posted.
     */
    public static int getVoiceIndex(DTPttManager dtPttManager) {
        return dtPttManager.voiceIndex;
    }

    public static DTPttManagerListener getListener(DTPttManager dtPttManager) {
        return dtPttManager.mListener;
    }

    public static void dispatchVoiceMessage(DTPttManager dtPttManager, DtVoiceMessage msg) {
        dtPttManager.onReceiveVoiceMessage(msg);
    }

    /**
     * Replaces any previous listener; passing null silences every forwarded event.
     */
    public void setListener(DTPttManagerListener listener) {
        mListener = listener;
    }

    // ****************** Override Function **********************
    @Override
    public void onPttSpeakerRecordingStart() {
        TZLog.d(tag, String.format("onPttSpeakerRecordingStart"));
        if (mListener != null) {
            mListener.onPttRecordingStart();
        }
    }

    /**
     * The level goes to both the listener and an open dialog, so either view can draw it.
     */
    @Override
    public void onPttSpeakerRecrodingVolumeUpdate(int volume) {
        if (mListener != null) {
            mListener.onPttRecrodingVolumeUpdate(volume);
        }

        if (mVoiceMsgDialog != null) {
            mVoiceMsgDialog.updateSelfVolume(volume);
        }
    }

    /**
     * Recording progress, like the volume, goes to the listener and to an open dialog.
     */
    @Override
    public void onPttSpeakerRecordingTimeUpdate(int progress) {
        if (mListener != null) {
            mListener.onPttRecordingTimeUpdate(progress);
        }

        if (mVoiceMsgDialog != null) {
            mVoiceMsgDialog.updateRecordingTime(progress);
        }
    }

    @Override
    public void onPttSpeakerVoiceMessageCreate(DtVoiceMessage Message) {
        if (mListener != null) {
            mListener.onPttVoiceMessageCreate(Message);
        }
    }

    /**
     * Hitting the recording limit ends the talk the same way as the user letting go, through
     * stopTalk, so a message that holds sound is still sent.
     */
    @Override
    public void onPttSpeakerRecordingReachTheMaximumLimit(DTPttSender speaker) {
        stopTalk();
    }

    /**
     * Defers the listener calls through mHandler and drops them if another startTalk ran in
     * between. Example: voiceIndex is 3 when this fires, so index is 3; if the user starts a new
     * talk before the runnable runs, voiceIndex becomes 4, 3 != 4, and this stop is never
     * reported. When the message is valid the listener also gets its data as ready.
     */
    @Override
    public void onPttSpeakerRecordingStop(final DTPttSender pttSender) {

        TZLog.d(tag, "onPttSpeakerRecordingStop");

        if (mListener != null) {
            final int index = voiceIndex;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    TZLog.d(tag, "onPttSpeakerRecordingStop... index = " + index + ", voiceIndex = " + getVoiceIndex(DTPttManager.this));
                    if (index != getVoiceIndex(DTPttManager.this)) return;
                    getListener(DTPttManager.this).onPttRecordingStop(pttSender.isVoiceMessageValid());
                    if (pttSender.getVoiceMessage() != null) {
                        getListener(DTPttManager.this).onPttVoiceMessageDataPrepared(pttSender.getVoiceMessage());
                    }
                }
            });
        }

    }

    /**
     * Ends the talk first, then releases the session only if it is the one still held, so a closed
     * older session cannot release the current one.
     */
    @Override
    public void onPttSpeakerRecordingSessionClosed(DTPttSession session) {
        TZLog.d(tag, String.format("onPttSpeakerRecordingSessionClosed sessionId(%d)", session.getSessionId()));
        stopTalk();
        if (mSpeakerSession == session) {
            mSpeakerSession.release();
            mSpeakerSession = null;
        }
    }

    /**
     * Cleans up a failed start in order: end the talk, notify the listener, close a recording
     * dialog for that same user, and release the speaker session so the next startTalk builds a
     * fresh one.
     */
    @Override
    public void onPttSpeakerFailedToStartRecording(DTPttSender pttSender) {
        TZLog.d(tag, "onPttSpeakerFailedToStartRecording");

        //Show and handle the recording failed.
        stopTalk();

        if (mListener != null) {
            mListener.onPttFailedToStartRecording();
        }

        if (mVoiceMsgDialog != null) {
            if (mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
                // Only a recording dialog whose recording user matches the sender's user id is
                // closed; a dialog for another user stays open. The recording user id is parsed
                // with Long.valueOf, so it must be numeric.
                if (mVoiceMsgDialog.getRecordingUserId() != null && pttSender.getUserId() == Long.valueOf(mVoiceMsgDialog.getRecordingUserId())) {
                    dismissVoiceMessageDialog();
                }
            }
        }

        if (mSpeakerSession != null) {
            mSpeakerSession.release();
            mSpeakerSession = null;
        }
    }

    @Override
    public void onPttSpeakerRecordingCanceled(DTPttSender pttSender) {

    }

    // ****************** Override Function **********************
    @Override
    public void onPttReceiverOtherVolumeUpdate(int volume) {
        if (mVoiceMsgDialog != null) {
            mVoiceMsgDialog.updateOtherVolume(volume);
        }
    }

    @Override
    public void onPttReceiverSpeakingFinished(String msgId, String senderId, int duration) {
        if (mListener != null) {
            mListener.onPttVoiceMessageEnded(msgId, senderId, duration);
        }
    }

    @Override
    public void onPttReceiverStartRealtimePlaying(String msgId, String senderId) {
        if (mListener != null) {
            mListener.onVoicePlayerStarted(msgId, senderId);
        }
    }

    @Override
    public void onPttReceiverStopRealtimePlaying(String msgId, String senderId) {
        if (mListener != null) {
            mListener.onVoicePlayerStoped(msgId, senderId);
        }
    }

    /**
     * Once a receiver's data is fully downloaded it leaves the map, and so the saved file, and its
     * message goes to the listener as ready to play; an open dialog is first told the sender has
     * finished. A missing receiver is reported through ErrorReporter and otherwise ignored.
     */
    @Override
    public void onPttReceiverVoiceDataDownloaded(String path, int duration, final String voiceMessageId, final String senderId) {
        TZLog.i(tag, String.format("onPttReceiverVoiceDataDownloaded msgId(%s) senderId(%s)", voiceMessageId, senderId));

        String key = makeMapKeyByMsgIdAndSenderId(voiceMessageId, senderId);
        final DTPttReceiver pttReceiver = mPttReceiverMap.get(key);

        ErrorReporter.assertNotNull("pttReceiver should not be null", pttReceiver);


        if (pttReceiver != null) {
            if (mVoiceMsgDialog != null) {
                mVoiceMsgDialog.handleVoiceMessageFinishingSpeaking(voiceMessageId, senderId);
            }
            removePttReceiverFromMap(key);

            if (mListener != null) {
                mListener.onPttVoiceMessageDataPrepared(pttReceiver.getVoiceMessage());
            }
        }
    }

    /**
     * Releases the closed incoming session and drops the sender's entry, keyed by the owner id as
     * a string, so the next message from that sender joins a new session.
     */
    @Override
    public void onPttReceiverSessionClosed(DTPttSession session) {
        TZLog.w(tag, String.format("onPttReceiverSessionClosed sessionId(%d)", session.getSessionId()));
        session.release();

        long senderId = session.getSessionOwnerId();
        String key = String.valueOf(senderId);
        mJoinedVoiceSessionMap.remove(key);
    }


    // ****************** Override Function **********************
    @Override
    public void onVoicePlayerStart(DTVoicePlayer player) {
        if (mListener != null) {
            mListener.onVoicePlayerStarted(player.getVoiceMessageId(), player.getVoiceSenderId());
        }
    }

    @Override
    public void onVoicePlayerPause(DTVoicePlayer player) {
        if (mListener != null) {
            mListener.onVoicePlayerPaused(player.getVoiceMessageId(), player.getVoiceSenderId());
        }
    }

    @Override
    public void onVoicePlayerResume(DTVoicePlayer player) {
        if (mListener != null) {
            mListener.onVoicePlayerResumed(player.getVoiceMessageId(), player.getVoiceSenderId());
        }
    }

    /**
     * After notifying the listener and the dialog, frees the map player for this message and tells
     * its receiver it is gone, so the receiver does not hand it out again. A player not found in
     * the map skips the release but still reaches the audio mode check below.
     */
    @Override
    public void onVoicePlayerStop(DTVoicePlayer player) {
        if (mListener != null) {
            mListener.onVoicePlayerStoped(player.getVoiceMessageId(), player.getVoiceSenderId());
        }

        if (mVoiceMsgDialog != null) {
            mVoiceMsgDialog.handleVoiceMessagePlayerStop(player.getVoiceMessageId(), player.getVoiceSenderId());
        }

        // Release the player kept in the voice player map
        String key = makeMapKeyByMsgIdAndSenderId(player.getVoiceMessageId(), player.getVoiceSenderId());
        DTVoicePlayer tempPlayer = mVoicePlayerMap.get(key);
        if (tempPlayer != null) {
            TZLog.d(tag, "Find player in voice player map");
            tempPlayer.release();
            mVoicePlayerMap.remove(key);

            DTPttReceiver pttReceiver = getPttReceiverByMsgIdAndSenderId(player.getVoiceMessageId(), player.getVoiceSenderId());
            if (pttReceiver != null) {
                pttReceiver.onVoicePlayerDestroyed(tempPlayer);
            }
        }

        int currentMode = DTAudioUtility.getAudioMode();

        // Checked after the removal above, so the player that just stopped is no longer counted.
        boolean isPlaying = isPlayingVoiceMessage();

        TZLog.i(tag, "voice player stop set mode : " + currentMode + "isPlaying voice: " + isPlaying);

        // startPlay and unmuteRealtimePlay switch to TpClient's audio mode; this is where that
        // mode is undone, but only once no voice message of any kind is playing.
        if (currentMode != AudioManager.MODE_NORMAL && !isPlaying) {

            DTAudioUtility.setAudioMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void onRemainPlayTimeChanged(int remainTime, String msgId, String senderId) {
        if (mListener != null) {
            mListener.onVoicePlayerRemainPlayTimeChanged(remainTime, msgId, senderId);
        }
    }

    // ****************************** MessageVoiceMsgDialogListener ********************************
    @Override
    public boolean onVoiceMessageDialogCanPlayVoiceMessage(DtVoiceMessage voiceMsg) {
        return canPlayVoiceMessage(voiceMsg);
    }

    /**
     * Picks the incoming message the dialog should show next: senders still speaking, minus those
     * whose chat is open, and in walkie-talkie mode minus those not in realtime play. The list is
     * sorted by timestamp ascending and the first entry taken, so the earliest wins; with
     * timestamps 500 and 300 the message at 300 is returned. Returns null when nothing qualifies,
     * which the cancel and recall paths use to close the dialog.
     */
    @Override
    public DtVoiceMessage onVoiceMessageDialogGetRecentSpeakingVoiceMessage() {
        ArrayList<DtVoiceMessage> messages = new ArrayList<DtVoiceMessage>();

        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isSenderSpeaking()) {
                DtVoiceMessage voiceMessage = receiver.getVoiceMessage();
                if (voiceMessage != null) {
                    if (ChatMgr.getInstance().isInChatUIofUser(voiceMessage.getConversationUserId())) {
                        continue;
                    }
                    if (DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode() && !receiver.isRealtimePlaying()) {
                        continue;
                    }
                    messages.add(voiceMessage);
                } else {
                    TZLog.d(tag, String.format("Voice message is null"));
                }
            }
        }

        Collections.sort(messages, new Comparator<DtVoiceMessage>() {
            @Override
            public int compare(DtVoiceMessage lhs, DtVoiceMessage rhs) {
                long result = lhs.getMsgTimestamp() - rhs.getMsgTimestamp();
                return (int) result;
            }

        });

        DtVoiceMessage msg = null;
        if (messages.size() > 0) {
            msg = messages.get(0);
        }

        return msg;
    }

    /**
     * Asks the tracked receiver, or failing that the current outgoing message, whether its sender
     * is still speaking.
     */
    @Override
    public boolean onVoiceMessageDialogQueryVoiceMessageSenderIsSpeaking(DtVoiceMessage voiceMsg) {
        return isVoiceMessageSenderSpeaking(voiceMsg.getMsgId(), voiceMsg.getSenderId());
    }

    /**
     * Returns true once startTalk has been called, but startTalk can still refuse a group talk at
     * its limit, so true does not prove recording began. Returns false when there is no recording
     * user, no conversation for it, or when DTPttUtil.canPushToTalk says no. The recording user id
     * must be numeric, since Long.valueOf throws NumberFormatException otherwise.
     */
    @Override
    public boolean onVoiceMessageDialogRecord(MessageVoiceMsgDialog voiceMsgDialog) {

        if (voiceMsgDialog.getRecordingUserId() != null) {

            DTCall currCall = DTCallManager.getInstance().getCurrentCall();
            // An outgoing call to the same user that is still in CALLING state is cancelled before
            // recording starts.
            if (currCall != null && currCall.getUserId().equals(voiceMsgDialog.getRecordingUserId())) {
                if (currCall.getCallState() == CallState.CALLING) {
                    currCall.cancelCall(false);
                }
            }

            DTConversation conversationObject = ConversationMgr.getInstance().getConversationFromMap(voiceMsgDialog.getRecordingUserId());

            ErrorReporter.assertNotNull("onVoiceMessageDialogRecord conversation should not be null", conversationObject);
            if (conversationObject == null) {
                EventTracker.getInstance().trackError("onVoiceMessageDialogRecord conversation object is null", false);
                return false;
            }

            boolean isGroup = conversationObject.isGroup();

            if (!DTPttUtil.canPushToTalk()) {
                return false;
            }

            startTalk(Long.valueOf(voiceMsgDialog.getRecordingUserId()), isGroup);
            return true;
        } else {
            TZLog.e(tag, "recording user is is null");
        }

        return false;
    }

    /**
     * Lets the dialog know whether any receiver is playing live right now.
     */
    @Override
    public boolean onVoiceMessageDialogIsRealtimePlayVoiceMessageExist() {
        return hasRealtimePlayingVoiceMessage();
    }

    /**
     * Ends the talk only if one is running.
     */
    @Override
    public void onVoiceMessageDialogStopTalk(MessageVoiceMsgDialog voiceMsgDialog) {
        if (isPushToTalkStarted()) {
            stopTalk();
        }
    }

    /**
     * playVoiceMessage acts as a toggle, so tapping listen again pauses or mutes the same message.
     */
    @Override
    public void onVoiceMessageDialogListen(MessageVoiceMsgDialog voiceMsgDialog) {
        DtVoiceMessage voiceMsg = voiceMsgDialog.getIncomingVoiceMessage();
        if (voiceMsg == null) {
            TZLog.e(tag, "onVoiceMessageDialogListen voiceMsg is null");
            return;
        }
        playVoiceMessage(voiceMsg);
    }

    /**
     * Unmutes through unmuteRealtimePlay so the audio mode and route are set before sound starts,
     * then tells the sender someone is listening if the sender is still speaking.
     */
    @Override
    public void onVoiceMessageDialogUnmute(MessageVoiceMsgDialog voiceMsgDialog) {
        DTMessage voiceMsg = voiceMsgDialog.getIncomingVoiceMessage();
        if (voiceMsg == null) {
            TZLog.e(tag, "onVoiceMessageDialogUnmute voiceMsg is null");
            return;
        }
        DTPttReceiver receiver = getPttReceiverByMsgIdAndSenderId(voiceMsg.getMsgId(), voiceMsg.getSenderId());
        if (receiver != null) {
            unmuteRealtimePlay(receiver);
            if (receiver.isSenderSpeaking()) {
                sendStartListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
            }
        }
    }

    /**
     * Mutes the receiver directly, since going quiet needs no audio mode change, and tells a
     * still-speaking sender that listening ended.
     */
    @Override
    public void onVoiceMessageDialogMute(MessageVoiceMsgDialog voiceMsgDialog) {
        DTMessage voiceMsg = voiceMsgDialog.getIncomingVoiceMessage();
        if (voiceMsg == null) {
            TZLog.e(tag, "onVoiceMessageDialogMute voiceMsg is null");
            return;
        }
        DTPttReceiver receiver = getPttReceiverByMsgIdAndSenderId(voiceMsg.getMsgId(), voiceMsg.getSenderId());
        if (receiver != null) {
            receiver.muteRealtimePlay();
            if (receiver.isSenderSpeaking()) {
                sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
            }
        }
    }

    /**
     * stopPlayVoiceMessage mutes a live message or stops its player; the sender is told listening
     * ended only while still speaking.
     */
    @Override
    public void onVoiceMessageDialogStopListening(MessageVoiceMsgDialog voiceMsgDialog) {
        DtVoiceMessage voiceObject = voiceMsgDialog.getIncomingVoiceMessage();
        if (voiceObject == null) {
            TZLog.e(tag, "onVoiceMessageDialogStopListening voice object is null");
            return;
        }
        stopPlayVoiceMessage(voiceObject.getMsgId(), voiceObject.getSenderId());
        if (isVoiceMessageSenderSpeaking(voiceObject.getMsgId(), voiceObject.getSenderId())) {
            sendEndListeningMessageToSenderOfVoiceMessage(voiceObject);
        }
    }

    /**
     * Dismisses the dialog if it is showing and always drops the reference, so later events stop
     * reaching it.
     */
    @Override
    public void onVoiceMessageDialogClose(MessageVoiceMsgDialog voiceMsgDialog) {
        TZLog.d(tag, String.format("onVoiceMessageDialogClose is showing(%b)", voiceMsgDialog.isShowing()));
        if (voiceMsgDialog.isShowing()) {
            voiceMsgDialog.dismiss();
        }
        TZLog.d(tag, String.format("onVoiceMessageDialogClose is showing(%b)", voiceMsgDialog.isShowing()));
        mVoiceMsgDialog = null;
    }

    /**
     * Does nothing when no dialog is tracked. A recording dialog already in its own user's chat is
     * left as it is; any other dialog is dismissed. The target chat is the recording user for
     * leave-message and recording dialogs and the incoming message's conversation otherwise, so
     * the incoming message must be non-null in that case. A recording dialog stays tracked, while
     * others are forgotten before navigating.
     */
    @Override
    public void onVoiceMessageDialogEnterChat(MessageVoiceMsgDialog voiceMsgDialog) {
        if (voiceMsgDialog == null) {
            return;
        }
        if (mVoiceMsgDialog == null){
            return;
        }

        String userId = "";

        DTMessage msg = voiceMsgDialog.getIncomingVoiceMessage();
        boolean isRecording = (voiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING);
        if (isRecording) {
            if (ChatMgr.getInstance().isInChatUIofUser(voiceMsgDialog.getRecordingUserId())) {
                // Do nothing
                return;
            }
        } else {
            if (voiceMsgDialog.isShowing()) {
                voiceMsgDialog.dismiss();
            }
        }

        // Switches the open chat into push-to-talk mode when it belongs to the conversation now
        // being talked to.
        if (ChatMgr.getInstance().isChatUIDisplayInFront() && msg != null && isPushToTalkStarted() && mCurrentSpeaker.getUserId() == Long.valueOf(msg.getConversationUserId())) {
            if (mListener != null) {
                mListener.onSwitchToPushToTalkMode();
            }
        }
        if (voiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.LEAVE_VOICE_MESSAGE || voiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
            userId = voiceMsgDialog.getRecordingUserId();
        } else {
            userId = msg.getConversationUserId();
        }
        if (!isRecording) {
            mVoiceMsgDialog = null;
        }
        ChatMgr.getInstance().chanageViewToChat(userId, DTApplication.getInstance().getMainActivity());
    }

    /**
     * Clears the field only when the stopping dialog is the tracked one, so an older dialog
     * stopping after a newer one was shown leaves the newer one tracked.
     */
    @Override
    public void onVoiceMessageDialogOnStop(MessageVoiceMsgDialog voiceMsgDialog) {
        if (mVoiceMsgDialog == null){
            return;
        }
        if (voiceMsgDialog==mVoiceMsgDialog){
            mVoiceMsgDialog = null;
        }
    }

    /**
     * Starts talking in the incoming message's conversation; the dialog must hold an incoming
     * message whose conversation id is numeric.
     */
    @Override
    public void onVoiceMessageDialogTalkBack(MessageVoiceMsgDialog voiceMsgDialog) {
        DTMessage msg = voiceMsgDialog.getIncomingVoiceMessage();
        startTalk(Long.valueOf(msg.getConversationUserId()), msg.isGroupChat());
    }

    /**
     * At most one dialog is tracked. Every method that shows a new dialog first dismisses or
     * replaces this one, and many callbacks read it for the recording user and the incoming
     * message.
     */
    private MessageVoiceMsgDialog mVoiceMsgDialog;

    /**
     * Routes incoming messages by type code to the handlers below, and any other type is ignored.
     * Each cast assumes the object matches its type code. Types 275 and 276 are the codes the
     * start and end listening senders below create, so one device's notices arrive at another
     * device's listening handlers.
     */
    public void onReceiveMessage(DTMessage msg) {
        if (msg.getMsgType() == 9) {
            onReceiveVoiceMessage((DtVoiceMessage) msg);
        } else if (msg.getMsgType() == 278) {
            onReceiveVoiceCancelMessage((DtVoiceCancelMessage) msg);
        } else if (msg.getMsgType() == 279) {
            onReceiveVoiceEndMessage((DtVoiceEndMessage) msg);
        } else if (msg.getMsgType() == 273) {
            onReceiveVoiceObjectMessage((DtVoiceObjectMessage) msg);
        } else if (msg.getMsgType() == 274) {
            onReceiveVoiceObjectEndMessage((DtVoiceObjectEndMessage) msg);
        } else if (msg.getMsgType() == 275) {
            onReceiveStartListeningMessage(msg);
        } else if (msg.getMsgType() == 276) {
            onReceiveEndListeningMessage(msg);
        } else if (msg.getMsgType() == 293) {
            onReceiveSwithToWalkieTalkieMessage(msg);
        }
    }

    /**
     * Opens push-to-talk with the message's conversation when the peer asks for it, unless a talk
     * is already running, the app is in the background, or there is no current activity.
     */
    private void onReceiveSwithToWalkieTalkieMessage(DTMessage msg) {
        TZLog.d(tag, "onReceiveSwithToWalkieTalkieMessage");
        if (isPushToTalkStarted()) {
            return;
        }

        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        long userId = Long.valueOf(msg.getConversationUserId());

        ServiceMgr.getInstance().startPushToTalkWithUser(userId, false, DTApplication.getInstance().getCurrentActivity());
    }

    /**
     * Handles type 9 messages. The message first goes into its conversation; for online,
     * non-forwarded messages from others an alert sound plays. Its voice is then processed only if the needed permissions are already held;
     * otherwise it returns here, and the permission callback's onSuccess feeds the same message
     * back in through dispatchVoiceMessage.
     */
    private void onReceiveVoiceMessage(final DtVoiceMessage msg) {
        TZLog.i(tag, String.format("receive a voice message sessionId(%d) streamId(%d) msgId(%s) objectId(%d) timestamp(%d)",
                msg.getSessionId(),
                msg.getStreamId(),
                msg.getMsgId(),
                msg.getVoiceObjectId(),
                msg.getMsgTimestamp()));

        // Like the other kinds, the message goes into its conversation (and the open chat); a new one is saved.
        if (ConversationMgr.getInstance().handleMessage(msg)) {
            ChatMgr.getInstance().insertDB(msg);
        }
        UIMgr.getInstance().refreshUIForChatForItem(msg.getConversationUserId(), msg);

        if (!msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            if (msg.isOnlineMessage() && !msg.getIsForwarded()) {
                TZLog.d(tag, "onReceiveVoiceMessage create MediaPlayer");
                DTAudioPlayerManager.getInstance().playSound(DTApplication.getInstance(), R.raw.walkie);
            }
        }

        final DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();

        if (dtActivity == null) {
            TZLog.i(tag, "start download message but activity ==null");
            return;
        } else {
            // Storage permissions are asked for only when PermissionHelper reports that audio
            // alone is not enough.
            String permissionMessageId = "voicemsg_receive";
            boolean isAutoRequestPermission = true;
            boolean isRecord = PermissionHelper.isAudioOnlyPermission();
            String[] permissions = isRecord ? new String[]{Manifest.permission.RECORD_AUDIO} :
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            // runWithPermission returns whether the permissions are held right now. If they get
            // granted later, onSuccess reruns this whole method through dispatchVoiceMessage,
            // including the conversation step and the alert sound; onFail does nothing, so a
            // refusal leaves the message with no receiver.
            boolean havePermission = dtActivity.runWithPermission(permissionMessageId,
                    isAutoRequestPermission, permissions, new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onSuccess(PermissionHelper.PermissionResult results) {
                            dispatchVoiceMessage(DTPttManager.this, msg);
                        }

                        @Override
                        public void onFail(PermissionHelper.PermissionResult results, boolean isForceReject) {

                        }
                    });

            // Without permission no receiver is created; only the toast is shown.
            if (!havePermission) {
                //request audio permission failed, then show the permission message.
                String notifyMessage = DTApplication.getInstance().getResources().getString(R.string.permission_msg_notifycation);
                CommonUtil.showToask(DTApplication.getInstance(), notifyMessage);
                return;
            }
        }

        String key = makeMapKeyByMsgIdAndSenderId(msg.getMsgId(), msg.getSenderId());
        // A receiver may already exist from an earlier copy of this message, from the restored
        // file, or from an end message that arrived first.
        DTPttReceiver pttReceiver = mPttReceiverMap.get(key);
        if (pttReceiver == null) {
            TZLog.i(tag, String.format("Create a new ptt receiver object msgId(%s) senderId(%s)", msg.getMsgId(), msg.getSenderId()));
            pttReceiver = new DTPttReceiver(msg);
            pttReceiver.setListener(this);

            key = makeMapKeyByMsgIdAndSenderId(msg.getMsgId(), msg.getSenderId());
            addPttReceiverIntoMap(key, pttReceiver);

            // A new online message is either fetched as a whole when forwarded, or joins the
            // sender's live session and may be unmuted.
            if (msg.isOnlineMessage()) {
                TZLog.d(tag, String.format("Receive a online voice message msgId(%s) senderid(%s)", msg.getMsgId(), msg.getSenderId()));

                if (msg.getIsForwarded()) {
                    TZLog.d(tag, String.format("Playing voice message reach the limit. isForwarded(%b)", msg.getIsForwarded()));
                    pttReceiver.startDownload();
                } else {
                    // join the voice session
                    TZLog.i(tag, "Receive online message");
                    joinVoiceSession(pttReceiver, msg.getSessionId());

                    // Live play starts only while the user looks at this conversation with the app
                    // in front, or is recording to that conversation.
                    boolean isUnmuted = (ChatMgr.getInstance().isInChatUIofUser(msg.getConversationUserId()) && !DTApplication.getInstance().isAppInBackground()) || isRecordingToUser(msg.getConversationUserId());
                    if (isUnmuted) {// Start real-time voice message play
                        TZLog.i(tag, String.format("unmute the realtime play sessionId(%d)", pttReceiver.getPttSession().getSessionId()));

                        boolean canPlay = this.canPlayVoiceMessage(msg);
                        boolean isSelfSent = msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId());

                        // Even then it is skipped during calls, while talking to another
                        // conversation, for self-sent messages, or once
                        // MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED live plays run. Starting
                        // it first stops every file and map player so only live audio sounds.
                        if (canPlay && !isSelfSent && !reachedMaximumRealtimePlayingVoiceMessageCount()) {
                            stopVoicePlayer();
                            unmuteRealtimePlay(pttReceiver);
                            if (mListener != null) {
                                mListener.onVoicePlayerStarted(msg.getMsgId(), msg.getSenderId());
                            }
                            // Send start listening message to message sender.
                            sendStartListeningMessageToSenderOfVoiceMessage(msg);
                        }

                    }

                    // The dialog is offered whether or not live play started;
                    // presentVoiceMsgDialogByVoiceMessage applies its own checks.
                    presentVoiceMsgDialogByVoiceMessage(msg);
                }
            } else if (msg.isOffline()) {
                TZLog.i(tag, String.format("Receive offline message msgId(%s) senderId(%s)", msg.getMsgId(), msg.getSenderId()));
                pttReceiver.startDownload();
            }
        } else {
            // An offline copy of a message already tracked refreshes the receiver and restarts its
            // download; a second online copy of a tracked message is only logged.
            if (msg.isOffline()) {
                TZLog.i(tag, String.format("Receive offline message msgId(%s) senderId(%s)", msg.getMsgId(), msg.getSenderId()));
                pttReceiver.handleReceiveVoiceMessage(msg);
                pttReceiver.startDownload();
            } else {
                TZLog.e(tag, String.format("Can't go here"));
            }
        }
    }

    /**
     * Keeps one session per sender. With no entry, a session is created from the message's session
     * id. With the same id the session is kept, but whichever receiver still holds it is stopped
     * first, so only the new receiver plays from it. With a different id the old session is
     * released and replaced. Example: sender 42 holds session 7; a message with session 7 stops
     * the old receiver and reuses session 7, while one with session 8 releases 7 and joins a new
     * 8. Sender ids must be numeric.
     */
    private void joinVoiceSession(DTPttReceiver pttReceiver, long sessionId) {
        DTPttSession session = mJoinedVoiceSessionMap.get(pttReceiver.getSenderId());
        if (session == null) {
            session = new DTPttSession(sessionId, Long.valueOf(pttReceiver.getSenderId()));
            mJoinedVoiceSessionMap.put(pttReceiver.getSenderId(), session);
        } else {
            TZLog.d(tag, String.format("Find the exist voice session(%d)", sessionId));
            if (session.getSessionId() == sessionId) {
                // Stop the receiver that still holds this session
                for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
                    DTPttReceiver receiver = entry.getValue();
                    if (receiver.getPttSession() == session) {
                        TZLog.d(tag, String.format("Stop the previous ptt session senderId(%s)", pttReceiver.getSenderId()));
                        receiver.stopVoiceSession();
                        // Only the first receiver found holding the session is stopped.
                        break;
                    }
                }
            } else {
                TZLog.i(tag, String.format("The session of user(%s) changed from sessionId(%d) to sessionId(%d)",
                        pttReceiver.getSenderId(), session.getSessionId(), sessionId));
                mJoinedVoiceSessionMap.remove(pttReceiver.getSenderId());
                session.release();
                session = new DTPttSession(sessionId, Long.valueOf(pttReceiver.getSenderId()));
                mJoinedVoiceSessionMap.put(pttReceiver.getSenderId(), session);
            }
        }

        pttReceiver.joinVoiceSession(session);
    }

    /**
     * Shows the incoming-speech dialog for others' messages while the app is in front with a
     * current activity. An open leave-message dialog is closed when the conversation's chat is
     * open, or turned in place into the speaking type when no call runs. With the chat open no
     * dialog is used, and recording to that user switches the chat to push-to-talk mode. Otherwise
     * a new dialog is made only when none is tracked, the message may play, and the live-play
     * limit is not reached unless this message is already one of those playing.
     */
    private void presentVoiceMsgDialogByVoiceMessage(DtVoiceMessage msg) {

        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        if (DTApplication.getInstance().isAppInBackground()) {
            TZLog.d(tag, String.format("presentWalkieTalkieViewByVoiceMessage app in background"));
            return;
        }

        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            TZLog.e(tag, "current Activity is null");
            return;
        }


        boolean isInChatUI = ChatMgr.getInstance().isInChatUIofUser(msg.getConversationUserId());

        if (mVoiceMsgDialog != null && mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.LEAVE_VOICE_MESSAGE) {

            if (isInChatUI) {
                dismissVoiceMessageDialog();
            } else {
                DTCall currCall = DTCallManager.getInstance().getCurrentCall();
                if (currCall == null) {
                    mVoiceMsgDialog.setIncomingVoiceMessage(msg);
                    // The walkie-talkie mode setting picks which speaking type the dialog takes.
                    if (DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode()) {
                        mVoiceMsgDialog.changeVoiceDialogType(VoiceMsgDialogType.OTHER_ISSPEAKING);
                    } else {
                        mVoiceMsgDialog.changeVoiceDialogType(VoiceMsgDialogType.OTHER_ISSPEAKING_WALKIEOFF);
                    }

                    return;
                }
            }
        }

        if (isInChatUI) {
            TZLog.d(tag, "presentVoiceMsgDialogByVoiceMessage in chat ui return");
            if (isRecordingToUser(msg.getConversationUserId())) {
                dismissVoiceMessageDialog();
                if (mListener != null) {
                    mListener.onSwitchToPushToTalkMode();
                }
            }

            return;
        }

        if (!canPlayVoiceMessage(msg)) {
            return;
        }

        if (reachedMaximumRealtimePlayingVoiceMessageCount()) {
            if (!isVoiceMessageRealtimePlaying(msg.getMsgId(), msg.getSenderId())) {
                return;
            }
        }

        if (mVoiceMsgDialog == null) {
            VoiceMsgDialogType type = DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode() ? VoiceMsgDialogType.OTHER_ISSPEAKING : VoiceMsgDialogType.OTHER_ISSPEAKING_WALKIEOFF;
            mVoiceMsgDialog = new MessageVoiceMsgDialog(activity, type);
            mVoiceMsgDialog.setIncomingVoiceMessage(msg);
            mVoiceMsgDialog.setListener(this);
            mVoiceMsgDialog.show();
        }
    }

    /**
     * The cancel message names the original through getVoiceMessageId, which forms the msgId half
     * of the key. The receiver is cancelled and removed before the listener hears of it. If the
     * dialog shows this same message, it is marked finished and closed when no other speaking
     * message qualifies; exceptions in that step are logged and tracked instead of thrown.
     */
    private void onReceiveVoiceCancelMessage(DtVoiceCancelMessage cancelMsg) {
        TZLog.i(tag, String.format("onReceiveVoiceCancelMessage msgId(%s) senderId(%s)", cancelMsg.getMsgId(), cancelMsg.getSenderId()));

        String key = makeMapKeyByMsgIdAndSenderId(String.valueOf(cancelMsg.getVoiceMessageId()), cancelMsg.getSenderId());
        DTPttReceiver pttReceiver = mPttReceiverMap.get(key);
        if (pttReceiver != null) {
            pttReceiver.cancel();
            removePttReceiverFromMap(key);

            if (mListener != null) {
                mListener.onCancelVoiceMessage(pttReceiver.getVoiceMessage());
            }

            if (mVoiceMsgDialog != null) {
                DTMessage voiceMsg = mVoiceMsgDialog.getIncomingVoiceMessage();
                ErrorReporter.assertNotNull("voiceMsg should not be null", voiceMsg);

                if (voiceMsg != null) {
                    ErrorReporter.assertNotNull("voiceMsg.senderId should not be null", voiceMsg.getSenderId());
                    ErrorReporter.assertNotNull("voiceMsg.msgId should not be null", voiceMsg.getMsgId());
                }

                if (voiceMsg == null) {
                    return;
                }

                try {
                    if (voiceMsg.getMsgId().equals(pttReceiver.getMessageId()) && voiceMsg.getSenderId().equals(pttReceiver.getSenderId())) {
                        mVoiceMsgDialog.handleVoiceMessageFinishingSpeaking(voiceMsg.getMsgId(), voiceMsg.getSenderId());
                        DtVoiceMessage recentMessage = onVoiceMessageDialogGetRecentSpeakingVoiceMessage();

                        if (recentMessage == null) {
                            dismissVoiceMessageDialog();
                        }

                    }

                } catch (Exception ex) {
                    String errorString = ExceptionUtils.getStackTrace(ex);
                    TZLog.e(tag, "onReceiveVoiceCancelMessage exception=" + errorString);
                    EventTracker.getInstance().trackError(errorString + "voiceMsg=" + voiceMsg, false);
                }
            }
        } else {
            TZLog.e(tag, String.format("Can't find the ptt receiver object voiceMsgId(%d)", cancelMsg.getVoiceMessageId()));
        }
    }

    /**
     * Call session id recorded when plugging in a headset closed the speaker during a call, or 0
     * when the speaker was already off; handleHeadsetPlugout reopens the speaker only for the
     * session stored here.
     */
    private long earPhonePluginCallSessionId;

    /**
     * Marks the sender as finished with the given duration and leaves the live session; the
     * receiver stays in the map until its data is downloaded.
     */
    private void onReceiveVoiceEndMessage(DtVoiceEndMessage endMsg) {
        TZLog.i(tag, String.format("onReceiveVoiceEndMessage msgId(%s) senderId(%s) voiceMsgId(%d) duration(%d)", endMsg.getMsgId(), endMsg.getSenderId(), endMsg.getVoiceMessageId(), endMsg.getDuration()));

        String key = makeMapKeyByMsgIdAndSenderId(String.valueOf(endMsg.getVoiceMessageId()), endMsg.getSenderId());
        DTPttReceiver pptReceiver = mPttReceiverMap.get(key);

        DtVoiceMessage messageObject;
        // With no receiver, a stored message whose data is already ready needs nothing more. An
        // online end message that arrived before its voice message gets a placeholder receiver
        // built from the end message's fields; an offline one with no receiver is dropped.
        if (pptReceiver == null) {
            TZLog.e(tag, "onReceiveVoiceEndMessage There's no ptt receiver object");

            messageObject = (DtVoiceMessage) DBMessageManager.SelectOneMessage(endMsg.getSenderId(),
                    String.valueOf(endMsg.getVoiceMessageId()));
            if ((messageObject != null) && messageObject.isVoiceMessageDataReady()) {
                TZLog.e(tag, String.format("onReceiveVoiceEndMessage voice message data is ready"));
                return;
            }

            if (endMsg.isOnlineMessage()) {
                TZLog.i(key, "onReceiveVoiceEndMessage Receive online voice end message first. should request the previous voice message ");
                pptReceiver = createPttReceiver(String.valueOf(endMsg.getVoiceMessageId()), endMsg.getSenderId(), endMsg.getConversationUserId(), endMsg.isGroupChat());
            }
        } else {
            // A repeated end message for a receiver that already has one is ignored.
            if (pptReceiver.isVoiceEndMessageReceived()) {
                TZLog.i(tag, "voice end message is duplicated msgId = " + endMsg.getMsgId() + " senderId= " + endMsg.getSenderId());
                return;
            }
        }

        if (pptReceiver == null) {
            TZLog.d(tag, "onReceiveVoiceEndMessage pptReceiver is null");
            return;
        }
        pptReceiver.handleSenderFinishedSpeakering(endMsg.getDuration());
        // Live listeners are told play stopped before the session is stopped; a receiver with no
        // session only records the end and duration.
        if (pptReceiver.getPttSession() != null) {
            if (pptReceiver.isRealtimePlaying()) {
                if (mListener != null) {
                    mListener.onVoicePlayerStoped(pptReceiver.getMessageId(), pptReceiver.getSenderId());
                }
            }
            pptReceiver.stopVoiceSession();
        }

        savePttReceiverMapToFile();
    }

    /**
     * Builds a receiver without a voice message object, sets this manager as its listener and
     * stores it, which also rewrites the map file.
     */
    private DTPttReceiver createPttReceiver(String messageId, String senderId, String conversationUserId, boolean isGroup) {
        TZLog.i(tag, String.format("createPttReceiver voeMsgId(%s) senderId(%s) convUserId(%s) isGroup(%b)",
                messageId,
                senderId, conversationUserId, isGroup));

        DTPttReceiver pptReceiver = new DTPttReceiver(messageId, senderId, conversationUserId, isGroup);
        String key = makeMapKeyByMsgIdAndSenderId(messageId, senderId);
        pptReceiver.setListener(this);
        addPttReceiverIntoMap(key, pptReceiver);

        return pptReceiver;
    }

    /**
     * Passes the object id to the matching receiver; the map is saved even when no receiver
     * matched.
     */
    private void onReceiveVoiceObjectMessage(DtVoiceObjectMessage msg) {
        TZLog.i(tag, String.format("onReceiveVoiceObjectMessage msgId(%s) senderId(%s) voiceMsgId(%d) objectId(%d)", msg.getMsgId(), msg.getSenderId(), msg.getVoiceMessageId(), msg.getVoiceObjectId()));
        String key = makeMapKeyByMsgIdAndSenderId(String.valueOf(msg.getVoiceMessageId()), msg.getSenderId());
        DTPttReceiver receiver = mPttReceiverMap.get(key);
        if (receiver != null) {
            receiver.handleReceiveVoiceObject(msg.getVoiceObjectId());
        }
        savePttReceiverMapToFile();
    }

    private void onReceiveVoiceObjectEndMessage(DtVoiceObjectEndMessage msg) {
        TZLog.i(tag, String.format("onReceiveVoiceObjectEndMessage msgId(%s) senderId(%s) voiceMsgId(%d) count(%d)",
                msg.getMsgId(), msg.getSenderId(), msg.getVoiceMessageId(), msg.getVoiceObjectCount()));
    }

    /**
     * The message content holds the msgId of the voice message being listened to. It counts only
     * when it equals the msgId of the message now being recorded; otherwise it is logged and
     * dropped.
     */
    private void onReceiveStartListeningMessage(DTMessage msg) {
        TZLog.d(tag, String.format("onReceiveStartListeningMessage voiceMsgId(%s)", msg.getContent()));

        if (mCurrentSpeaker != null && mCurrentSpeaker.getVoiceMessage() != null) {
            if (mCurrentSpeaker.getVoiceMessage().getMsgId() != null) {

                if (mCurrentSpeaker.getVoiceMessage().getMsgId().equals(msg.getContent())) {
                    mCurrentSpeaker.addListeningUser(msg.getSenderId());
                    updateListeningStatus();
                    return;
                }
            }
        }

        TZLog.d(tag, String.format("The user listening the voice message is not current speaking msg"));
    }

    /**
     * Mirror of the start notice: a match removes the listener and refreshes the listening status.
     */
    private void onReceiveEndListeningMessage(DTMessage msg) {
        TZLog.d(tag, String.format("onReceiveEndListeningMessage voiceMsgId(%s)", msg.getContent()));
        if (mCurrentSpeaker != null && mCurrentSpeaker.getVoiceMessage() != null) {
            if (mCurrentSpeaker.getVoiceMessage().getMsgId() != null) {
                if (mCurrentSpeaker.getVoiceMessage().getMsgId().equals(msg.getContent())) {
                    mCurrentSpeaker.removeListeningUser(msg.getSenderId());
                    updateListeningStatus();
                    return;
                }
            }
        }

        TZLog.d(tag, String.format("The user listening the voice message is not current speaking msg"));
    }


    //***************************** Implementation *******************

    /**
     * Creates the instance of Ptt sender
     *
     * @param userId
     * @param isGroup
     */
    public void startTalk(long userId, boolean isGroup) {
        TZLog.i(tag, String.format("startTalk userId(%d) isGroup(%b)", userId, isGroup));
        // Bumped before the group check, so even a refused start voids a pending recording-stop
        // callback from the previous talk.
        voiceIndex++;

        if (!canStartTaskInGroupWalkieTalkie(userId, isGroup)) {
            return;
        }

        //If the playing voice message belongs to the same conversation with the speaking user, switch to real time playing
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.getConversationUserId().equals(String.valueOf(userId))) {
                if (receiver.isSenderSpeaking()) {
                    if (receiver.isPlaying()) {
                        // Only receivers of this conversation whose sender still speaks and that
                        // play from downloaded data are moved to live play.
                        if (!receiver.isRealtimePlaying()) {
                            TZLog.d(tag, String.format("switch to realtime palying"));
                            receiver.switchToRealtimePlaying();
                        }
                    }
                }
            }
        }

        // Stop playing the history voice message
        stopVoicePlayer();

        // The speaker session is kept between talks, so a second talk reuses the first one's
        // session until it is released.
        if (mSpeakerSession == null) {
            mSpeakerSession = new DTPttSession();
        }

        mCurrentSpeaker = new DTPttSender(userId, isGroup, mSpeakerSession);
        mCurrentSpeaker.setListener(this);
        // From here the sender reports back through the onPttSpeaker methods above.
        mCurrentSpeaker.start();

        // After starting, every other conversation's live play is muted and its still-speaking
        // sender told listening ended, while this conversation's muted live plays are unmuted and
        // their senders told listening began.
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (!receiver.getConversationUserId().equals(String.valueOf(userId))) {
                receiver.muteRealtimePlay();
                if (receiver.isSenderSpeaking()) {
                    sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
                }
            } else {// Unmute voice message
                if (receiver.isRealtimePlaying()) {
                    if (receiver.isRealtimePlayerMuted()) {
                        receiver.unmuteRealtimePlay();
                        if (receiver.isSenderSpeaking()) {
                            sendStartListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Stop to send the local recorded encoded voice data
     */
    public void stopTalk() {
        stopTalk(false);
    }

    /**
     * External function, use to leave a voice message to specified user.
     *
     * @param recordingUserId the leaving user.
     */
    public void leaveVoiceMessageToUser(Activity activity, String recordingUserId) {
        // Requires a logged-in app in the foreground; otherwise it returns without a dialog.
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            return;
        }

        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        // Only one dialog is tracked, so any open one is closed first.
        dismissVoiceMessageDialog();

        TZLog.d(tag, "leaveVoiceMessageToUser");
        mVoiceMsgDialog = new MessageVoiceMsgDialog(activity, VoiceMsgDialogType.LEAVE_VOICE_MESSAGE);
        mVoiceMsgDialog.setRecordingUserId(recordingUserId);
        mVoiceMsgDialog.setListener(this);
        mVoiceMsgDialog.show();

    }

    /**
     * Replaces any tracked dialog with a recording dialog on the current activity; does nothing
     * when no activity is current.
     */
    public void showRecordingDialog(String userId) {
        if (DTApplication.getInstance().getCurrentActivity() != null) {
            dismissVoiceMessageDialog();
            mVoiceMsgDialog = new MessageVoiceMsgDialog(DTApplication.getInstance().getCurrentActivity(), VoiceMsgDialogType.RECORDING);
            mVoiceMsgDialog.setRecordingUserId(userId);
            mVoiceMsgDialog.setListener(this);
            mVoiceMsgDialog.show();
        }
    }

    /**
     * Mutes the realtime play of a voice message, or stops its player
     *
     * @param msgId
     * @param senderId
     */
    private void stopPlayVoiceMessage(String msgId, String senderId) {
        TZLog.d(tag, String.format("stop play voice message msgId(%s) senderId(%s)", msgId, senderId));

        String key = makeMapKeyByMsgIdAndSenderId(msgId, senderId);
        DTPttReceiver receiver = mPttReceiverMap.get(key);
        // Live play is only muted, so it can be unmuted later and the receiver keeps receiving.
        if (receiver != null && receiver.isRealtimePlaying()) {
            receiver.muteRealtimePlay();
            if (mListener != null) {
                mListener.onVoicePlayerMuted(msgId, senderId);
            }
        } else {
            // Check to stop the cdn->player map
            DTVoicePlayer player = mVoicePlayerMap.get(key);
            if (player != null) {
                player.stop();
            }

            if (mCurrentVoicePlayer != null) {
                if (mCurrentVoicePlayer.getVoiceMessageId().equals(msgId) && mCurrentVoicePlayer.getVoiceSenderId().equals(senderId)) {
                    mCurrentVoicePlayer.stop();
                }
            }
        }
    }

    /**
     * Stops play real-time play all voice messages
     */
    private void stopPlayingAllVoiceMessages() {
        // Senders still speaking are told listening ended, the listener hears a stop for each live
        // play, and each receiver stops playing; the file player is stopped but kept.
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();

            if (receiver.isSenderSpeaking()) {
                sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
            }

            if (receiver.isRealtimePlaying()) {
                if (mListener != null) {
                    mListener.onVoicePlayerStoped(receiver.getMessageId(), receiver.getSenderId());
                }
            }
            receiver.stopPlay();

        }

        if (mCurrentVoicePlayer != null) {
            mCurrentVoicePlayer.stop();
        }
    }

    /**
     * Mutes the conversation's live plays first, then stops its file and map players.
     */
    public void stopPlayingVoiceMessageOfConversation(String conversationUserId) {
        stopRealtimePlayingVoiceMessagesOfConversation(conversationUserId);
        stopVoicePlayerOfConversation(conversationUserId);
    }

    /**
     * Mutes rather than stops live plays in the conversation, so their receivers keep receiving;
     * senders still speaking are told listening ended.
     */
    public void stopRealtimePlayingVoiceMessagesOfConversation(String conversationUserId) {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();

            if (receiver.getConversationUserId().equals(conversationUserId)) {
                if (receiver.isRealtimePlaying()) {
                    receiver.muteRealtimePlay();

                    if (receiver.isSenderSpeaking()) {
                        sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
                    }
                }
            }
        }
    }

    /**
     * False during a phone call, during an app call, or while talking to a different conversation.
     * Example: while talking to 42, a message in conversation 42 may play and one in 77 may not.
     * While a talk runs the conversation id must parse as a long.
     */
    public boolean canPlayVoiceMessage(DtVoiceMessage voiceMessage) {
        if (DTCallManager.isTelephonyCallOngoing()) {
            return false;
        }

        if (DTCallManager.getInstance().getCurrentCall() != null) {
            return false;
        }

        if (isPushToTalkStarted()) {
            if (getCurrentTalkUserId() != Long.valueOf(voiceMessage.getConversationUserId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any receiver is playing live, whatever its conversation.
     */
    public boolean hasRealtimePlayingVoiceMessage() {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isRealtimePlaying()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only while talking with the recording dialog open; a leave-message dialog does not
     * count.
     */
    public boolean isInRecordingMode() {
        if (isPushToTalkStarted()) {
            if (mVoiceMsgDialog != null) {
                if (mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Acts as a toggle for one message across three kinds of playback. A file player already on
     * this message is paused or resumed, and a stopped one is rebuilt. A message whose receiver is
     * still tracked either toggles its live mute or plays through a receiver-made player kept in
     * mVoicePlayerMap. A message with no receiver plays from its file through a fresh
     * mCurrentVoicePlayer.
     */
    public void playVoiceMessage(DtVoiceMessage voiceMessage) {
        TZLog.d(tag, String.format("PlayVoiceMessage path(%s) msgId(%s) senderId(%s)", voiceMessage.getVoiceFilePath(), voiceMessage.getMsgId(), voiceMessage.getSenderId()));

        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoiceMessageId().equals(voiceMessage.getMsgId()) && mCurrentVoicePlayer.getVoiceSenderId().equals(voiceMessage.getSenderId())) {
                TZLog.d(tag, String.format("The voice message player is exist"));

                // A stopped player for the same message falls through so it is replaced and
                // started again.
                if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.STOP) {

                } else if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PAUSE) {
                    mCurrentVoicePlayer.resume();
                    return;
                } else if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                    mCurrentVoicePlayer.pause();
                    return;
                }
            }
        }

        String key = makeMapKeyByMsgIdAndSenderId(voiceMessage.getMsgId(), voiceMessage.getSenderId());
        DTPttReceiver pttReceiver = mPttReceiverMap.get(key);
        if (pttReceiver != null) {
            TZLog.d(tag, String.format("The voice message is still in receiveing voice data"));

            // stop the current voice playe
            if (mCurrentVoicePlayer != null) {
                mCurrentVoicePlayer.stop();
            }


            if (pttReceiver.isRealtimePlaying()) {
                TZLog.d(tag, String.format("voice message is realtime playing"));

                // Each tap flips the mute and tells the sender listening began or ended.
                if (pttReceiver.isRealtimePlayerMuted()) {

                    unmuteRealtimePlay(pttReceiver);

                    if (mListener != null) {
                        mListener.onVoicePlayerUnmuted(voiceMessage.getMsgId(), voiceMessage.getSenderId());
                    }
                    sendStartListeningMessageToSenderOfVoiceMessage(voiceMessage);
                } else {
                    pttReceiver.muteRealtimePlay();
                    if (mListener != null) {
                        mListener.onVoicePlayerMuted(voiceMessage.getMsgId(), voiceMessage.getSenderId());
                    }
                    sendEndListeningMessageToSenderOfVoiceMessage(voiceMessage);
                }

            } else {
                key = makeMapKeyByMsgIdAndSenderId(voiceMessage.getMsgId(), voiceMessage.getSenderId());
                DTVoicePlayer player = mVoicePlayerMap.get(key);
                if (player == null) {
                    // A new player is refused once MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED
                    // messages are playing; an existing player can still be toggled.
                    if (reachedMaximumPlayingVoiceMessageCount()) {
                        if (mListener != null) {
                            mListener.onPromptUserReachedTheLimitOfPlayingVoiceMessageCount();
                        }
                        return;
                    }

                    // A receiver's own player is reused when it has one; a new one is cast on the
                    // assumption that createVoicePlayer returns a DTVoiceFilePlayer, so its file
                    // events reach this manager.
                    player = pttReceiver.getVoicePlayer();
                    if (player == null) {
                        player = pttReceiver.createVoicePlayer();
                        DTVoiceFilePlayer filePlayer = (DTVoiceFilePlayer) player;
                        filePlayer.setDTVoiceFilePlayerListener(this);
                    }

                    mVoicePlayerMap.put(key, player);
                }

                // Set on every call, so a player reused from the receiver reports to this manager
                // too.
                player.setListener(this);
                if (player.getVoicePlayerState() == VoicePlayerState.PLAY) {
                    if (pttReceiver.isSenderSpeaking()) {
                        sendEndListeningMessageToSenderOfVoiceMessage(pttReceiver.getVoiceMessage());
                    }
                    player.pause();
                } else if (player.getVoicePlayerState() == VoicePlayerState.PAUSE) {
                    if (pttReceiver.isSenderSpeaking()) {
                        sendStartListeningMessageToSenderOfVoiceMessage(pttReceiver.getVoiceMessage());
                    }

                    player.resume();

                } else if (player.getVoicePlayerState() == VoicePlayerState.STOP) {
                    for (Entry<String, DTVoicePlayer> entry : mVoicePlayerMap.entrySet()) {
                        String mapKey = entry.getKey();
                        DTVoicePlayer otherPlayer = entry.getValue();
                        if (!mapKey.equals(key)) {
                            otherPlayer.pause();
                        }
                    }
                    if (pttReceiver.isSenderSpeaking()) {
                        sendStartListeningMessageToSenderOfVoiceMessage(pttReceiver.getVoiceMessage());
                    }

                    startPlay(player);
                }
            }
        } else {

            // No receiver means the message is complete. A map player still under this key is
            // toggled; otherwise, including when it is stopped, every map player stops and the
            // file player is rebuilt from the stored path.
            key = makeMapKeyByMsgIdAndSenderId(voiceMessage.getMsgId(), voiceMessage.getSenderId());
            DTVoicePlayer player = mVoicePlayerMap.get(key);
            if (player != null) {
                TZLog.d(tag, String.format("The cdn player is exist"));
                if (player.getVoicePlayerState() == VoicePlayerState.PAUSE) {
                    player.resume();
                    return;
                } else if (player.getVoicePlayerState() == VoicePlayerState.PLAY) {
                    player.pause();
                    return;
                }
            }

            for (Entry<String, DTVoicePlayer> entry : mVoicePlayerMap.entrySet()) {
                DTVoicePlayer mapPlayer = entry.getValue();
                mapPlayer.stop();
            }

            // The old file player is stopped and released before the field is overwritten.
            if (mCurrentVoicePlayer != null) {
                mCurrentVoicePlayer.stop();
                mCurrentVoicePlayer.release();
            }

            mCurrentVoicePlayer = new DTVoiceFilePlayer(voiceMessage.getVoiceFilePath(),
                    voiceMessage.getDuration(),
                    voiceMessage.getMsgId(),
                    voiceMessage.getSenderId(),
                    voiceMessage.getConversationUserId());
            mCurrentVoicePlayer.setListener(this);
            mCurrentVoicePlayer.setDTVoiceFilePlayerListener(this);

            startPlay(mCurrentVoicePlayer);
        }

    }

    /**
     * Stops, releases and forgets the file player; the next playVoiceMessage builds a new one.
     */
    public void releaseCurrentPlayer() {
        if (mCurrentVoicePlayer != null) {
            mCurrentVoicePlayer.stop();
            mCurrentVoicePlayer.release();
            mCurrentVoicePlayer = null;
        }
    }

    /**
     * Sends type 275 to the voice message's sender with its msgId as content, which the sender's
     * onReceiveStartListeningMessage matches against its current recording. Nothing is sent for
     * null or self-sent messages, and the sender id must be numeric.
     */
    private void sendStartListeningMessageToSenderOfVoiceMessage(DtVoiceMessage msg) {
        if (msg == null) {
            TZLog.e(tag, "sendStartListeningMessageToSenderOfVoiceMessage param is null");
            return;
        }

        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        String sender = msg.getSenderId();

        DTMessage message = DTMessageFactory.createMessage(275, Long.valueOf(sender), false);
        message.setContent(msg.getMsgId());
        TpClient.getInstance().sendMessage(message);
    }

    /**
     * Same as the start notice but with type 276, which the sender's onReceiveEndListeningMessage
     * uses to drop this listener.
     */
    private void sendEndListeningMessageToSenderOfVoiceMessage(DtVoiceMessage msg) {
        if (msg == null) {
            TZLog.e(tag, "sendStartListeningMessageToSenderOfVoiceMessage param is null");
            return;
        }
        if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        String sender = msg.getSenderId();
        DTMessage message = DTMessageFactory.createMessage(276, Long.valueOf(sender), false);
        message.setContent(msg.getMsgId());
        TpClient.getInstance().sendMessage(message);
    }

    /**
     * Switches to TpClient's audio mode if needed, then picks the route: by app setting when
     * another voice message already plays, by device setting when this is the first. The player
     * about to start has not been told to play yet when isPlayingVoiceMessage runs.
     */
    private void startPlay(DTVoicePlayer player) {
        int currentMode = DTAudioUtility.getAudioMode();
        int tpAudioMode = TpClient.getAudioMode();
        if (currentMode != tpAudioMode) {
            DTAudioUtility.setAudioMode(tpAudioMode);
        }

        if (isPlayingVoiceMessage()) {
            DTPttUtil.checkAndSwithToProperAudioRouteByAppSetting();
        } else {
            DTPttUtil.checkAndSwithToProperAudioRouteByDeviceSetting();
        }

        player.play();
    }

    /**
     * Same mode and route setup as startPlay, done before the receiver unmutes so its audio starts
     * on the chosen route.
     */
    private void unmuteRealtimePlay(DTPttReceiver PttReceiver) {

        int currentMode = DTAudioUtility.getAudioMode();
        int tpAudioMode = TpClient.getAudioMode();
        if (currentMode != tpAudioMode) {
            DTAudioUtility.setAudioMode(tpAudioMode);
        }

        if (isPlayingVoiceMessage()) {
            DTPttUtil.checkAndSwithToProperAudioRouteByAppSetting();
        } else {
            DTPttUtil.checkAndSwithToProperAudioRouteByDeviceSetting();
        }
        PttReceiver.unmuteRealtimePlay();

    }

    /**
     * Handles a message taken back by its sender: the receiver is cancelled, its download and play
     * stopped, and it is removed, with the dialog updated as for a cancel.
     * stopVoicePlayerOfMessage then runs even when no receiver was found, so a file player or
     * dialog for the message is still handled.
     */
    public void recallVoiceMessage(String msgId, String senderId) {
        TZLog.i(tag, String.format("recallVoiceMessage msgId(%s) senderId(%s)", msgId, senderId));
        String key = makeMapKeyByMsgIdAndSenderId(msgId, senderId);
        DTPttReceiver pttReceiver = mPttReceiverMap.get(key);
        if (pttReceiver != null) {
            pttReceiver.cancel();
            pttReceiver.stopDownload();
            pttReceiver.stopPlay();
            removePttReceiverFromMap(key);

            if (mListener != null) {
                mListener.onCancelVoiceMessage(pttReceiver.getVoiceMessage());
            }

            if (mVoiceMsgDialog != null) {
                DTMessage voiceMsg = mVoiceMsgDialog.getIncomingVoiceMessage();

                ErrorReporter.assertNotNull("recallVoiceMessage voiceMsg should not be null", voiceMsg);

                if (voiceMsg != null) {

                    ErrorReporter.assertNotNull("recallVoiceMessage voiceMsg.senderId should not be null", voiceMsg.getSenderId());
                    ErrorReporter.assertNotNull("recallVoiceMessage voiceMsg.msgId should not be null", voiceMsg.getMsgId());
                }

                if (voiceMsg == null) {
                    return;
                }

                try {
                    if (voiceMsg.getMsgId().equals(pttReceiver.getMessageId()) && voiceMsg.getSenderId().equals(pttReceiver.getSenderId())) {
                        mVoiceMsgDialog.handleVoiceMessageFinishingSpeaking(voiceMsg.getMsgId(), voiceMsg.getSenderId());
                        DtVoiceMessage recentMessage = onVoiceMessageDialogGetRecentSpeakingVoiceMessage();
                        if (recentMessage == null) {
                            dismissVoiceMessageDialog();
                        }
                    }
                } catch (Exception ex) {
                    TZLog.e(tag, "recallVoiceMessage exception=" + ExceptionUtils.getStackTrace(ex));
                }
            }
        } else {
            TZLog.e(tag, String.format("recallVoiceMessage Can't find the ptt receiver object voiceMsgId=", msgId));
        }

        stopVoicePlayerOfMessage(msgId, senderId);
    }

    /**
     * Stops the file player only if it plays this message. If the dialog shows this message it is
     * updated, and closed unless a talk is running.
     */
    private void stopVoicePlayerOfMessage(String msgId, String senderId) {
        TZLog.i(tag, "stopVoicePlayerOfMessage msgId = " + msgId + " senderId = " + senderId);
        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoiceMessageId().equals(msgId) && mCurrentVoicePlayer.getVoiceSenderId().equals(senderId)) {
                TZLog.i(tag, "stopVoicePlayerOfMessage found the player");
                mCurrentVoicePlayer.stop();
            }
        }

        if (mVoiceMsgDialog != null) {
            DTMessage incoming = mVoiceMsgDialog.getIncomingVoiceMessage();
            if (incoming != null) {
                TZLog.i(tag, "stopVoicePlayerOfMessage dialog incoming message msgId:" + incoming.getMsgId() + " senderId:"+incoming.getSenderId());
                if (incoming.getMsgId().equals(msgId) && incoming.getSenderId().equals(senderId)) {
                    mVoiceMsgDialog.handleVoiceMessagePlayerStop(msgId, senderId);
                    if (!isPushToTalkStarted()) {
                        dismissVoiceMessageDialog();
                    }
                }
            } else {
                TZLog.i(tag, "stopVoicePlayerOfMessage dialog incoming message is null");
            }
        }
    }

    /**
     * True when any receiver in the conversation is playing live.
     */
    private boolean isHasUserSpeakingInConversation(String userId) {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.getConversationUserId().equals(userId)) {
                if (receiver.isRealtimePlaying()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts three sources: any receiver playing, any map player not stopped (paused counts), and
     * the file player only while in PLAY. Example: one paused map player makes this true, while
     * one paused file player alone does not.
     */
    private boolean isPlayingVoiceMessage() {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isPlaying()) {
                return true;
            }
        }

        for (Entry<String, DTVoicePlayer> entry : mVoicePlayerMap.entrySet()) {
            DTVoicePlayer player = entry.getValue();
            if (player.getVoicePlayerState() != VoicePlayerState.STOP) {
                return true;
            }
        }

        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                return true;
            }
        }

        return false;
    }

    /**
     * Loads saved receivers when the file exists. Each one gets this manager as listener, its
     * voice message reloaded from the database when that row is type 9, and its speaking-finished
     * timer rescheduled. A receiver whose message is gone from the database is kept with a
     * warning. If no file exists or loading fails, the map starts empty, so the field is never
     * null after this.
     */
    private void initPttReceiverMap() {
        if (mPttReceiverMap == null) {
            String fileName = mSavedReceiverMapPath;
            File file = new File(fileName);
            if (file.exists()) {
                readPttReceiverMapFromFile();
                if (mPttReceiverMap != null) {
                    for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
                        DTPttReceiver receiver = entry.getValue();
                        receiver.setListener(this);
                        DTMessage msg = DBMessageManager.SelectOneMessage(receiver.getSenderId(), receiver.getMessageId());
                        if (msg != null) {
                            if (msg.getMsgType() == 9) {
                                receiver.setVoiceMessage((DtVoiceMessage) msg);
                            }
                        } else {
                            TZLog.w(tag, "initPttReceiverMap cannot found voice message");
                        }

                        receiver.scheduleSpeakingFinishedTimer();
                    }
                }
            }

            if (mPttReceiverMap == null) {
                mPttReceiverMap = new HashMap<String, DTPttReceiver>();
            }
        }
    }

    /**
     * Sets the voice message route to earphone, tells the listener for every playing receiver and
     * a playing file player, and closes the speaker while voice messages or chat voicemail play.
     * During a call the speaker is closed too, and the call's session id is stored so a later
     * unplug can reopen it.
     */
    public void handleHeadsetPlugin() {
        VoiceMessageAudioRouteSetting.getInstance().setCurrentAudioRoute(VoiceMessageAudioRoute.EARPHONE);

        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isPlaying()) {
                if (mListener != null) {
                    mListener.onUpdateAudioRouteToEarphoneOfVoiceMessage(receiver.getMessageId(), receiver.getSenderId());
                }
            }
        }

        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                if (mListener != null) {
                    mListener.onUpdateAudioRouteToEarphoneOfVoiceMessage(mCurrentVoicePlayer.getVoiceMessageId(), mCurrentVoicePlayer.getVoiceSenderId());
                }
            }
        }

        if (isPlayingVoiceMessage() || ChatVoicemailPlayMgr.getInstance().isPlaying() ) {
            if (DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(tag, "handleHeadsetPlugout closeSpeaker");
                DTAudioUtility.closeSpeaker();
            }
        }

        DTCall dtCall = DTCallManager.getInstance().getCurrentCall();
        if (dtCall != null) {
            if (DTAudioUtility.isSpeakerOpened()) {
                DTAudioUtility.closeSpeaker();
                earPhonePluginCallSessionId = dtCall.getCallSessionId();
            } else {
                // Speaker was already off, so 0 is stored instead of this call's session id.
                earPhonePluginCallSessionId = 0;
            }
        }
    }

    /**
     * During a call, reopens the speaker only if plugging in closed it for this same call session;
     * with 77 stored and call 77 current with the speaker closed, the speaker opens. With no call,
     * opens the speaker while voice messages or chat voicemail play, sets the route to speaker and
     * notifies for each playing message, swallowing any error. A call whose session does not match
     * gets no change.
     */
    public void handleHeadsetPlugout() {
        DTCall dtCall = DTCallManager.getInstance().getCurrentCall();
        if (dtCall != null) {
            if (earPhonePluginCallSessionId == dtCall.getCallSessionId()) {
                if (!DTAudioUtility.isSpeakerOpened()) {
                    TZLog.i(tag, "handleHeadsetPlugout openSpeaker");
                    DTAudioUtility.openSpeaker();
                    return;
                }
            }
        } else {
            try {
                if (isPlayingVoiceMessage() || ChatVoicemailPlayMgr.getInstance().isPlaying() ) {
                    if (!DTAudioUtility.isSpeakerOpened()) {
                        TZLog.i(tag, "handleHeadsetPlugout PlayingVoiceMessage openSpeaker");
                        DTAudioUtility.openSpeaker();
                    }
                }

                VoiceMessageAudioRouteSetting.getInstance().setCurrentAudioRoute(VoiceMessageAudioRoute.SPEAKER);

                for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
                    DTPttReceiver receiver = entry.getValue();
                    if (receiver.isPlaying()) {
                        if (mListener != null) {
                            mListener.onUpdateAudioRouteToSpeakerOfVoiceMessage(receiver.getMessageId(), receiver.getSenderId());
                        }
                    }
                }

                if (mCurrentVoicePlayer != null) {
                    if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                        if (mListener != null) {
                            mListener.onUpdateAudioRouteToSpeakerOfVoiceMessage(mCurrentVoicePlayer.getVoiceMessageId(), mCurrentVoicePlayer.getVoiceSenderId());
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * File holding the serialized receiver map; set with the other field initializers before the
     * constructor body, so initPttReceiverMap can already use it.
     */
    private String mSavedReceiverMapPath = DTSystemContext.getDocumentHomeFolder() + "/" + "pttreceivermap.out";

    /**
     * Writes the whole map with Java serialization, overwriting the file; try-with-resources
     * closes both streams. Any failure, such as a receiver that cannot be serialized, is logged,
     * and the map in memory is left as it is.
     */
    private void savePttReceiverMapToFile() {
        String fileName = mSavedReceiverMapPath;

        try (FileOutputStream fos = new FileOutputStream(fileName);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(mPttReceiverMap);
        } catch (Throwable t) {
            TZLog.e(tag, "savePttReceiverMapToFile excepttion = " + ExceptionUtils.getStackTrace(t));
        }
    }

    /**
     * Replaces mPttReceiverMap with the file's map; on any failure the field keeps its earlier
     * value. Closing the object stream also closes the file stream beneath it, so the file stream
     * is closed on its own only when the object stream was never made.
     */
    private void readPttReceiverMapFromFile() {
        String fileName = mSavedReceiverMapPath;

        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            ois = new ObjectInputStream(fis);
            mPttReceiverMap = (HashMap<String, DTPttReceiver>) ois.readObject();

        } catch (Throwable t) {
            TZLog.e(tag, "XXX excepttion = " + ExceptionUtils.getStackTrace(t));
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Joins the ids with a dash, e.g. msgId 1001 and sender 42 give 1001-42; the receiver and
     * player maps both use this form.
     */
    private static String makeMapKeyByMsgIdAndSenderId(String msgId, String senderId) {
        return msgId + "-" + senderId;
    }

    /**
     * Each add or remove rewrites the whole file, so the saved copy follows the map.
     */
    private void addPttReceiverIntoMap(String key, DTPttReceiver receiver) {
        mPttReceiverMap.put(key, receiver);
        savePttReceiverMapToFile();
    }

    private void removePttReceiverFromMap(String key) {
        mPttReceiverMap.remove(key);
        savePttReceiverMapToFile();
    }

    /**
     * True if the receiver plays it in any way, or the file player or map player for it is in
     * PLAY; a paused player counts as not playing here.
     */
    public boolean isVoiceMessagePlaying(String msgId, String senderId) {
        String key = makeMapKeyByMsgIdAndSenderId(msgId, senderId);
        DTPttReceiver pptReceiver = mPttReceiverMap.get(key);

        if (pptReceiver != null) {
            if (pptReceiver.isPlaying()) {
                return true;
            }
        }

        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoiceMessageId().equals(msgId) && mCurrentVoicePlayer.getVoiceSenderId().equals(senderId)) {
                if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                    return true;
                }
            }
        }

        DTVoicePlayer player = mVoicePlayerMap.get(key);
        if (player != null) {
            if (player.getVoiceMessageId().equals(msgId) && player.getVoiceSenderId().equals(senderId)) {
                if (player.getVoicePlayerState() == VoicePlayerState.PLAY) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A tracked receiver decides alone. Only with no receiver is the current outgoing message
     * checked, so one's own message being recorded counts as speaking.
     */
    public boolean isVoiceMessageSenderSpeaking(String msgId, String senderId) {
        String key = makeMapKeyByMsgIdAndSenderId(msgId, senderId);
        DTPttReceiver pptReceiver = mPttReceiverMap.get(key);
        if (pptReceiver != null) {
            return pptReceiver.isSenderSpeaking();
        }

        if (mCurrentSpeaker != null) {
            if (mCurrentSpeaker.getVoiceMessage() != null) {
                if (mCurrentSpeaker.getVoiceMessage().getSenderId().equals(senderId)) {
                    if (mCurrentSpeaker.getVoiceMessage().getMsgId().equals(msgId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when a receiver of this conversation is in live play.
     */
    public boolean isRealtimePlayingVoiceMessageOfConversation(String conversationUserId) {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isRealtimePlaying()) {
                if (receiver.getConversationUserId().equals(conversationUserId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks receivers playing in the conversation, then the file player in PLAY for it.
     */
    public boolean isPlayingVoiceMessagesOfConversation(String conversationUserId) {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isPlaying()) {
                if (receiver.getConversationUserId().equals(conversationUserId)) {
                    return true;
                }
            }
        }

        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getConversaitonUsreId().equals(conversationUserId) && mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                return true;
            }
        }

        return false;
    }

    public boolean isPushToTalkStarted() {
        return (mCurrentSpeaker != null) ? true : false;
    }

    /**
     * Returns 0 when no talk is running.
     */
    public long getCurrentTalkUserId() {
        if (mCurrentSpeaker != null) {
            return mCurrentSpeaker.getUserId();
        }

        return 0;
    }

    /**
     * Includes receivers and the file player but not map players.
     */
    public boolean reachedMaximumPlayingVoiceMessageCount() {
        return (getPlayingVoiceMessageCount() >= MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED);
    }

    /**
     * Example: three receivers playing plus the file player in PLAY give 4, which reaches the
     * limit of 4.
     */
    public int getPlayingVoiceMessageCount() {
        int count = 0;
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isPlaying()) {
                count++;
            }
        }

        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoicePlayerState() == VoicePlayerState.PLAY) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * Counts only receivers in live play; onReceiveVoiceMessage and
     * presentVoiceMsgDialogByVoiceMessage use it to cap live plays.
     */
    public boolean reachedMaximumRealtimePlayingVoiceMessageCount() {
        return (getRealtimePlayingVoiceMessageCount() >= MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED);
    }

    public int getRealtimePlayingVoiceMessageCount() {
        int count = 0;
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            if (receiver.isRealtimePlaying()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Limits only group talks: counts live plays in that group, and at
     * MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED or more shows a toast and returns false.
     * One-to-one talks always pass.
     */
    public boolean canStartTaskInGroupWalkieTalkie(long userId, boolean isGroup) {
        Iterator<Entry<String, DTPttReceiver>> itr = mPttReceiverMap.entrySet().iterator();
        if (isGroup) {
            int count = 0;
            while (itr.hasNext()) {
                Entry<String, DTPttReceiver> entry = itr.next();
                DTPttReceiver receiver = entry.getValue();
                if (receiver.getConversationUserId().equals(String.valueOf(userId))) {
                    if (receiver.isRealtimePlaying()) {
                        count++;
                    }
                }
            }

            if (count >= MAXIMUM_NUMBER_OF_VOICEMESSAGE_PLAYING_ALLOWED) {
                Toast.makeText(DTApplication.getInstance(), R.string.messages_walkie_talkie_cant_start_talk, Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * For each receiver, a still-speaking sender is told listening ended, live play is muted so it
     * can resume later, other players are stopped, and the dialog marks the message muted. A
     * running talk then ends with an alert, which the user sees only while the app is in front.
     */
    public void handleTelephonyCallConnected() {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();

            if (receiver.isSenderSpeaking()) {
                sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
            }

            if (receiver.isRealtimePlaying()) {
                receiver.muteRealtimePlay();
                if (mListener != null) {
                    mListener.onVoicePlayerMuted(receiver.getMessageId(), receiver.getSenderId());
                }
            } else {
                receiver.stopVoicePlayer();
            }

            if (mVoiceMsgDialog != null) {
                mVoiceMsgDialog.handleMuteVoiceMessage(receiver.getMessageId(), receiver.getSenderId());
            }
        }

        if (isPushToTalkStarted()) {
            promptUserPushToTalkWasInterruptedByAnotherApp();
            this.stopTalk();
        }
    }

    /**
     * Shows a one-button alert on the current activity; skipped in the background or without an
     * activity.
     */
    private void promptUserPushToTalkWasInterruptedByAnotherApp() {
        if (!DTApplication.getInstance().isAppInBackground()) {
            DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                String title = DTApplication.getInstance().getString(R.string.error);
                String message = DTApplication.getInstance().getString(R.string.messages_walkie_talkie_push_to_talk_interrupt);
                String positiveButtonText = DTApplication.getInstance().getString(R.string.ok);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }

                };

                CustomAlertDialog.showCustomAlertDialog(activity, title, message, null, positiveButtonText, okListener);
            }
        }
    }

    /**
     * Each receiver still in live play has its sender told listening began, is unmuted through
     * unmuteRealtimePlay, and is marked unmuted in the dialog; players stopped by the call are not
     * restarted.
     */
    public void handleTelephonyCallDisconnected() {
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();

            if (receiver.isRealtimePlaying()) // unmute the voice message play
            {
                sendStartListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
                unmuteRealtimePlay(receiver);
                if (mVoiceMsgDialog != null) {
                    mVoiceMsgDialog.handleUnmuteVoiceMessage(receiver.getMessageId(), receiver.getSenderId());
                }

            }
        }
    }

    /**
     * Clears everything tied to a user: a talk to them, live plays and players in their
     * conversation, and any dialog for them, matched by recording user or by incoming sender. The
     * user id must be numeric when a talk is running.
     */
    public void handleUserDeactivation(String userId) {
        TZLog.i(tag, String.format("handleUserDeactivation %s", userId));

        if (mCurrentSpeaker != null) {

            if (getCurrentTalkUserId() == Long.valueOf(userId)) {
                stopTalk();
            }
        }

        if (isHasUserSpeakingInConversation(userId)) {
            stopRealtimePlayingVoiceMessagesOfConversation(userId);
            stopVoicePlayerOfConversation(userId);
        }

        if (mVoiceMsgDialog != null) {
            if (mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.LEAVE_VOICE_MESSAGE || mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
                if (mVoiceMsgDialog.getRecordingUserId().equals(userId)) {
                    dismissVoiceMessageDialog();
                }
            } else {
                if (mVoiceMsgDialog.getIncomingVoiceMessage() != null) {
                    if (mVoiceMsgDialog.getIncomingVoiceMessage().getSenderId().equals(userId)) {
                        dismissVoiceMessageDialog();
                    }
                }
            }
        }
    }

    /**
     * A recording or leave-message dialog owned by an activity other than the main one is closed
     * and, when a main activity exists, reopened there with the same type and user; other dialogs
     * are left alone.
     */
    public void handleOnCallActivityDestroy() {
        if (mVoiceMsgDialog != null) {
            if (mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
                if (mVoiceMsgDialog.getActivity() != DTApplication.getInstance().getMainActivity()) {
                    // Save the recording user
                    String userId = mVoiceMsgDialog.getRecordingUserId();
                    dismissVoiceMessageDialog();
                    if (DTApplication.getInstance().getMainActivity() != null) {
                        // Show the recording view
                        mVoiceMsgDialog = new MessageVoiceMsgDialog(DTApplication.getInstance().getMainActivity(),
                                VoiceMsgDialogType.RECORDING);
                        mVoiceMsgDialog.setRecordingUserId(userId);
                        mVoiceMsgDialog.setListener(this);
                        mVoiceMsgDialog.show();
                    }
                }
            } else if (mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.LEAVE_VOICE_MESSAGE) {
                if (mVoiceMsgDialog.getActivity() != DTApplication.getInstance().getMainActivity()) {
                    // Save the recording user
                    String userId = mVoiceMsgDialog.getRecordingUserId();
                    dismissVoiceMessageDialog();
                    if (DTApplication.getInstance().getMainActivity() != null) {
                        // Show the recording view
                        mVoiceMsgDialog = new MessageVoiceMsgDialog(DTApplication.getInstance().getMainActivity(),
                                VoiceMsgDialogType.LEAVE_VOICE_MESSAGE);
                        mVoiceMsgDialog.setRecordingUserId(userId);
                        mVoiceMsgDialog.setListener(this);
                        mVoiceMsgDialog.show();
                    }
                }
            }
        }
    }

    /**
     * False when no receiver tracks the message, so finished messages never count as muted.
     */
    public boolean isVoiceMessageMuted(String msgId, String senderId) {
        String key = makeMapKeyByMsgIdAndSenderId(msgId, senderId);
        DTPttReceiver receiver = mPttReceiverMap.get(key);
        if (receiver != null) {
            return receiver.isMuted();
        }

        return false;
    }

    public boolean isVoiceMessageRealtimePlaying(String msgId, String senderId) {
        DTPttReceiver receiver = getPttReceiverByMsgIdAndSenderId(msgId, senderId);
        if (receiver != null) {
            return receiver.isRealtimePlaying();
        }

        return false;
    }

    /**
     * False when no receiver tracks the message, as for finished messages.
     */
    public boolean isVoiceMessageDownloadDataFromCdn(String msgId, String senderId) {
        DTPttReceiver receiver = getPttReceiverByMsgIdAndSenderId(msgId, senderId);
        if (receiver != null) {
            return receiver.isGetVoiceDataFromCdn();
        }

        return false;
    }

    /**
     * Only a recording dialog counts; a leave-message dialog for the same user does not.
     */
    public boolean isRecordingToUser(String userId) {
        if (mVoiceMsgDialog != null && mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
            if (mVoiceMsgDialog.getRecordingUserId() != null && mVoiceMsgDialog.getRecordingUserId().equals(userId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stops the file player and every map player not already stopped, updating the dialog for
     * each; for map players whose sender still speaks, the sender is told listening ended. Live
     * plays are untouched.
     */
    public void stopVoicePlayer() {
        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getVoicePlayerState() != VoicePlayerState.STOP) {
                mCurrentVoicePlayer.stop();
                if (mVoiceMsgDialog != null) {
                    mVoiceMsgDialog.handleVoiceMessagePlayerStop(mCurrentVoicePlayer.getVoiceMessageId(), mCurrentVoicePlayer.getVoiceSenderId());
                }
            }
        }

        for (Entry<String, DTVoicePlayer> entry : mVoicePlayerMap.entrySet()) {
            DTVoicePlayer player = entry.getValue();
            if (player.getVoicePlayerState() != VoicePlayerState.STOP) {
                player.stop();
                if (mVoiceMsgDialog != null) {
                    mVoiceMsgDialog.handleVoiceMessagePlayerStop(player.getVoiceMessageId(), player.getVoiceSenderId());
                }

                DTPttReceiver receiver = getPttReceiverByMsgIdAndSenderId(player.getVoiceMessageId(), player.getVoiceSenderId());
                if (receiver != null) {
                    if (receiver.isSenderSpeaking()) {
                        sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
                    }
                }
            }
        }
    }

    /**
     * Same as stopVoicePlayer but limited to one conversation; the dialog is updated for that
     * conversation's file player even if it was already stopped.
     */
    public void stopVoicePlayerOfConversation(String conversationUserId) {
        if (mCurrentVoicePlayer != null) {
            if (mCurrentVoicePlayer.getConversaitonUsreId().equals(conversationUserId)) {
                if (mCurrentVoicePlayer.getVoicePlayerState() != VoicePlayerState.STOP) {
                    mCurrentVoicePlayer.stop();
                }

                if (mVoiceMsgDialog != null) {
                    mVoiceMsgDialog.handleVoiceMessagePlayerStop(mCurrentVoicePlayer.getVoiceMessageId(), mCurrentVoicePlayer.getVoiceSenderId());
                }
            }
        }

        for (Entry<String, DTVoicePlayer> entry : mVoicePlayerMap.entrySet()) {
            DTVoicePlayer player = entry.getValue();
            if (player.getConversaitonUsreId().equals(conversationUserId)) {
                if (player.getVoicePlayerState() != VoicePlayerState.STOP) {
                    player.stop();
                    if (mVoiceMsgDialog != null) {
                        mVoiceMsgDialog.handleVoiceMessagePlayerStop(player.getVoiceMessageId(), player.getVoiceSenderId());
                    }

                    DTPttReceiver receiver = getPttReceiverByMsgIdAndSenderId(player.getVoiceMessageId(), player.getVoiceSenderId());
                    if (receiver != null) {
                        if (receiver.isSenderSpeaking()) {
                            sendEndListeningMessageToSenderOfVoiceMessage(receiver.getVoiceMessage());
                        }
                    }
                }
            }
        }
    }

    private DTPttReceiver getPttReceiverByMsgIdAndSenderId(String msgId, String senderId) {
        String key = makeMapKeyByMsgIdAndSenderId(msgId, senderId);
        DTPttReceiver receiver = mPttReceiverMap.get(key);
        return receiver;
    }

    /**
     * No-op when not talking. The dialog is told before the sender is stopped, and mCurrentSpeaker
     * is cleared afterwards, so isPushToTalkStarted is false once this returns. A talk that carried
     * no sound is not sent, and the voice message it made leaves the chat.
     */
    public void stopTalk(boolean needNotifySenderListeners) {
        TZLog.d(tag, "Stop talk");
        if (mCurrentSpeaker != null) {

            if (mVoiceMsgDialog != null) {
                mVoiceMsgDialog.handleUserStopPushToTalk(String.valueOf(mCurrentSpeaker.getUserId()));
            }

            // Taken before stop, with validity read after it, to decide whether the message is
            // withdrawn from the chat.
            DtVoiceMessage voiceMessage = mCurrentSpeaker.getVoiceMessage();
            mCurrentSpeaker.stop(needNotifySenderListeners);
            // The listener is called while mCurrentSpeaker is still set, so isPushToTalkStarted is
            // still true inside this callback.
            if (mListener != null && voiceMessage != null && !mCurrentSpeaker.isVoiceMessageValid()) {
                mListener.onCancelVoiceMessage(voiceMessage);
            }
            mCurrentSpeaker = null;
        }
    }

    /**
     * Drops the recording under way: the sender sends nothing, and the voice message it made leaves the chat.
     */
    public void cancelTalk() {
        TZLog.d(tag, "Cancel talk");
        if (mCurrentSpeaker != null) {
            if (mVoiceMsgDialog != null) {
                mVoiceMsgDialog.handleUserStopPushToTalk(String.valueOf(mCurrentSpeaker.getUserId()));
            }
            DtVoiceMessage voiceMessage = mCurrentSpeaker.getVoiceMessage();
            // Here mCurrentSpeaker is cleared before the listener runs, so isPushToTalkStarted is
            // already false inside its callback.
            mCurrentSpeaker.cancel();
            mCurrentSpeaker = null;
            if (mListener != null && voiceMessage != null) {
                mListener.onCancelVoiceMessage(voiceMessage);
            }
        }
    }

    /**
     * Requires a current speaker, which both callers check first. More than one listener reports
     * the count, exactly one reports its id, and none reports that listening ended.
     */
    public void updateListeningStatus() {
        if (mCurrentSpeaker.getListeingUserCount() > 1) {
            if (mListener != null) {
                mListener.onMultipleUsersStartListeing(mCurrentSpeaker.getListeingUserCount());
            }
        } else if (mCurrentSpeaker.getListeingUserCount() == 1) {
            if (mListener != null) {
                mListener.onUserStartListeing(mCurrentSpeaker.getListeningUserId());
            }
        } else if (mCurrentSpeaker.getListeingUserCount() <= 0) {
            if (mListener != null) {
                mListener.onUserEndListeing();
            }
        }
    }

    /**
     * Only leave-message and recording dialogs are closed, ending any talk first; incoming-speech
     * dialogs stay open.
     */
    private void dismissLeaveVoiceMessageDialog() {
        if (mVoiceMsgDialog == null) {
            return;
        }

        if (mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.LEAVE_VOICE_MESSAGE || mVoiceMsgDialog.getVoiceMsgDialogType() == VoiceMsgDialogType.RECORDING) {
            if (isPushToTalkStarted()) {
                this.stopTalk();
            }

            dismissVoiceMessageDialog();
        }
    }

    /**
     * The reference is cleared even when dismiss throws, and the error is tracked, so a broken
     * dialog is not kept.
     */
    private void dismissVoiceMessageDialog() {
        try {
            if (mVoiceMsgDialog != null) {
                if (mVoiceMsgDialog.isShowing()) {
                    mVoiceMsgDialog.dismiss();
                }
                mVoiceMsgDialog = null;
            }
        } catch (Exception ex) {
            String errorInfo = ExceptionUtils.getStackTrace(ex);
            TZLog.e(tag, "dismissVocieMsgDialog exception");
            EventTracker.getInstance().trackError(errorInfo, false);
            if (mVoiceMsgDialog != null) {
                mVoiceMsgDialog = null;
            }
        }

    }

    private void handleAppEnterBackground() {
        // Nothing to do while the screen is off
        PowerManager pm = (PowerManager)DTApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            return;
        }

        //停止播放音频信息
        stopVoicePlayer();

        //保存pttreceiver
        savePttReceiverMapToFile();
    }

    /**
     * A call connecting closes leave-message and recording dialogs, ending the talk first.
     */
    private void handleCallConnected() {
        dismissLeaveVoiceMessageDialog();
    }

    /**
     * Declining a call closes the same dialogs as a connected call.
     */
    private void handleDeclineCall() {
        dismissLeaveVoiceMessageDialog();
    }

    /**
     * An incoming call ends the talk, stops all playback with end-listening notices, and closes
     * any dialog, in that order.
     */
    private void handleIncomingCallArrived() {
        if (isPushToTalkStarted()) {
            this.stopTalk();
        }

        //停止所有录音..
        stopPlayingAllVoiceMessages();

        //dismiss发送界面...
        dismissVoiceMessageDialog();
    }

    /**
     * Each tracked receiver resumes its download; both a login success and construction while
     * connected lead here.
     */
    private void handleAppConnected() {
        TZLog.d(tag, "handleAppConnected");
        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            //继续下载
            receiver.startDownload();
        }
    }

    /**
     * Ends the talk, stops every receiver's session and download, releases all joined sessions and
     * the speaker session, and closes the dialog. Receivers stay in the map, so handleAppConnected
     * can resume them.
     */
    private void handleAppDisconnected() {
        TZLog.d(tag, "handleAppDisconnected");

        if (isPushToTalkStarted()) {
            this.stopTalk();
        }

        for (Entry<String, DTPttReceiver> entry : mPttReceiverMap.entrySet()) {
            DTPttReceiver receiver = entry.getValue();
            //disconnect 后先 断开 接收到的语音
            receiver.stopVoiceSession();
            //停止下载数据
            receiver.stopDownload();
        }


        for (Entry<String, DTPttSession> entry : mJoinedVoiceSessionMap.entrySet()) {
            DTPttSession seesion = entry.getValue();
            seesion.release();
        }
        mJoinedVoiceSessionMap.clear();

        if (mSpeakerSession != null) {
            mSpeakerSession.release();
            mSpeakerSession = null;
        }

        dismissVoiceMessageDialog();

    }
}
