/*
 * Callback interface through which chat code reports changes in chat data, in who is listening, in
 * push-to-talk recording, in voice message playback and in call state. Implementers must provide
 * every method. Playback callbacks identify the message by a conversation id and a message id,
 * while recording and call callbacks carry only counts, seconds or flags.
 */
package me.elrania.app.im.manager;

import me.syvovik.app.im.datatype.message.DtVoiceMessage;

public interface ChatMgrListener {

    public void onChatDataSetChanged();
    
    public void onUserStartListeing(String userName);
    
    public void onUserEndListeing();
    
    public void onSwitchToPushToTalkMode();
    public void onMultipleUsersStartListeing(int count);
    
    public void onPttVoiceMessageCreate(DtVoiceMessage pttVoiceMessage);
    public void onPttVoiceMessageDataPrepared(DtVoiceMessage pttVoiceMessage);
    
    public void onPttRecordingStart();
    /**
     * The flag tells the listener whether the recording that just stopped was marked invalid.
     */
    public void onPttRecordingStop(boolean invalidRecord);
    public void onPttRecordingTimeUpdate(int second);
    public void onPttRecrodingVolumeUpdate(int seconds);
        
    public void onVoicePlayerStarted(String converstionId, String messageId);
    
    public void onVoicePlayerStoped(String converstionId, String messageId);
    
    /**
     * Besides the ids, reports an int reason for the end of playback.
     */
    public void onVoiceMessageEnded(String converstionId, String messageId, int reason);
    
    public void onVoicePlayerPaused(String converstionId, String messageId);
    
    public void onVoicePlayerResumed(String converstionId, String messageId);
    
    public void onVoiceMessageAudioRouteChanged(String converstionId, String messageId);
    
    /**
     * The remaining play time comes first, before the conversation and message ids.
     */
    public void onVoicePlayerRemainPlayTimeChanged(int remainTime, String converstionId, String messageId);
    
    public void onCallConnected();
    
    public void onCallTimeUpdate(int time);
    
    public void onCallEnded();
    
    public void onPromptUserReachedTheLimitOfPlayingVoiceMessageCount();
    
    public void onVoicePlayerMuted(String converstionId, String messageId);
    
    public void onVociePlayerUnmuted(String converstionId, String messageId);
    
}
