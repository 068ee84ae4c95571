package me.syvovik.app.im.datatype.message;

public class DtVoiceMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String voiceFilePath;
    private int voiceMessageState;
    private int duration;
    private long voiceObjectId;
    private long sessionId;
    private Object streamId;
    private boolean onlineMessage;
    private boolean isForwarded;
    private boolean voiceMessageDataReady;
    public String getVoiceFilePath() {
        return voiceFilePath;
    }
    public int getVoiceMessageState() {
        return voiceMessageState;
    }
    public void setDuration(int p0) {
        this.duration = p0;
    }
    public void setVoiceFilePath(String p0) {
        this.voiceFilePath = p0;
    }
    public void setVoiceObjectId(long p0) {
        this.voiceObjectId = p0;
    }
    public void setVoiceMessageState(int p0) {
        this.voiceMessageState = p0;
    }
    public int getDuration() {
        return duration;
    }
    public long getSessionId() {
        return sessionId;
    }
    public Object getStreamId() {
        return streamId;
    }
    public long getVoiceObjectId() {
        return voiceObjectId;
    }
    public boolean isOnlineMessage() {
        return onlineMessage;
    }
    public boolean getIsForwarded() {
        return isForwarded;
    }
    public boolean isVoiceMessageDataReady() {
        return voiceMessageDataReady;
    }
}
