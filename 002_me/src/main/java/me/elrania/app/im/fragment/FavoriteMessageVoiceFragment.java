/*
 * Shows one favorited voice-type message and lets the user play it, pause it and switch its audio
 * route between speaker and earphone. onCreateView looks up the FavoriteMessage by the key in the
 * arguments. By message type it stores the message in at most one of voiceMessage,
 * voiceMailMessage or smsVoiceMessage and hooks up that type's progress source: a ChatMgr listener
 * for type 9, a broadcast receiver for type 592, or EventBus events for type 336. Taps go through
 * onClick to the player for that type, and the playback callbacks drive the set*VoiceView helpers,
 * which update the wave icon, the speaker toggle and the time label. onStop halts playback, and
 * onDestroyView undoes what onCreateView registered.
 */
package me.elrania.app.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.elrania.app.im.chat.voicemail.ChatVoicemailPlayMgr;
import me.elrania.app.im.chat.voicemail.ChatVoicemailUtil;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.FavoriteMessage;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.event.HandsetPlugChangedEvent;
import me.elrania.app.im.event.SMSAudioPlayEvent;
import me.elrania.app.im.event.SMSAudioPlayHandsetPlugChangedEvent;
import me.elrania.app.im.event.SMSAudioPlayStopEvent;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ChatMgrListener;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.mp3recorder.SMSVoicePlayManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.ptt.DTPttUtil;
import me.elrania.app.im.ptt.VoiceMessageAudioRouteSetting;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForVoice;
import me.syvovik.app.im.datatype.enums.VoiceMessageWaveState;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteMessageVoiceFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key whose string value is the lookup key passed to
     * MessageFavoriteManager.getFavoriteMessage in onCreateView.
     */
    public static final String MESSAGE_KEY = "message";
    private static final String TAG = "FavoriteMessageVoiceFragment";
    private ImageView ivWave;
    private ToggleButton toggleBtn;
    private AnimationDrawable animationDrawable;
    private TextView tvTime;
    /**
     * Only one of these three fields is set, chosen by message type. onStop and the event handlers
     * test which one is non-null to decide which player or which events apply.
     */
    private DtVoiceMessage voiceMessage;
    private DtSmsVoicemailMessage voiceMailMessage;
    private DTSmsMmsMessage smsVoiceMessage;
    /**
     * Only created for type 9 messages; onDestroyView checks it for null to decide whether to
     * remove it from ChatMgr.
     */
    private ChatMgrStateListener chatListener;
    private FavoriteMessage mMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry MESSAGE_KEY, because the fragment has no other way to find its
        // message.
        String messageKey = getArguments().getString(MESSAGE_KEY);
        mMessage = MessageFavoriteManager.getInstance().getFavoriteMessage(messageKey);
        // When the lookup fails, the default Fragment view is returned before any view field is
        // assigned and before EventBus or any listener is registered.
        if (mMessage == null) {
            TZLog.e(TAG, "can not find favorite message by key: " + messageKey);
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.fragment_favorite_message_voice, container, false);
        View rlVoice = view.findViewById(R.id.rl_voice);
        ivWave = (ImageView) view.findViewById(R.id.iv_wave);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        LinearLayout llToggle = (LinearLayout) view.findViewById(R.id.ll_toggle);
        // The toggle is inflated from its own layout and added into llToggle; onClick tells it
        // apart from rl_voice by R.id.voice_toggleButton.
        toggleBtn = (ToggleButton) Tools.AddViewToLayout(getActivity(), R.layout.chatting_item_toggle_button, llToggle);

        // Type 9 passes getDuration straight to FormatVoiceTime, while the type 336 branch
        // multiplies getDurationTime by 1000 before the same formatter (7 becomes 7000), so the
        // two durations are kept in units 1000 apart.
        if (mMessage.msg.getMsgType() == 9) {
            voiceMessage = (DtVoiceMessage) mMessage.msg;
            chatListener = new ChatMgrStateListener();
            String timerStr = ToolsForVoice.FormatVoiceTime(voiceMessage.getDuration());
            tvTime.setText(timerStr);
            // This listener delivers the start, stop, pause and remaining-time callbacks for PTT
            // voice playback; onDestroyView removes it.
            ChatMgr.getInstance().addListener(chatListener);
        } else if (mMessage.msg.getMsgType() == 592) {
            voiceMailMessage = (DtSmsVoicemailMessage) mMessage.msg;
            String timerStr = ChatVoicemailUtil.FormatVoicemailTime(voiceMailMessage.getDuration());
            tvTime.setText(timerStr);
            // The receiver feeds voicemail playback progress into tvTime. It is only registered
            // while an activity is attached.
            if (getActivity() != null) {
                Android13ToolsKt.registerReceiver(getActivity(), mReceiver, new IntentFilter(BroadcastAction.REFRESH_CONVERSATION_VOICEMAIL_PLAY_PROGRESS));
            }
        } else if (mMessage.msg.getMsgType() == 336) {
            smsVoiceMessage = (DTSmsMmsMessage) mMessage.msg;
            String timerStr = ToolsForVoice.FormatVoiceTime(smsVoiceMessage.getDurationTime() * 1000);
            tvTime.setText(timerStr);
        }

        rlVoice.setOnClickListener(this);
        toggleBtn.setOnClickListener(this);
        // Registers the @Subscribe handlers below. It is matched by the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because only one message field is ever set, the else-if pairs each cleanup with the
        // registration made in onCreateView: the ChatMgr listener for type 9, the receiver for
        // type 592.
        if (chatListener != null) {
            ChatMgr.getInstance().removeListener(chatListener);
        } else if (voiceMailMessage != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // This fragment starts the shared voicemail player in playVoiceMail, so it also tears that
        // player down when its view goes away.
        if (voiceMailMessage != null) {
            ChatVoicemailPlayMgr.getInstance().destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (voiceMessage != null) {
            DTPttManager.getInstance().stopPlayingVoiceMessageOfConversation(voiceMessage.getConversationUserId());
        } else if (voiceMailMessage != null) {
            ChatVoicemailPlayMgr.getInstance().pause();
            ChatVoicemailPlayMgr.getInstance().stop();
        } else if (smsVoiceMessage != null) {
            SMSVoicePlayManager.getInstance().destroyPlayer();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // A tap on the voice area plays or pauses by type. Type 9 hands the toggling to
        // DTPttManager, which reports back through ChatMgrStateListener. The other two types
        // update the view directly in playVoiceMail or playSmsVoice.
        if (id == R.id.rl_voice) {
            if (mMessage.msg.getMsgType() == 9) {
                DTPttManager.getInstance().playVoiceMessage(voiceMessage);
            } else if (mMessage.msg.getMsgType() == 592) {
                playVoiceMail();
            } else if (mMessage.msg.getMsgType() == 336) {
                playSmsVoice();
            }
        } else if (id == R.id.voice_toggleButton) {
            onToggleClick();
        }

    }

    /**
     * SMSVoicePlayManager is a shared player, and isMsgExist reports whether its current message
     * is this one. If it is, a stopped player restarts from the file, a player playing this
     * message pauses, and a paused player resumes. Otherwise this message takes the player over:
     * it is set as the current message, anything playing is stopped, and this file is prepared.
     */
    private void playSmsVoice() {
        // Makes sure a MediaPlayer exists before the state queries below use it.
        if (SMSVoicePlayManager.getInstance().getPlayer() == null) {
            SMSVoicePlayManager.getInstance().newMediaPlayer();
        }
        if (SMSVoicePlayManager.getInstance().isMsgExist(smsVoiceMessage)) {
            if (SMSVoicePlayManager.getInstance().isStop()) {
                SMSVoicePlayManager.getInstance().playerStop();
                SMSVoicePlayManager.getInstance().prepareToPlay(smsVoiceMessage.getVoicePath());
                setStartVoiceView();
            } else if (SMSVoicePlayManager.getInstance().getMsgIsPlaying(smsVoiceMessage.getSenderId(), smsVoiceMessage.getMsgId()))  {
                SMSVoicePlayManager.getInstance().playerPause();
                setPauseVoiceView();
            } else if (SMSVoicePlayManager.getInstance().isPause()){
                SMSVoicePlayManager.getInstance().playerStart();
                setStartVoiceView();
            }
        } else {
            SMSVoicePlayManager.getInstance().setMsg(smsVoiceMessage);
            SMSVoicePlayManager.getInstance().playerStop();
            SMSVoicePlayManager.getInstance().prepareToPlay(smsVoiceMessage.getVoicePath());
            setStartVoiceView();
        }
    }

    /**
     * The voicemail player is shared. If its current item is a different recording, that item is
     * stopped first, and the code remembers whether it was playing. That flag then chooses the
     * audio route for starting this one: the app setting if another recording was playing,
     * otherwise the device setting.
     */
    private void playVoiceMail() {
        DtSmsVoicemailMessage voicemailMessage = ChatVoicemailPlayMgr.getInstance().getCurItem();
        boolean isSpeakerOpend = false;
        if (voicemailMessage != null && voicemailMessage.getRecordingId() != voiceMailMessage.getRecordingId()) {
            isSpeakerOpend = voicemailMessage.isPlaying();
            ChatVoicemailPlayMgr.getInstance().stop();
        }

        // The playing flag on this message decides between pausing it and starting it. Starting
        // passes the message itself to ChatVoicemailPlayMgr.start.
        if (voiceMailMessage.isPlaying()) {
            ChatVoicemailPlayMgr.getInstance().pause();
            setPauseVoiceView();
        } else {
            if (isSpeakerOpend) {
                DTPttUtil.checkAndSwithToProperAudioRouteByAppSetting();
            } else {
                DTPttUtil.checkAndSwithToProperAudioRouteByDeviceSetting();
            }

            ChatVoicemailPlayMgr.getInstance().start(voiceMailMessage);
            setStartVoiceView();
        }

    }

    /**
     * Flips the stored route between SPEAKER and EARPHONE. The speaker is only opened or closed
     * when the device state differs from the new route. A route that is neither value leaves
     * everything unchanged.
     */
    private void onToggleClick() {
        VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute route = VoiceMessageAudioRouteSetting.getInstance().getCurrentAudioRoute();
        TZLog.d(TAG, String.format("onClickForVoiceToggleButton audio route(%s)", route.toString()));
        if (route == VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.SPEAKER) {
            if (DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(TAG, "onToggleClick closeSpeaker");
                DTAudioUtility.closeSpeaker();
            }
            VoiceMessageAudioRouteSetting.getInstance().setCurrentAudioRoute(VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.EARPHONE);
        } else if (route == VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.EARPHONE) {
            if (!DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(TAG, "onToggleClick openSpeaker");
                DTAudioUtility.openSpeaker();
            }
            VoiceMessageAudioRouteSetting.getInstance().setCurrentAudioRoute(VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.SPEAKER);
        }
    }

    /**
     * On each progress broadcast the label shows duration minus position, e.g. duration 30 and
     * Progress 12 gives FormatVoicemailTime(18). Once the message's wave state is STOP, the view
     * returns to the idle icon and the full duration.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (BroadcastAction.REFRESH_CONVERSATION_VOICEMAIL_PLAY_PROGRESS.equals(action)) {
                intent.getStringExtra("ConversationId");
                intent.getLongExtra("RecordingId", 0);
                // If the broadcast has no Progress extra, the position defaults to 0 and the label
                // shows the full duration.
                int aCurPos = intent.getIntExtra("Progress", 0);

                String timeStr = ChatVoicemailUtil.FormatVoicemailTime(voiceMailMessage.getDuration() - aCurPos);
                tvTime.setText(timeStr);

                if (voiceMailMessage.getWaveState() == VoiceMessageWaveState.STOP) {
                    setStopVoiceView();
                    String timerStr = ChatVoicemailUtil.FormatVoicemailTime(voiceMailMessage.getDuration());
                    tvTime.setText(timerStr);
                }
            }
        }
    };

    /**
     * Matches on the composite "msgId:senderId", e.g. "m1" and "u1" give "m1:u1". It always
     * returns false when this fragment is not showing a type 9 message, so the listener callbacks
     * then do nothing.
     */
    private boolean isSameVoiceMessage(String aMsgId, String aSenderId) {
        if (voiceMessage != null) {
            String currentKey = aMsgId + ":" + aSenderId;
            String myKey = voiceMessage.getMsgId() + ":" + voiceMessage.getSenderId();
            return currentKey.equals(myKey);
        } else {
            return false;
        }
    }

    /**
     * While paused, any running animation is stopped and the toggle is hidden. The icon is the
     * same play icon used by setStartVoiceView.
     */
    private void setPauseVoiceView() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        ivWave.setImageResource(R.drawable.icon_voice_send_play);
        toggleBtn.setVisibility(View.GONE);
    }

    /**
     * The toggle must be made visible before setToggleState is called, because setToggleState
     * returns early while the button is hidden.
     */
    private void setStartVoiceView() {
        ivWave.setImageResource(R.drawable.icon_voice_send_play);
        toggleBtn.setVisibility(View.VISIBLE);
        setToggleState();
    }

    /**
     * Resets to the idle icon and hides the toggle. Callers restore the full-duration label
     * themselves.
     */
    private void setStopVoiceView() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        ivWave.setImageResource(R.drawable.icon_voice_send);
        toggleBtn.setVisibility(View.GONE);
    }

    /**
     * Keeps the toggle in step with the stored route: checked means SPEAKER, unchecked means
     * EARPHONE. It does nothing while the toggle is hidden.
     */
    private void setToggleState() {
        if (toggleBtn.getVisibility() != View.VISIBLE) {
            return;
        }
        VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute route = VoiceMessageAudioRouteSetting.getInstance().getCurrentAudioRoute();
        TZLog.d(TAG, String.format("setToggleState audio route(%s)", route.toString()));

        if (route == VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.SPEAKER) {
            toggleBtn.setChecked(true);
        } else if (route == VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.EARPHONE) {
            toggleBtn.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHandsetPlugChangedEvent(HandsetPlugChangedEvent aEvent) {
        // Only reacts for a voicemail whose recording id matches the event.
        if (voiceMailMessage == null || voiceMailMessage.getRecordingId() != aEvent.getRecordingId()) {
            return;
        }

        setToggleState();
    }

    /**
     * This handler does not filter on sender or message id. Any SMS audio progress event updates
     * the label while a type 336 message is shown. The remaining time is clamped at zero, e.g.
     * duration 10 and elapsed 12 gives FormatVoiceTime(0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSMSAudioPlayEvent(SMSAudioPlayEvent aEvent) {
        int ellapseTime = aEvent.getEllapseTime();

        aEvent.getSenderId();
        aEvent.getMsgId();

        if (smsVoiceMessage == null) {
            return;
        }
        TZLog.d(TAG, "SMSAudioPlayEvent ");
        int remainTime = smsVoiceMessage.getDurationTime() - ellapseTime;
        if (remainTime < 0) {
            remainTime = 0;
        }

        String timerStr = ToolsForVoice.FormatVoiceTime(remainTime * 1000);
        tvTime.setText(timerStr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSMSAudioPlayHandsetPlugChangedEvent(SMSAudioPlayHandsetPlugChangedEvent aEvent) {
        String targetUserId = aEvent.getSenderId();
        String msgId = aEvent.getMsgId();

        if (smsVoiceMessage == null) {
            return;
        }

        // The toggle is only resynced when both the sender and message ids match this message.
        if (targetUserId.equals(smsVoiceMessage.getSenderId()) && msgId.equals(smsVoiceMessage.getMsgId())) {
            setToggleState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSMSAudioPlayStopEvent(SMSAudioPlayStopEvent aEvent) {
        aEvent.getSenderId();
        aEvent.getMsgId();

        if (smsVoiceMessage == null) {
            return;
        }

        setStopVoiceView();
        tvTime.setText(ToolsForVoice.FormatVoiceTime(smsVoiceMessage.getDurationTime() * 1000));
    }

    /**
     * Only the voice-player callbacks and the route-change callback do anything; all others are
     * empty. The per-message callbacks act only when isSameVoiceMessage matches.
     */
    public class ChatMgrStateListener implements ChatMgrListener {

        @Override
        public void onCallTimeUpdate(int callTime) {

        }

        @Override
        public void onCallConnected() {

        }

        @Override
        public void onCallEnded() {

        }

        @Override
        public void onChatDataSetChanged() {

        }

        @Override
        public void onVoicePlayerStarted(String aMsgId, String aSenderId) {
            if (isSameVoiceMessage(aMsgId, aSenderId)) {
                setStartVoiceView();
            }
        }

        @Override
        public void onVoicePlayerStoped(String aMsgId, String aSenderId) {
            if (isSameVoiceMessage(aMsgId, aSenderId)) {
                setStopVoiceView();
                // After a stop, the label goes back from the remaining time to the full duration.
                tvTime.setText(ToolsForVoice.FormatVoiceTime(voiceMessage.getDuration()));
            }
        }

        @Override
        public void onVoicePlayerPaused(String aMsgId, String aSenderId) {
            if (isSameVoiceMessage(aMsgId, aSenderId)) {
                setPauseVoiceView();
            }
        }

        @Override
        public void onVoicePlayerResumed(String aMsgId, String aSenderId) {
            if (isSameVoiceMessage(aMsgId, aSenderId)) {
                setStartVoiceView();
            }
        }

        @Override
        public void onVoicePlayerMuted(String aMsgId, String aSenderId) {

        }

        @Override
        public void onVociePlayerUnmuted(String aMsgId, String aSenderId) {

        }

        @Override
        public void onVoicePlayerRemainPlayTimeChanged(int aResidueTime,
                                                       String aMsgId, String aSenderId) {
            // Uses the same "msgId:senderId" comparison as isSameVoiceMessage. aResidueTime is
            // passed to the formatter unscaled, the same way getDuration is in onCreateView.
            if (voiceMessage == null || !(aMsgId + ":" + aSenderId).equals(voiceMessage.getMsgId() + ":" + voiceMessage.getSenderId())) {
                return;
            }
            String timerStr = ToolsForVoice.FormatVoiceTime(aResidueTime);
            tvTime.setText(timerStr);
        }

        @Override
        public void onSwitchToPushToTalkMode() {

        }

        @Override
        public void onVoiceMessageAudioRouteChanged(String aMsgId, String aSenderId) {
            // Reacts to a route change for any message. setToggleState has no effect while the
            // toggle is hidden.
            setToggleState();
        }

        @Override
        public void onPromptUserReachedTheLimitOfPlayingVoiceMessageCount() {
        }

        @Override
        public void onVoiceMessageEnded(String aMsgId, String aSenderId,
                                        int aVoicemailStatus) {
        }

        @Override
        public void onPttVoiceMessageCreate(final DtVoiceMessage voiceMessage) {

        }

        @Override
        public void onPttVoiceMessageDataPrepared(final DtVoiceMessage aVoiceMessage) {

        }

        @Override
        public void onPttRecordingStart() {

        }

        @Override
        public void onPttRecordingStop(boolean aCreateMessage) {

        }

        @Override
        public void onPttRecordingTimeUpdate(int time) {

        }

        @Override
        public void onPttRecrodingVolumeUpdate(int volume) {

        }

        @Override
        public void onUserStartListeing(String aUserId) {

        }

        @Override
        public void onMultipleUsersStartListeing(int aAvailablePeopleCount) {

        }

        @Override
        public void onUserEndListeing() {

        }

    }
}
