package me.elrania.app.im.event;

public class SMSAudioPlayStopEvent {
    public SMSAudioPlayStopEvent(String p0, String p1) {
        this.senderId = p0;
        this.msgId = p1;
    }
    public SMSAudioPlayStopEvent() {
    }
    private String senderId;
    private String msgId;
    public String getSenderId() {
        return senderId;
    }
    public String getMsgId() {
        return msgId;
    }
}
