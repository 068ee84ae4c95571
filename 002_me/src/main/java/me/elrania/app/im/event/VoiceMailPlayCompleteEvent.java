package me.elrania.app.im.event;

public class VoiceMailPlayCompleteEvent {
    public VoiceMailPlayCompleteEvent(String p0) {
        this.msgKey = p0;
    }
    public VoiceMailPlayCompleteEvent() {
    }
    private String msgKey;
    public String getMsgKey() {
        return msgKey;
    }
}
