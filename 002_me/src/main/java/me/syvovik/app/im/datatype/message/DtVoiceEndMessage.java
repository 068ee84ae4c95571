/*
 * Message holding a voiceMessageId typed as Object, an int duration and an onlineMessage flag. All
 * three can only be read in this class.
 */
package me.syvovik.app.im.datatype.message;

public class DtVoiceEndMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private Object voiceMessageId;
    private int duration;
    private boolean onlineMessage;
    public Object getVoiceMessageId() {
        return voiceMessageId;
    }
    public int getDuration() {
        return duration;
    }
    public boolean isOnlineMessage() {
        return onlineMessage;
    }
}
