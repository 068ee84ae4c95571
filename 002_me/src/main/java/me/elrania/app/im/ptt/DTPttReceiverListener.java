package me.elrania.app.im.ptt;

/**
 * Told how an incoming push-to-talk voice message goes: realtime play, the sender's end of speech
 * and the voice data becoming complete.
 */
public interface DTPttReceiverListener {
    void onPttReceiverOtherVolumeUpdate(int volume);

    void onPttReceiverSpeakingFinished(String msgId, String senderId, int duration);

    void onPttReceiverStartRealtimePlaying(String msgId, String senderId);

    void onPttReceiverStopRealtimePlaying(String msgId, String senderId);

    void onPttReceiverVoiceDataDownloaded(String path, int duration, String voiceMessageId, String senderId);

    void onPttReceiverSessionClosed(DTPttSession session);
}
