package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.BroadcastActions;

/**
 * Keeps the voicemail greeting screen quiet when something else needs the audio: a call that
 * starts, ends or comes in, or the app going to the background stops any greeting playback and
 * recording.
 */
class VoicemailReceiver extends BroadcastReceiver {

    private static final String TAG = "VoicemailReceiver";

    private final PrivatePhoneVoiceMailActivity activity;

    VoicemailReceiver(PrivatePhoneVoiceMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DTLog.d(TAG, "onReceive " + action);
        if (BroadcastActions.ACTION_BALANCE_UPDATED.equals(action)) {
            return;
        }
        activity.resetDefaultPlayback();
        activity.resetRecordPlayback();
        activity.stopRecording();
    }
}
