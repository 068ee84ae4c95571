/*
 * Carries one message key string, which only the constructor sets; it is null when the event is
 * built without arguments.
 */
package me.elrania.app.im.event;

public class VoiceMailPlayCompleteEvent {
    public VoiceMailPlayCompleteEvent(String msgKey) {
        this.msgKey = msgKey;
    }
    public VoiceMailPlayCompleteEvent() {
    }
    private String msgKey;
    public String getMsgKey() {
        return msgKey;
    }
}
