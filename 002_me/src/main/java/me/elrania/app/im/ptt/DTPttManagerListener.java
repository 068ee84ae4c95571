/*
 * A callback interface with no logic of its own; an implementer receives push-to-talk events from
 * whichever object holds it. Playback callbacks name the voice message by conversation user id and
 * message id, and recording callbacks report time and volume as ints. The listening callbacks give
 * either a sender's name or the number of users sending.
 */
package me.elrania.app.im.ptt;

import me.syvovik.app.im.datatype.message.DtVoiceMessage;

/**
 * Told about push-to-talk recording, incoming voice messages, their playback and audio route.
 */
public interface DTPttManagerListener {
    void onCancelVoiceMessage(DtVoiceMessage msg);

    void onMultipleUsersStartListeing(int numberOfUsersSending);

    void onPromptUserReachedTheLimitOfPlayingVoiceMessageCount();

    void onPttFailedToStartRecording();

    void onPttRecordingStart();

    void onPttRecordingStop(boolean result);

    void onPttRecordingTimeUpdate(int recordingTime);

    void onPttRecrodingVolumeUpdate(int volume);

    void onPttVoiceMessageCreate(DtVoiceMessage msg);

    void onPttVoiceMessageDataPrepared(DtVoiceMessage msg);

    void onPttVoiceMessageEnded(String conversationUserId, String messageId, int status);

    void onUserEndListeing();

    void onUserStartListeing(String userName);

    void onVoicePlayerMuted(String conversationUserId, String messageId);

    void onVoicePlayerUnmuted(String conversationUserId, String messageId);

    void onVoicePlayerPaused(String conversationUserId, String messageId);

    void onVoicePlayerResumed(String conversationUserId, String messageId);

    void onVoicePlayerStarted(String conversationUserId, String messageId);

    void onVoicePlayerStoped(String conversationUserId, String messageId);

    /**
     * The remaining time comes first, ahead of the ids, unlike in the other player callbacks.
     */
    void onVoicePlayerRemainPlayTimeChanged(int remainTime, String conversationUserId, String messageId);

    void onSwitchToPushToTalkMode();

    void onUpdateAudioRouteToSpeakerOfVoiceMessage(String conversationUserId, String messageId);

    void onUpdateAudioRouteToEarphoneOfVoiceMessage(String conversationUserId, String messageId);
}
