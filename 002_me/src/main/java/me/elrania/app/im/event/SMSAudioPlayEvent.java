package me.elrania.app.im.event;

public class SMSAudioPlayEvent {
    public SMSAudioPlayEvent(int p0, String p1, String p2) {
        this.ellapseTime = p0;
        this.senderId = p1;
        this.msgId = p2;
    }
    public SMSAudioPlayEvent() {
    }
    private int ellapseTime;
    private String senderId;
    private String msgId;
    public int getEllapseTime() {
        return ellapseTime;
    }
    public String getSenderId() {
        return senderId;
    }
    public String getMsgId() {
        return msgId;
    }
}
