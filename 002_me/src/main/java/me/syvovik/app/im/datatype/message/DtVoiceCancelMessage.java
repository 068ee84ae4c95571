package me.syvovik.app.im.datatype.message;

/**
 * Message with one voiceMessageId typed as Object, readable only; it reads null until written.
 */
public class DtVoiceCancelMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private Object voiceMessageId;
    public Object getVoiceMessageId() {
        return voiceMessageId;
    }
}
