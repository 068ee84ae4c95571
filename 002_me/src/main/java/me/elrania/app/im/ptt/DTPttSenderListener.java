/*
 * Callbacks DTPttSender makes while it records: the start and the created message once the
 * recorder runs, elapsed seconds and a 0-20 volume every 200 ms, the 300-second limit, and then a
 * stop, cancel or start failure.
 */
package me.elrania.app.im.ptt;

import me.syvovik.app.im.datatype.message.DtVoiceMessage;

/**
 * Told how the recording of an outgoing push-to-talk voice message goes.
 */
public interface DTPttSenderListener {
    void onPttSpeakerRecordingStart();

    void onPttSpeakerRecrodingVolumeUpdate(int volume);

    void onPttSpeakerRecordingTimeUpdate(int progress);

    void onPttSpeakerVoiceMessageCreate(DtVoiceMessage message);

    void onPttSpeakerRecordingReachTheMaximumLimit(DTPttSender speaker);

    void onPttSpeakerRecordingStop(DTPttSender pttSender);

    void onPttSpeakerRecordingSessionClosed(DTPttSession session);

    void onPttSpeakerFailedToStartRecording(DTPttSender pttSender);

    void onPttSpeakerRecordingCanceled(DTPttSender pttSender);
}
