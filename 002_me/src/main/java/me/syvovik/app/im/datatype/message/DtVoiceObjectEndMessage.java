package me.syvovik.app.im.datatype.message;

/**
 * Message with a voiceMessageId and a voiceObjectCount, both typed as Object and readable only. A
 * caller must cast the count before doing arithmetic with it.
 */
public class DtVoiceObjectEndMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private Object voiceMessageId;
    private Object voiceObjectCount;
    public Object getVoiceMessageId() {
        return voiceMessageId;
    }
    public Object getVoiceObjectCount() {
        return voiceObjectCount;
    }
}
