package me.elrania.app.im.ptt;

/**
 * A player of one voice message, known by the message id, its sender and its conversation. It is
 * stopped, playing or paused; each change is told to the listener.
 */
public abstract class DTVoicePlayer {

    public enum VoicePlayerState {
        STOP,
        PLAY,
        PAUSE
    }

    protected final String mVoiceMessageId;
    protected final String mVoiceSenderId;
    protected final String mConversationUserId;
    protected VoicePlayerState mVoicePlayerState = VoicePlayerState.STOP;
    protected DTVoicePlayerListener mListener;

    protected DTVoicePlayer(String msgId, String senderId, String conversationUserId) {
        mVoiceMessageId = msgId;
        mVoiceSenderId = senderId;
        mConversationUserId = conversationUserId;
    }

    public void setListener(DTVoicePlayerListener listener) {
        mListener = listener;
    }

    public String getVoiceMessageId() {
        return mVoiceMessageId;
    }

    public String getVoiceSenderId() {
        return mVoiceSenderId;
    }

    public String getConversaitonUsreId() {
        return mConversationUserId;
    }

    public VoicePlayerState getVoicePlayerState() {
        return mVoicePlayerState;
    }

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void release();
}
