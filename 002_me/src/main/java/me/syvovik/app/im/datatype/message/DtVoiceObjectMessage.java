package me.syvovik.app.im.datatype.message;

/**
 * Message pairing a voiceMessageId with a voiceObjectId, both typed as Object and readable only,
 * so callers cast them before use.
 */
public class DtVoiceObjectMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private Object voiceMessageId;
    private Object voiceObjectId;
    public Object getVoiceMessageId() {
        return voiceMessageId;
    }
    public Object getVoiceObjectId() {
        return voiceObjectId;
    }
}
