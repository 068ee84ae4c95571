package me.elrania.app.im.ptt;

/**
 * Told when a voice message player starts, pauses, resumes or stops.
 */
public interface DTVoicePlayerListener {
    void onVoicePlayerStart(DTVoicePlayer player);

    void onVoicePlayerPause(DTVoicePlayer player);

    void onVoicePlayerResume(DTVoicePlayer player);

    void onVoicePlayerStop(DTVoicePlayer player);
}
