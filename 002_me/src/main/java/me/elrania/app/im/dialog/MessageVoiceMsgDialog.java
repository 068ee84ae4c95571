/*
 * Drives a modal push-to-talk voice dialog through the eight VoiceMsgDialogType states, each of
 * which swaps the visible layouts, buttons, title and status text. The owner builds it with an
 * Activity and a starting state, and sets the listener, the incoming voice message and the
 * recording user id before showing it. onCreate inflates the layout, caches views in initUI and
 * applies the starting state through changeVoiceDialogType. After that, state changes come from
 * two sources: clicks routed through onClick, and the owner's handle* and update* calls reporting
 * playback, speaking, volume levels and recording time. Audio work is not done here; every action
 * is handed to MessageVoiceMsgDialogListener, which is also asked whether a sender is still
 * speaking or whether playback may start. A Handler starts and stops the speaker-icon frame
 * animation, and the mute and unmute paths share its AnimationDrawable field.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForVoice;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.tracker.EventTracker;

/**
 * The dialog is its own View.OnClickListener, so every clickable view registers this instance and
 * onClick tells the views apart by id.
 */
public class MessageVoiceMsgDialog extends SuperDialog implements View.OnClickListener {
    /**
     * Log tag used by every TZLog call in this class.
     */
    private static final String tag = "PushToTalkMessageVoiceMsgDialog";

    /**
     * Host activity; it supplies the Resources in onCreate, the strings and colors for the level
     * bars, and the time format used in rebindListenerForMsg.
     */
    private Activity activity;
    /**
     * Taken from activity in onCreate; the status-text builders read it, so they only work once
     * onCreate has run.
     */
    private Resources res;
    /**
     * Receives every user action and lifecycle notification; most call sites dereference it
     * without a null check, so setListener has to come before the dialog is shown or clicked.
     */
    private MessageVoiceMsgDialogListener mListener;
    /**
     * Current state. changeVoiceDialogType writes it before rebuilding the layout, and the click
     * and handle* methods branch on it.
     */
    private VoiceMsgDialogType mVoiceDialogType;
    /**
     * Message whose sender, conversation, duration and timestamp fill the listening, talking and
     * finished layouts; its message id and sender id are also matched against incoming events in
     * the handle* methods.
     */
    private DtVoiceMessage mIncomingVoiceMessage;
    /**
     * Conversation user id for leaving or recording a message; null makes both recording-related
     * status texts empty, and handleUserStopPushToTalk compares against it while RECORDING.
     */
    private String mRecordingUserId = null;

    /**
     * Top-level sections; each rebind method shows some of them and hides the rest, so only one
     * state's controls appear at a time.
     */
    private LinearLayout msgLayout, listenLayout, talkLayout, speakLayout;
    private LinearLayout recordingLayout;

    /**
     * ivMe1 to ivMe5 and ivTa1 to ivTa5 are the two five-bar meters that updateSelfVolume and
     * updateOtherVolume drive in TALKBACK.
     */
    private ImageView ivToChat, ivMe1, ivMe2, ivMe3, ivMe4, ivMe5, ivTa1, ivTa2, ivTa3, ivTa4, ivTa5;
    private ImageView ivListenImg, ivSpeakImg;
    /**
     * Eight-bar meter that resetTalkImageForSpeakTo colors while in SPEAKING_TO_OTHER or
     * RECORDING.
     */
    private ImageView ivTo1, ivTo2, ivTo3, ivTo4, ivTo5, ivTo6, ivTo7, ivTo8;
    private TextView tvTitle, tvText, tvTime, tvDate;
    private TextView tvRecordingTime;
    private Button btnClose, btnListen, btnStop, btnTalk, btnRecord, btnRecordStop;

    /**
     * Frame animation on ivListenImg. It is null before the first start and after the handler's
     * stop branch or changeToMuteState clear it, so both null and not-running read as muted.
     */
    private AnimationDrawable animation;

    /**
     * With both cancel flags off, neither an outside touch nor the back key cancels the dialog;
     * closing goes through onClickCloseButton and the listener. Views are not built here; that
     * waits for onCreate.
     */
    public MessageVoiceMsgDialog(Activity activity, VoiceMsgDialogType type) {
        super(activity, R.style.dialog_new);
        this.activity = activity;
        this.mVoiceDialogType = type;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Uses the base style and sets neither activity nor the dialog type, although onCreate reads
     * both.
     */
    public MessageVoiceMsgDialog(Context context) {
        super(context);
    }

    /**
     * Should be set before entering LEAVE_VOICE_MESSAGE or RECORDING, because their status texts
     * are built from this id.
     */
    public void setRecordingUserId(String userId) {
        this.mRecordingUserId = userId;
    }


    /**
     * Only rebuilds the layout; all the leave-message text and visibility logic is in
     * rebindListenerForLeaveVoiceMessage.
     */
    private void changeToLeaveVoiceMessageType() {
        rebindListenerForLeaveVoiceMessage();
    }

    /**
     * Acts only while the animation runs, so repeated mute events notify the listener once. It
     * stops the animation synchronously and nulls the field, which lets a later unmute pass its
     * check and start a fresh animation.
     */
    private void changeToMuteState() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation = null;
            ivListenImg.setBackgroundResource(R.drawable.icon_walkie_pop_voice_no);
            mListener.onVoiceMessageDialogMute(this);
        }
    }

    /**
     * Mirror of changeToMuteState. When nothing is running it posts REFRESH_UI_ANIMATION, so
     * setAnimationRunning executes on the handler's thread, and then tells the listener; a running
     * animation makes this a no-op.
     */
    private void changeToUnmuteState() {
        if (animation == null || !animation.isRunning()) {
            Message msg = new Message();
            msg.what = REFRESH_UI_ANIMATION;
            mHandler.sendMessage(msg);
            mListener.onVoiceMessageDialogUnmute(this);
        }
    }

    /**
     * Reuses the OTHER_ISSPEAKING listen layout but sets only the title, so tvText keeps whatever
     * the previous state wrote.
     */
    private void changeToListeningType() {
        rebindListenerForListen();
        if (mIncomingVoiceMessage.isGroupChat()) {
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title_group);
        } else {
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title);
        }
    }

    /**
     * rebindListenerForSpeakTo writes a text first, and the call after it overwrites tvText with
     * the own-broadcast wording, so the second call's text is the one shown.
     */
    private void changeToSpeakingToOtherType() {
        rebindListenerForSpeakTo();
        setTitleAndStatusMessageWhenSpeakingToOther();
    }

    /**
     * Shows the finished-message card with the duration, date and listen button; the title depends
     * only on whether the message is a group chat.
     */
    private void changeToSpeakingFinishedType() {
        rebindListenerForMsg();
        if (mIncomingVoiceMessage.isGroupChat()) {
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title_group);
        } else {
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title);
        }
    }

    /**
     * Same animated listen layout and talk button as LISTENING, plus a status text that names who
     * is broadcasting.
     */
    private void changeToOtherIsSpeakingType() {
        rebindListenerForListen();
        setTitleAndStatusMessageWhenOtherIsSpeaking();
    }

    /**
     * Chosen when walkie-talkie mode is off, or after playback stops while the sender is still
     * live: no animation, only listen and close buttons, so the user starts playback explicitly.
     */
    private void changeToOtherIsSpeakingWalkieTalkieOffType() {
        rebindListenerForListenOnly();
        setTitleAndStatusMessageWhenOtherIsSpeaking();
    }

    /**
     * Two-sided meter layout with a stop button; the status text is the same one SPEAKING_TO_OTHER
     * uses.
     */
    private void changeToTalkbackType() {
        rebindListenerForTalk();
        setTitleAndStatusMessageWhenSpeakingToOther();
    }

    /**
     * Returns without touching the layout when there is no current DTActivity or the permission is
     * not yet held. changeVoiceDialogType has already stored RECORDING by the time this runs.
     */
    private void changeToRecordingType() {
        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // Requests only audio when PermissionHelper says that is enough; otherwise it also
        // requests permission to read external storage.
        String[] permissions = PermissionHelper.isOnlyAudioPermissionNeeded()
                ? new String[]{"android.permission.RECORD_AUDIO"}
                : new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};
        // once the permissions are granted, this method is entered again
        boolean granted = currentActivity.runWithPermission("msg_chat", true, permissions,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult request) {
                        changeToRecordingType();
                    }

                    // A denial changes nothing here; the dialog keeps the layout of its previous
                    // state.
                    @Override
                    public void onFail(PermissionHelper.PermissionResult request, boolean permanentlyDenied) {
                    }
                });
        // A true result means the permissions are already held, so the recording layout is applied
        // immediately.
        if (!granted) {
            return;
        }
        rebindListenerForRecording();
    }

    /**
     * Single entry point for state changes. It stores the type first, so the helpers and later
     * events see the new state, then calls the matching changeTo* helper to rebuild visibility,
     * click bindings and texts. It requires initUI to have run, because every helper touches
     * cached views; onCreate calls it once with the constructor's type.
     */
    public void changeVoiceDialogType (VoiceMsgDialogType type) {
        TZLog.d(tag, String.format("changeVoiceDialogType currentType(%s) to type(%s)", mVoiceDialogType.toString(), type.toString()));
        mVoiceDialogType = type;
        switch (type) {
            case LEAVE_VOICE_MESSAGE: {
                changeToLeaveVoiceMessageType();
                break;
            }
            case LISTENING: {
                changeToListeningType();
                break;
            }
            case OTHER_ISSPEAKING: {
                changeToOtherIsSpeakingType();
                break;
            }
            case OTHER_ISSPEAKING_WALKIEOFF: {
                changeToOtherIsSpeakingWalkieTalkieOffType();
                break;
            }
            case RECORDING: {
                changeToRecordingType();
                break;
            }
            case SPEAKING_FINISHED: {
                changeToSpeakingFinishedType();
                break;
            }
            case SPEAKING_TO_OTHER: {
                changeToSpeakingToOtherType();
                break;
            }
            case TALKBACK: {
                changeToTalkbackType();
                break;
            }
            default : {
                break;
            }
        }
    }

    /**
     * Builds the leave-message prompt. A one-to-one conversation names mRecordingUserId. A group
     * the current user does not own, or one with no owner id, names the owner or falls back to the
     * unknown string. An owned group of type 1 or 6 names the friend-list contact for
     * mRecordingUserId, and any other owned group uses the your-group text. Returns an empty
     * string when no id is set or ConversationMgr's map has no conversation for it.
     */
    private String getLeaveVoiceMessageStatusText () {
        if (mRecordingUserId == null) {
            return "";
        }
        String result = "";
        DTConversation conversation = ConversationMgr.getInstance()
                .getConversationFromMap(mRecordingUserId);
        if (conversation == null) {
            TZLog.d(tag, "getLeaveVoiceMessageStatusText conversation is null");
            return "";
        }
        if (!conversation.isGroup()) {
            // Long.valueOf throws NumberFormatException for a non-numeric id, so ids here must be
            // numeric strings.
            String userName = ToolsForMessage.GetNameForUserId(Long.valueOf(mRecordingUserId));
            result = String.format(res.getString(R.string.messages_leave_voice_dialog_text), userName);
        } else {
            String groupOwnerId = conversation.getGroupOwnerId();
            // A null or empty owner id counts as someone else's group; the check below then keeps
            // the unknown name rather than parsing an empty id.
            if (groupOwnerId == null || groupOwnerId.isEmpty() || !groupOwnerId.equals(DtAppInfo.getInstance().getUserID())) {
                String name = res.getString(R.string.unknown);
                if (groupOwnerId != null && !groupOwnerId.isEmpty()) {
                    name = ToolsForMessage.GetNameForUserId(Long.valueOf(groupOwnerId));
                }
                result = String.format(res.getString(R.string.messages_leave_voice_dialog_group_text_other_group), name);
            } else {
                // The group type is looked up by the conversation's user id, while the contact
                // below is looked up by mRecordingUserId.
                int groupType = GroupTypeChecker.getGroupType(Long.valueOf(conversation.getConversationUserId()));
                if (groupType == 1 || groupType == 6) {
                    DTContact contact = ContactUtil.getContactByUserIdInFriendList(Long.valueOf(mRecordingUserId));
                    ErrorReporter.report("groupContact should not be null", contact);
                    String name = res.getString(R.string.unknown);
                    if (contact != null) {
                        name = contact.getDisplayName();
                    }else {
                        EventTracker.getInstance().record("getLeaveVoiceMessageStatusText Group contact is null at line 1092", false);
                    }
                    result = String.format(res.getString(R.string.messages_leave_voice_dialog_group_text), name);
                } else {
                    // With no arguments, String.format only runs the template through format
                    // processing, for example turning %% into %.
                    result = String.format(res.getString(R.string.messages_leave_voice_dialog_group_text_your_group));
                }
            }
        }
        return result;
    }

    /**
     * Same decision tree as getLeaveVoiceMessageStatusText, with the recording variant of each
     * string and no error reporting or event when the group contact is missing.
     */
    private String getRecordingStatusText () {
        if (mRecordingUserId == null) {
            return "";
        }
        String result = "";
        DTConversation conversation = ConversationMgr.getInstance()
                .getConversationFromMap(mRecordingUserId);
        if (conversation == null) {
            TZLog.d(tag, "getLeaveVoiceMessageStatusText conversation is null");
            return "";
        }
        if (!conversation.isGroup()) {
            String displayName = ToolsForMessage.GetNameForUserId(Long.valueOf(mRecordingUserId));
            result = String.format(res.getString(R.string.messages_leave_voice_dialog_text_recording), displayName);
        } else {
            String groupOwnerId = conversation.getGroupOwnerId();
            if (groupOwnerId == null || groupOwnerId.isEmpty() || !groupOwnerId.equals(DtAppInfo.getInstance().getUserID())) {
                String name = res.getString(R.string.unknown);
                if (groupOwnerId != null && !groupOwnerId.isEmpty()) {
                    name = ToolsForMessage.GetNameForUserId(Long.valueOf(groupOwnerId));
                }
                result = String.format(res.getString(R.string.messages_leave_voice_dialog_recording_other_group), name);
            } else {
                int groupType = GroupTypeChecker.getGroupType(Long.valueOf(conversation.getConversationUserId()));
                if (groupType == 1 || groupType == 6) {
                    DTContact contact = ContactUtil.getContactByUserIdInFriendList(Long.valueOf(mRecordingUserId));
                    String name = contact != null ? contact.getDisplayName() : res.getString(R.string.unknown);
                    result = String.format(res.getString(R.string.messages_leave_voice_dialog_group_text_recording), name);
                } else {
                    result = String.format(res.getString(R.string.messages_leave_voice_dialog_recording_your_group));
                }
            }
        }
        return result;
    }

    /**
     * Acts only when both the message id and the sender id match the shown message and the dialog
     * is in OTHER_ISSPEAKING; events for other messages or in other states are ignored.
     */
    public void handleMuteVoiceMessage(String messageId, String messageSenderId) {
        if (mIncomingVoiceMessage == null) {
            return;
        }
        if (mIncomingVoiceMessage.getMsgId().equals(messageId)
                && mIncomingVoiceMessage.getSenderId().equals(messageSenderId)) {
            if (mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING) {
                changeToMuteState();
            }
        }
    }

    /**
     * Same matching rule as handleMuteVoiceMessage, leading to changeToUnmuteState instead.
     */
    public void handleUnmuteVoiceMessage(String messageId, String messageSenderId) {
        if (mIncomingVoiceMessage == null) {
            return;
        }
        if (mIncomingVoiceMessage.getMsgId().equals(messageId)
                && mIncomingVoiceMessage.getSenderId().equals(messageSenderId)) {
            if (mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING) {
                changeToUnmuteState();
            }
        }
    }

    /**
     * When playback of the shown message ends in LISTENING, the listener decides the next state.
     * If the sender is still speaking, the state becomes OTHER_ISSPEAKING_WALKIEOFF with its
     * listen button; otherwise it becomes SPEAKING_FINISHED with the finished card.
     */
    public void handleVoiceMessagePlayerStop(String messageId, String messageSenderId) {
        if (mVoiceDialogType == VoiceMsgDialogType.LISTENING
                && mIncomingVoiceMessage.getMsgId().equals(messageId)
                && mIncomingVoiceMessage.getSenderId().equals(messageSenderId)) {
            if (mListener.onVoiceMessageDialogQueryVoiceMessageSenderIsSpeaking(mIncomingVoiceMessage)) {
                changeVoiceDialogType(VoiceMsgDialogType.OTHER_ISSPEAKING_WALKIEOFF);
            } else {
                changeVoiceDialogType(VoiceMsgDialogType.SPEAKING_FINISHED);
            }
        }
    }

    /**
     * Runs when the shown message's sender finishes. OTHER_ISSPEAKING and its walkie-off variant
     * switch to a newer speaking message if the listener has one, and to SPEAKING_FINISHED
     * otherwise. TALKBACK drops to SPEAKING_TO_OTHER, and LISTENING only rewrites the status text
     * with the plain wording.
     */
    public void handleVoiceMessageFinishingSpeaking(String messageId, String senderUserId) {
        if (mIncomingVoiceMessage == null) {
            return;
        }
        TZLog.d(tag, String.format("handleVoiceMessageFinishingSpeaking msgId(%s) senderId(%s) dialogType(%s)",
                messageId, senderUserId, mVoiceDialogType.toString()));
        if (mIncomingVoiceMessage.getMsgId().equals(messageId)
                && mIncomingVoiceMessage.getSenderId().equals(senderUserId)) {
            if (mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING
                    || mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING_WALKIEOFF) {
                // switch to the most recent speaking voice message, if there is one
                DtVoiceMessage newVoiceMessage = mListener.onVoiceMessageDialogGetRecentSpeakingVoiceMessage();
                if (newVoiceMessage != null) {
                    // The new message must be stored before changeVoiceDialogType, because the
                    // rebuilt texts read the sender and conversation from mIncomingVoiceMessage.
                    setIncomingVoiceMessage(newVoiceMessage);
                    // The target state follows the current walkie-talkie setting, not the state
                    // the dialog was in before.
                    if (DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode()) {
                        changeVoiceDialogType(VoiceMsgDialogType.OTHER_ISSPEAKING);
                    } else {
                        changeVoiceDialogType(VoiceMsgDialogType.OTHER_ISSPEAKING_WALKIEOFF);
                    }
                } else {
                    changeVoiceDialogType(VoiceMsgDialogType.SPEAKING_FINISHED);
                }
            } else if (mVoiceDialogType == VoiceMsgDialogType.TALKBACK) {
                changeVoiceDialogType(VoiceMsgDialogType.SPEAKING_TO_OTHER);
            } else if (mVoiceDialogType == VoiceMsgDialogType.LISTENING) {
                String userName = getCurrentVoiceMessageSenderName();
                String newMsg = String.format(activity.getString(R.string.messages_walkie_talkie_dialog_text), userName);
                tvText.setText(newMsg);
            }
        }
    }

    /**
     * Matched by conversation user id rather than by message id, and the first matching branch
     * wins. TALKBACK becomes OTHER_ISSPEAKING and SPEAKING_TO_OTHER becomes SPEAKING_FINISHED. In
     * RECORDING, a matching mRecordingUserId asks the listener to close the dialog.
     */
    public void handleUserStopPushToTalk(String stoppedSpeakingUserId) {
        if (mIncomingVoiceMessage != null
                && mVoiceDialogType == VoiceMsgDialogType.TALKBACK
                && mIncomingVoiceMessage.getConversationUserId().equals(stoppedSpeakingUserId)) {
            changeVoiceDialogType(VoiceMsgDialogType.OTHER_ISSPEAKING);
        } else if (mIncomingVoiceMessage != null
                && mIncomingVoiceMessage.getConversationUserId().equals(stoppedSpeakingUserId)
                && mVoiceDialogType == VoiceMsgDialogType.SPEAKING_TO_OTHER) {
            changeVoiceDialogType(VoiceMsgDialogType.SPEAKING_FINISHED);
        } else if (mVoiceDialogType == VoiceMsgDialogType.RECORDING && stoppedSpeakingUserId.equals(mRecordingUserId)) {
            if (mListener != null) {
                mListener.onVoiceMessageDialogClose(this);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Parses the sender id with Long.valueOf and resolves a display name; mIncomingVoiceMessage
     * must be set, and its sender id must be numeric.
     */
    public String getCurrentVoiceMessageSenderName () {
        return ToolsForMessage.GetNameForUserId(Long.valueOf(mIncomingVoiceMessage.getSenderId()));
    }

    public DtVoiceMessage getIncomingVoiceMessage () {
        return mIncomingVoiceMessage;
    }

    public String getRecordingUserId() {
        return mRecordingUserId;
    }

    public VoiceMsgDialogType getVoiceMsgDialogType () {
        return mVoiceDialogType;
    }

    /**
     * Caches views from the content view, so it only works after setContentView in onCreate. Only
     * the chat icon and close button get click listeners here; each rebind method binds the state
     * buttons later.
     */
    public void initUI () {
        ivToChat = (ImageView) findViewById(R.id.dialog_voice_to_chat);
        tvTitle = (TextView) findViewById(R.id.dialog_voice_title);
        tvText = (TextView) findViewById(R.id.dialog_voice_text);

        btnClose = (Button) findViewById(R.id.dialog_voice_close);
        btnClose.setVisibility(View.VISIBLE);

        ivToChat.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        initUIForVoiceMsg();
        initUIForVoiceListen();
        initUIForVoiceTalk();
        initUIForVoiceSpeak();

        btnListen = (Button) findViewById(R.id.dialog_voice_msg_listen);
        btnTalk = (Button) findViewById(R.id.dialog_voice_listen_talk);
        btnStop = (Button) findViewById(R.id.dialog_voice_talk_stop);
        btnRecord = (Button)findViewById(R.id.dialog_voice_record);
        btnRecordStop = (Button)findViewById(R.id.dialog_voice_recording_stop);
    }

    /**
     * ivListenImg both hosts the frame animation and acts as the speaker toggle clicked in
     * LISTENING and OTHER_ISSPEAKING.
     */
    public void initUIForVoiceListen () {
        listenLayout = (LinearLayout) findViewById(R.id.dialog_voice_listen_layout);

        ivListenImg = (ImageView) findViewById(R.id.dialog_voice_listen_img);
    }

    /**
     * tvTime and tvDate start visible; the leave-message layout hides them and
     * rebindListenerForMsg shows them again.
     */
    public void initUIForVoiceMsg () {
        msgLayout = (LinearLayout) findViewById(R.id.dialog_voice_msg_layout);

        tvTime = (TextView) findViewById(R.id.dialog_voice_msg_time);
        tvDate = (TextView) findViewById(R.id.dialog_voice_msg_date);

        tvTime.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);

    }

    /**
     * Starts with the speaker icon shown and the recording timer hidden;
     * rebindListenerForRecording reverses both.
     */
    public void initUIForVoiceSpeak () {
        speakLayout = (LinearLayout) findViewById(R.id.dialog_voice_speak_layout);

        ivTo1 = (ImageView) findViewById(R.id.dialog_speak_to_1);
        ivTo2 = (ImageView) findViewById(R.id.dialog_speak_to_2);
        ivTo3 = (ImageView) findViewById(R.id.dialog_speak_to_3);
        ivTo4 = (ImageView) findViewById(R.id.dialog_speak_to_4);
        ivTo5 = (ImageView) findViewById(R.id.dialog_speak_to_5);
        ivTo6 = (ImageView) findViewById(R.id.dialog_speak_to_6);
        ivTo7 = (ImageView) findViewById(R.id.dialog_speak_to_7);
        ivTo8 = (ImageView) findViewById(R.id.dialog_speak_to_8);

        ivSpeakImg = (ImageView) findViewById(R.id.dialog_voice_speak_img);

        recordingLayout = (LinearLayout) findViewById(R.id.dialog_voice_recording_layout);
        tvRecordingTime = (TextView) findViewById(R.id.dialog_voice_recording_time);

        ivSpeakImg.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);
    }

    public void initUIForVoiceTalk () {
        talkLayout = (LinearLayout) findViewById(R.id.dialog_voice_talk_layout);

        ivMe1 = (ImageView) findViewById(R.id.dialog_speak_me_1);
        ivMe2 = (ImageView) findViewById(R.id.dialog_speak_me_2);
        ivMe3 = (ImageView) findViewById(R.id.dialog_speak_me_3);
        ivMe4 = (ImageView) findViewById(R.id.dialog_speak_me_4);
        ivMe5 = (ImageView) findViewById(R.id.dialog_speak_me_5);

        ivTa1 = (ImageView) findViewById(R.id.dialog_speak_ta_1);
        ivTa2 = (ImageView) findViewById(R.id.dialog_speak_ta_2);
        ivTa3 = (ImageView) findViewById(R.id.dialog_speak_ta_3);
        ivTa4 = (ImageView) findViewById(R.id.dialog_speak_ta_4);
        ivTa5 = (ImageView) findViewById(R.id.dialog_speak_ta_5);
    }

    /**
     * Because the dialog is not cancelable, the base handler does not cancel it;
     * onClickCloseButton does the stopping and asks the listener to close.
     */
    @Override
    public void onBackPressed() {
        TZLog.d(tag, "onBackPressed");
        super.onBackPressed();
        onClickCloseButton();
    }

    /**
     * Dispatches by view id. A view only reaches here after initUI or a rebind method registered
     * this dialog as its listener, and ids with no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_voice_to_chat) {
            onClickEnterChatButton();
        } else if (id == R.id.dialog_voice_close) {
            onClickCloseButton();
        } else if (id == R.id.dialog_voice_msg_listen) {
            onClickListenButton();
        } else if (id == R.id.dialog_voice_listen_img) {
            onClickLoudSpeaker();
        } else if (id == R.id.dialog_voice_listen_talk) {
            onClickTalkbackButton();
        } else if (id == R.id.dialog_voice_talk_stop) {
            onClickStopButton();
        } else if (id == R.id.dialog_voice_record) {
            onClickRecordButton();
        } else if (id == R.id.dialog_voice_recording_stop) {
            onClickStopRecordingButton();
        }
    }

    /**
     * Order matters: the layout comes first, then res for the status texts, then the view cache,
     * then the initial state, because each step depends on the one before.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_dialog_voice_msg);
        res = activity.getResources();
        initUI();
        changeVoiceDialogType(mVoiceDialogType);
    }

    /**
     * Stops whatever is active in the current state, then always asks the listener to close.
     * TALKBACK stops talking and, outside walkie-talkie mode, stops listening too.
     * SPEAKING_TO_OTHER stops talking, LISTENING stops listening, and OTHER_ISSPEAKING stops
     * listening only outside walkie-talkie mode. Other states go straight to the close request.
     */
    private void onClickCloseButton() {
        if (mVoiceDialogType == VoiceMsgDialogType.TALKBACK) {
            mListener.onVoiceMessageDialogStopTalk(this);
            if (!DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode()) {
                mListener.onVoiceMessageDialogStopListening(this);
            }
        } else if (mVoiceDialogType == VoiceMsgDialogType.SPEAKING_TO_OTHER) {
            mListener.onVoiceMessageDialogStopTalk(this);
        } else if (mVoiceDialogType == VoiceMsgDialogType.LISTENING) {
            mListener.onVoiceMessageDialogStopListening(this);
        } else if(mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING ) {
            if (!DTMoreLocalInfo.getInstance().isMoreWalkieTalkieMode()) {
                mListener.onVoiceMessageDialogStopListening(this);
            }
        }

        mListener.onVoiceMessageDialogClose(MessageVoiceMsgDialog.this);
    }

    private void onClickEnterChatButton () {
        mListener.onVoiceMessageDialogEnterChat(this);
    }

    /**
     * In LISTENING the speaker icon stops playback only once the sender has stopped speaking;
     * while the sender is live it does nothing. In OTHER_ISSPEAKING it toggles mute: a running
     * animation posts the stop message and mutes, and anything else posts the start message and
     * unmutes.
     */
    private void onClickLoudSpeaker () {
        if (mVoiceDialogType == VoiceMsgDialogType.LISTENING) {
            if (mIncomingVoiceMessage == null) {
                return;
            }
            if (mListener != null) {
                if (!mListener.onVoiceMessageDialogQueryVoiceMessageSenderIsSpeaking(mIncomingVoiceMessage)) {
                    if (mListener != null) {
                        mListener.onVoiceMessageDialogStopListening(this);
                    }
                }
            }
        } else if (mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING) {
            if (animation != null && animation.isRunning()) {
                Message msg = new Message();
                msg.what = REFRESH_UI_ANIMATION_STOP;
                mHandler.sendMessage(msg);
                mListener.onVoiceMessageDialogMute(this);
            } else {
                Message msg = new Message();
                msg.what = REFRESH_UI_ANIMATION;
                mHandler.sendMessage(msg);
                mListener.onVoiceMessageDialogUnmute(this);
            }
        }
    }

    /**
     * Plays the shown message only if the listener allows it and no real-time playback already
     * exists. The listen callback fires before the state switch, and only SPEAKING_FINISHED and
     * OTHER_ISSPEAKING_WALKIEOFF then move to LISTENING.
     */
    private void onClickListenButton () {
       if (!mListener.onVoiceMessageDialogCanPlayVoiceMessage(mIncomingVoiceMessage)) {
           return;
       }
        if (mListener.onVoiceMessageDialogIsRealtimePlayVoiceMessageExist()) {
            return;
        }
        mListener.onVoiceMessageDialogListen(MessageVoiceMsgDialog.this);
        if (mVoiceDialogType == VoiceMsgDialogType.SPEAKING_FINISHED) {
            changeVoiceDialogType(VoiceMsgDialogType.LISTENING);
        } else if (mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING_WALKIEOFF) {
            changeVoiceDialogType(VoiceMsgDialogType.LISTENING);
        }
    }

    /**
     * The listener decides whether recording may start; only a true result switches to RECORDING,
     * which can still wait for the audio permission.
     */
    private void onClickRecordButton() {
        if (mListener != null && mListener.onVoiceMessageDialogRecord(this)) {
            changeVoiceDialogType(VoiceMsgDialogType.RECORDING);
        }
    }

    /**
     * Stops the capture through the talk-stop callback and closes at once; a click in any other
     * state is only logged.
     */
    private void onClickStopRecordingButton() {
        if (mVoiceDialogType == VoiceMsgDialogType.RECORDING) {
            mListener.onVoiceMessageDialogStopTalk(this);
            mListener.onVoiceMessageDialogClose(this);
        } else {
            TZLog.e(tag, String.format("expected recording state actual state(%s)", mVoiceDialogType.toString()));
        }
    }

    /**
     * Both talking states end through the same callback without changing the state here.
     * handleUserStopPushToTalk is the path shown that moves these states on.
     */
    private void onClickStopButton () {
        if (mVoiceDialogType == VoiceMsgDialogType.TALKBACK) {
            mListener.onVoiceMessageDialogStopTalk(this);
        } else if (mVoiceDialogType == VoiceMsgDialogType.SPEAKING_TO_OTHER) {
            mListener.onVoiceMessageDialogStopTalk(this);
        }
    }

    /**
     * OTHER_ISSPEAKING always goes to TALKBACK. The listener's talk-back callback runs after any
     * state change, in every state, including states that match neither branch.
     */
    private void onClickTalkbackButton () {
        if (mVoiceDialogType == VoiceMsgDialogType.OTHER_ISSPEAKING) {
            changeVoiceDialogType(VoiceMsgDialogType.TALKBACK);
        } else if (mVoiceDialogType == VoiceMsgDialogType.LISTENING) {
            //if listening user is speaking to user, then talking should change to talkback, else change to speakTo
            if (mIncomingVoiceMessage != null
                    && mListener.onVoiceMessageDialogQueryVoiceMessageSenderIsSpeaking(mIncomingVoiceMessage)) {
                changeVoiceDialogType(VoiceMsgDialogType.TALKBACK);
            } else {
                changeVoiceDialogType(VoiceMsgDialogType.SPEAKING_TO_OTHER);
            }
        }
        mListener.onVoiceMessageDialogTalkBack(this);
    }

    /**
     * Together with onStop, this can deliver onVoiceMessageDialogOnStop to the listener more than
     * once for the same dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mListener != null) {
            mListener.onVoiceMessageDialogOnStop(this);
        }
    }

    @Override
    public void onStop () {
        super.onStop();
        TZLog.d(tag, "onStop");
        if (mListener != null) {
            mListener.onVoiceMessageDialogOnStop(this);
        }
    }

    /**
     * Shows only the message card with the record and close buttons. Time and date are hidden
     * because there is no received message to describe, and the status text is built first from
     * mRecordingUserId.
     */
    public void rebindListenerForLeaveVoiceMessage () {
        String text = getLeaveVoiceMessageStatusText();
        tvText.setText(text);
        tvTitle.setText(R.string.messages_leave_voice_dialog_title);
        msgLayout.setVisibility(View.VISIBLE);
        listenLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        speakLayout.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.GONE);
        btnListen.setVisibility(View.GONE);
        btnTalk.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnRecord.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        btnRecordStop.setVisibility(View.GONE);

        btnRecord.setOnClickListener(this);
    }

    /**
     * Shows the listen layout with the speaker icon and talk button without touching tvText, which
     * callers set. The animation start is posted 200 ms later through mHandler, not run inline.
     */
    public void rebindListenerForListen () {
        msgLayout.setVisibility(View.GONE);
        listenLayout.setVisibility(View.VISIBLE);
        talkLayout.setVisibility(View.GONE);
        speakLayout.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.GONE);
        btnListen.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnTalk.setVisibility(View.VISIBLE);
        btnRecord.setVisibility(View.GONE);
        btnRecordStop.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);

        ivListenImg.setOnClickListener(this);
        btnTalk.setOnClickListener(this);
        Message msg = new Message();
        msg.what = REFRESH_UI_ANIMATION;
        mHandler.sendMessageDelayed(msg, 200);
    }

    /**
     * Hides every section and leaves only the listen and close buttons, with the speak wording
     * naming the sender. setAnimationStop stops the animation but keeps the reference, so later
     * checks see a non-null, stopped animation.
     */
    public void rebindListenerForListenOnly () {
        String title = String.format(res.getString(R.string.messages_walkie_talkie_dialog_text_speak),
                getCurrentVoiceMessageSenderName());

        tvText.setText(title);

        msgLayout.setVisibility(View.GONE);
        listenLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        speakLayout.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.GONE);
        btnListen.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        btnStop.setVisibility(View.GONE);
        btnTalk.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        btnRecordStop.setVisibility(View.GONE);

        btnListen.setOnClickListener(this);
        setAnimationStop();

    }

    /**
     * Finished-message card. tvTime shows the formatted duration, and tvDate joins a yy-M-d date,
     * with no leading zeros on month or day, to the device time format from
     * DateFormat.getTimeFormat, which follows the user's 12- or 24-hour setting. A zero duration
     * is logged but still displayed. The timestamp is passed to Date.setTime, so it is read as
     * epoch milliseconds.
     */
    public void rebindListenerForMsg () {
        String userName = getCurrentVoiceMessageSenderName();
        String title = String.format(res.getString(R.string.messages_walkie_talkie_dialog_text), userName);
        tvText.setText(title);

        msgLayout.setVisibility(View.VISIBLE);
        listenLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        speakLayout.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.GONE);
        btnListen.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        btnTalk.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        btnRecordStop.setVisibility(View.GONE);

        btnListen.setOnClickListener(this);

        tvTime.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);

        String duration = ToolsForVoice.FormatVoiceTime(mIncomingVoiceMessage.getDuration());
        if(mIncomingVoiceMessage.getDuration() == 0){
            TZLog.e(tag, "Error: voice msg dialog message duraiton is 0");
        }

        tvTime.setText(duration);

        Date date = new Date();
        date.setTime(mIncomingVoiceMessage.getMsgTimestamp());
        SimpleDateFormat sdf = new SimpleDateFormat("yy-M-d");
        String dateStr = sdf.format(date);
        String timeStr = DateFormat.getTimeFormat(activity).format(date);

        tvDate.setText(dateStr + " " + timeStr);
    }

    /**
     * Recording layout: the meter and timer show, while the speaker icon and close button are
     * hidden, so the stop-recording button is the only control. The timer starts from the
     * zero-seconds format, and updateRecordingTime advances it.
     */
    public void rebindListenerForRecording() {
        String s = getRecordingStatusText();
        tvText.setText(s);
        tvTitle.setText(R.string.messages_leave_voice_dialog_title);

        msgLayout.setVisibility(View.GONE);
        listenLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        speakLayout.setVisibility(View.VISIBLE);
        ivSpeakImg.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.VISIBLE);
        btnListen.setVisibility(View.GONE);
        btnTalk.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        btnRecordStop.setVisibility(View.VISIBLE);

        btnRecordStop.setOnClickListener(this);


        String recordingStr = DtUtil.secondsToCallTimeFormat((int)0);
        tvRecordingTime.setText(recordingStr);
    }

    /**
     * Speak-to layout with the eight-bar meter and stop button. changeToSpeakingToOtherType
     * replaces the tvText set here straight afterwards.
     */
    public void rebindListenerForSpeakTo () {
        String title = String.format(res.getString(R.string.messages_walkie_talkie_dialog_text_speak_to),
                getCurrentVoiceMessageSenderName());

        tvText.setText(title);

        msgLayout.setVisibility(View.GONE);
        listenLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        speakLayout.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);
        btnListen.setVisibility(View.GONE);
        btnStop.setVisibility(View.VISIBLE);
        btnTalk.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        btnRecordStop.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        btnStop.setOnClickListener(this);
    }

    /**
     * Same text as rebindListenerForSpeakTo but with the two five-bar meters; changeToTalkbackType
     * also overwrites tvText afterwards.
     */
    public void rebindListenerForTalk () {
        String title = String.format(res.getString(R.string.messages_walkie_talkie_dialog_text_speak_to),
                getCurrentVoiceMessageSenderName());
        tvText.setText(title);

        msgLayout.setVisibility(View.GONE);
        listenLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.VISIBLE);
        speakLayout.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.GONE);

        btnClose.setVisibility(View.VISIBLE);
        btnListen.setVisibility(View.GONE);
        btnStop.setVisibility(View.VISIBLE);
        btnTalk.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        btnRecordStop.setVisibility(View.GONE);

        btnStop.setOnClickListener(this);
    }

    /**
     * Hides all five bars, then uses switch fall-through to show bars from level down to 1; level
     * 3 shows ivMe3, ivMe2 and ivMe1. Values outside 1 to 5 match no case and leave all five
     * hidden.
     */
    private void resetTalkImageForMe (int level) {
        ivMe5.setVisibility(View.GONE);
        ivMe4.setVisibility(View.GONE);
        ivMe3.setVisibility(View.GONE);
        ivMe2.setVisibility(View.GONE);
        ivMe1.setVisibility(View.GONE);

        switch (level) {
            case 5: ivMe5.setVisibility(View.VISIBLE);
            case 4: ivMe4.setVisibility(View.VISIBLE);
            case 3: ivMe3.setVisibility(View.VISIBLE);
            case 2: ivMe2.setVisibility(View.VISIBLE);
            case 1: ivMe1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all eight bars to the base color, then falls through from level down to 1 painting
     * them orange. Level 6 colors ivTo6 down to ivTo1 and leaves ivTo7 and ivTo8 plain; values
     * outside 1 to 8 leave every bar plain.
     */
    private void resetTalkImageForSpeakTo (int level) {
        ivTo8.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo7.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo6.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo5.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo4.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo3.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo2.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));
        ivTo1.setBackgroundColor(activity.getResources().getColor(R.color.voice_recording_level));

        switch (level) {
            case 8: ivTo8.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 7: ivTo7.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 6: ivTo6.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 5: ivTo5.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 4: ivTo4.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 3: ivTo3.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 2: ivTo2.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            case 1: ivTo1.setBackgroundColor(activity.getResources().getColor(R.color.orange));
        }
    }

    /**
     * Same fall-through pattern as resetTalkImageForMe, applied to the ivTa bars.
     */
    private void resetTalkImageForTa (int level) {
        ivTa5.setVisibility(View.GONE);
        ivTa4.setVisibility(View.GONE);
        ivTa3.setVisibility(View.GONE);
        ivTa2.setVisibility(View.GONE);
        ivTa1.setVisibility(View.GONE);

        switch (level) {
            case 5: ivTa5.setVisibility(View.VISIBLE);
            case 4: ivTa4.setVisibility(View.VISIBLE);
            case 3: ivTa3.setVisibility(View.VISIBLE);
            case 2: ivTa2.setVisibility(View.VISIBLE);
            case 1: ivTa1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the animation resource as the background and casts it to AnimationDrawable, so
     * anim_pop_voice_talk must inflate to one. Each call replaces the field with the new
     * background's drawable.
     */
    public void setAnimationRunning () {
        TZLog.d(tag, String.format("setAnimatinRunning"));
        ivListenImg.setBackgroundResource(R.anim.anim_pop_voice_talk);
        animation = (AnimationDrawable) ivListenImg.getBackground();
        animation.start();
        TZLog.d(tag, String.format("is antimation is running(%b)", animation.isRunning()));
    }

    /**
     * Only stops the animation; unlike the handler's stop branch, it neither clears the field nor
     * restores the static icon.
     */
    public void setAnimationStop() {
        TZLog.d(tag, String.format("setAnimationStop"));
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * Only stores the message; the UI picks it up on the next changeVoiceDialogType, as
     * handleVoiceMessageFinishingSpeaking does.
     */
    public void setIncomingVoiceMessage(DtVoiceMessage incomingVoiceMessage) {
        this.mIncomingVoiceMessage = incomingVoiceMessage;
    }

    public void setListener(MessageVoiceMsgDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * For group chats, the group is looked up by the message's conversation id. A group the user
     * does not own, or one with no owner id, gets text naming the sender and the owner. An owned
     * group of type 1 or 6 names the sender and the group's friend-list name, and other owned
     * groups use the your-group wording. One-to-one chats use the plain text, or the speak wording
     * while the listener reports the sender is still speaking.
     */
    private void setTitleAndStatusMessageWhenOtherIsSpeaking () {
        String userName = getCurrentVoiceMessageSenderName();
        String messageBody;
        if (mIncomingVoiceMessage.isGroupChat()) {
            DTConversation conversation = ConversationMgr.getInstance()
                    .getConversationFromMap(mIncomingVoiceMessage.getConversationUserId());
            String groupOwnerId = conversation.getGroupOwnerId();
            // A null owner id is only logged; the condition below then treats the group as someone
            // else's.
            if (groupOwnerId == null) {
                TZLog.e(tag, "setTitleAndStatusMessageWhenOtherIsSpeaking groupOwnerId is null");
            }
            if (groupOwnerId == null || !groupOwnerId.equals(DtAppInfo.getInstance().getUserID())) {
                String groupOwnerName = res.getString(R.string.unknown);
                if (groupOwnerId != null && !groupOwnerId.isEmpty()) {
                    groupOwnerName = ToolsForMessage.GetNameForUserId(Long.valueOf(groupOwnerId));
                }
                messageBody = String.format(res.getString(R.string.messages_walkie_talkie_dialog_broadcast_in_others_group),
                        userName, groupOwnerName);
            } else {
                int groupType = GroupTypeChecker.getGroupType(Long.valueOf(conversation.getConversationUserId()));
                if (groupType == 1 || groupType == 6) {
                    // This contact lookup uses the group conversation's id, while the
                    // leave-message texts look up mRecordingUserId.
                    DTContact groupContact = ContactUtil.getContactByUserIdInFriendList(Long.valueOf(mIncomingVoiceMessage.getConversationUserId()));
                    String groupName = groupContact != null ? groupContact.getDisplayName() : res.getString(R.string.unknown);
                    messageBody = String.format(res.getString(R.string.messages_walkie_talkie_dialog_broadcast_in_name_group),
                            userName, groupName);
                } else {
                    messageBody = String.format(res.getString(R.string.messages_walkie_talkie_dialog_broadcast_in_your_group), userName);
                }
            }
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title_group);
            tvText.setText(messageBody);
        } else {
            String pattern = res.getString(R.string.messages_walkie_talkie_dialog_text);
            if (mListener.onVoiceMessageDialogQueryVoiceMessageSenderIsSpeaking(mIncomingVoiceMessage)) {
                pattern = res.getString(R.string.messages_walkie_talkie_dialog_text_speak);
            }
            messageBody = String.format(pattern, userName);
            tvText.setText(messageBody);
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title);
        }
    }

    /**
     * Same ownership split as setTitleAndStatusMessageWhenOtherIsSpeaking, but the group wording
     * describes the user's own broadcast and never includes the sender; only the one-to-one branch
     * names the sender.
     */
    private void setTitleAndStatusMessageWhenSpeakingToOther () {
        String userName = getCurrentVoiceMessageSenderName();
        String messageBody;
        if (mIncomingVoiceMessage.isGroupChat()) {
            DTConversation conversation = ConversationMgr.getInstance()
                    .getConversationFromMap(mIncomingVoiceMessage.getConversationUserId());
            String groupOwnerId = conversation.getGroupOwnerId();
            if (groupOwnerId == null) {
                TZLog.e(tag, "setTitleAndStatusMessageWhenSpeakingToOther groupOwnerId is null");
            }
            if (groupOwnerId == null || !groupOwnerId.equals(DtAppInfo.getInstance().getUserID())) {
                String groupOwnerName = res.getString(R.string.unknown);
                if (groupOwnerId != null && !groupOwnerId.isEmpty()) {
                    groupOwnerName = ToolsForMessage.GetNameForUserId(Long.valueOf(groupOwnerId));
                }
                messageBody = String.format(res.getString(R.string.messages_walkie_talkie_dialog_you_broadcast_in_other_group),
                        groupOwnerName);
            } else {
                int groupType = GroupTypeChecker.getGroupType(Long.valueOf(conversation.getConversationUserId()));
                if (groupType == 1 || groupType == 6) {
                    DTContact groupContact = ContactUtil.getContactByUserIdInFriendList(Long.valueOf(mIncomingVoiceMessage.getConversationUserId()));
                    String groupName = groupContact != null ? groupContact.getDisplayName() : res.getString(R.string.unknown);
                    messageBody = String.format(res.getString(R.string.messages_walkie_talkie_dialog_you_broadcast_in_name_group),
                            groupName);
                } else {
                    messageBody = res.getString(R.string.messages_walkie_talkie_dialog_you_broadcast_in_your_group);
                }
            }
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title_group);
            tvText.setText(messageBody);

        } else {
            String pattern = res.getString(R.string.messages_walkie_talkie_dialog_text_speak_to);
            messageBody = String.format(pattern, userName);
            tvText.setText(messageBody);
            tvTitle.setText(R.string.messages_walkie_talkie_dialog_title);
        }
    }

    /**
     * Example for SPEAKING_TO_OTHER or RECORDING: level 10 gives 10 * 10 = 100, divided by 12.5 is
     * 8.0, truncated to 8, which lights all eight bars. TALKBACK uses integer division instead:
     * level 9 gives 90 / 20 = 4 bars. Other states ignore the level.
     */
    public void updateSelfVolume (int level) {
        if (mVoiceDialogType == VoiceMsgDialogType.SPEAKING_TO_OTHER
                ||mVoiceDialogType == VoiceMsgDialogType.RECORDING) {
            // scale the input so that a level of 12.5 maps to 10
            int normalizedLevel = (int)(level * 10 / 12.5);
            resetTalkImageForSpeakTo(normalizedLevel);
        } else if (mVoiceDialogType == VoiceMsgDialogType.TALKBACK) {
            // maximum level is 10, but the input goes up to 20
            int normalizedLevel = (int)((level * 10)/20);
            resetTalkImageForMe(normalizedLevel);
        }
    }

    /**
     * Only TALKBACK shows the other side's meter; for example, level 6 gives 60 / 20 = 3, so ivTa1
     * to ivTa3 become visible.
     */
    public void updateOtherVolume (int level) {
        if (mVoiceDialogType == VoiceMsgDialogType.TALKBACK) {
            // maximum level is 10, but the input goes up to 20
            int normalizedLevel = (int)((level * 10)/20);
            resetTalkImageForTa(normalizedLevel);
        }
    }

    /**
     * Ignored outside RECORDING; the long seconds count is narrowed to int for
     * DtUtil.secondsToCallTimeFormat.
     */
    public void updateRecordingTime(long recodingTimeInSeconds) {
        if (mVoiceDialogType == VoiceMsgDialogType.RECORDING) {
            String recordingStr = DtUtil.secondsToCallTimeFormat((int)recodingTimeInSeconds);
            tvRecordingTime.setText(recordingStr);
        }
    }

    /**
     * Message codes for mHandler: REFRESH_UI_ANIMATION starts the speaker animation, and
     * REFRESH_UI_ANIMATION_STOP stops it and restores the static icon.
     */
    private final int REFRESH_UI_ANIMATION = 11;
    private final int REFRESH_UI_ANIMATION_STOP = 12;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the dialog, and posted animation changes run there in posting order.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_UI_ANIMATION) {
                setAnimationRunning();
            }else if (msg.what == REFRESH_UI_ANIMATION_STOP){
                // Stopping here also nulls the field, so a later unmute or toggle sees no running
                // animation and starts a new one.
                if (animation != null) {
                    animation.stop();
                    animation = null;
                }
                ivListenImg.setBackgroundResource(R.drawable.icon_walkie_pop_voice_no);
            }
        }
    };

    /**
     * Each constant selects one changeTo* helper in changeVoiceDialogType; RECORDING and
     * LEAVE_VOICE_MESSAGE build their texts from mRecordingUserId, and all other states build
     * theirs from mIncomingVoiceMessage.
     */
    public enum VoiceMsgDialogType {
        OTHER_ISSPEAKING, TALKBACK, SPEAKING_FINISHED, LISTENING, SPEAKING_TO_OTHER, OTHER_ISSPEAKING_WALKIEOFF,
        LEAVE_VOICE_MESSAGE, RECORDING;
    }
}
