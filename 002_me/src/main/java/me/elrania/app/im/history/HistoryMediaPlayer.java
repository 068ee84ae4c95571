/*
 * Routes a tap to the voicemail player or the call-recording player, both of them shared
 * singletons. It keeps no play state of its own. It decides between pause, resume, restart and
 * switch from each manager's current item and the item's own playing flag. Before starting one
 * kind it stops the other.
 */
package me.elrania.app.im.history;

import android.content.Context;

import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.CallRecordingPlayMgr;
import me.elrania.app.im.chat.voicemail.ChatVoicemailPlayMgr;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Plays the voicemail or a call recording of a call in the call history details. A tap on the
 * item that plays pauses it, a second tap goes on; only one of the two kinds plays at a time.
 */
public class HistoryMediaPlayer {
    private static final String tag = "HistoryMediaPlayer";

    public static final int TYPE_VOICEMAIL = 1;
    public static final int TYPE_CALL_RECORDING = 2;

    private final Context mContext;

    public HistoryMediaPlayer(Context context) {
        mContext = context;
    }

    /**
     * A type that does not match the item's class, or an unknown type, is ignored without logging
     * beyond the line above.
     */
    public void startPlay(Object item, int type) {
        TZLog.i(tag, "startPlay type=" + type);
        if (type == TYPE_VOICEMAIL && item instanceof DtSmsVoicemailMessage) {
            playVoicemail((DtSmsVoicemailMessage) item);
        } else if (type == TYPE_CALL_RECORDING && item instanceof CallRecordingItem) {
            playCallRecording((CallRecordingItem) item);
        }
    }

    private void playVoicemail(DtSmsVoicemailMessage voicemail) {
        stopCallRecording();
        ChatVoicemailPlayMgr voicemailPlayer = ChatVoicemailPlayMgr.getInstance();
        DtSmsVoicemailMessage current = voicemailPlayer.getCurItem();
        // Items are compared by identity, so an equal but distinct voicemail object counts as a
        // new item and is started.
        if (current == voicemail && voicemail.isPlaying()) {
            voicemailPlayer.pause();
            return;
        }
        // Another voicemail that is still playing is stopped first, so start never overlaps two.
        if (current != null && current != voicemail && voicemailPlayer.isPlaying()) {
            voicemailPlayer.stop();
        }
        // Reached for a new item, and also for the current one when it is not playing.
        voicemailPlayer.start(voicemail);
    }

    private void playCallRecording(CallRecordingItem item) {
        ChatVoicemailPlayMgr voicemailPlayer = ChatVoicemailPlayMgr.getInstance();
        if (voicemailPlayer.isPlaying()) {
            voicemailPlayer.stop();
        }
        CallRecordingPlayMgr recordingPlayer = CallRecordingPlayMgr.getInstance();
        CallRecordingItem current = recordingPlayer.getCurItem();
        if (current == item && item.isPlaying()) {
            recordingPlayer.pausePlayer();
            return;
        }
        // Set before the branches so that both a resume and a fresh start show the item as
        // playing.
        item.setPlaying(true);
        // A paused current item resumes where it stopped and restarts the timer task, with no
        // reload.
        if (current == item && recordingPlayer.isPause()) {
            recordingPlayer.playerStart();
            recordingPlayer.timeTask();
            return;
        }
        if (current != null) {
            recordingPlayer.stopPlayer();
        }
        // a new player for each recording; the old one is released first
        recordingPlayer.destroyPlayer();
        recordingPlayer.newMediaPlayer();
        // The new recording is prepared from position 0.
        recordingPlayer.prepareToPlay(item, 0);
    }

    private void stopCallRecording() {
        CallRecordingPlayMgr recordingPlayer = CallRecordingPlayMgr.getInstance();
        // Stops only when a recording is current, so a call with nothing loaded is a no-op.
        if (recordingPlayer.getCurItem() != null) {
            recordingPlayer.stopPlayer();
        }
    }

    public void stopPlay() {
        // Stops both kinds: the recording whenever one is current, the voicemail only while it is
        // playing.
        stopCallRecording();
        ChatVoicemailPlayMgr voicemailPlayer = ChatVoicemailPlayMgr.getInstance();
        if (voicemailPlayer.isPlaying()) {
            voicemailPlayer.stop();
        }
    }
}
