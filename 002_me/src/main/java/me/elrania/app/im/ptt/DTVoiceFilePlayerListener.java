package me.elrania.app.im.ptt;

/**
 * Told the seconds left while a voice message file plays.
 */
public interface DTVoiceFilePlayerListener {
    void onRemainPlayTimeChanged(int remainTime, String msgId, String senderId);
}
