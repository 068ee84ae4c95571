package me.elrania.app.im.event;

public class SMSAudioPlayHandsetPlugChangedEvent {
    public SMSAudioPlayHandsetPlugChangedEvent(String p0, String p1) {
        this.senderId = p0;
        this.msgId = p1;
    }
    public SMSAudioPlayHandsetPlugChangedEvent() {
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
