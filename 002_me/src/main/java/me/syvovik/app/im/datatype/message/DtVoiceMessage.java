/*
 * Voice message holding a local file path, an int state, a duration, ids for its voice object,
 * session and stream, and three flags: online, forwarded and data ready. Path, state, duration and
 * voice object id have setters. sessionId, streamId and the three flags can only be read here, so
 * they keep 0, null or false on objects filled through this class.
 */
package me.syvovik.app.im.datatype.message;

public class DtVoiceMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String voiceFilePath;
    private int voiceMessageState;
    private int duration;
    /**
     * The voice object id is a long here, while DtVoiceObjectMessage types its own voiceObjectId
     * as Object.
     */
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
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }
    public void setVoiceObjectId(long voiceObjectId) {
        this.voiceObjectId = voiceObjectId;
    }
    public void setVoiceMessageState(int voiceMessageState) {
        this.voiceMessageState = voiceMessageState;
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
