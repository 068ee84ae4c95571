/*
 * Same sender id and message id pair as the other SMS audio events, unchangeable after
 * construction and null with the no-arg form.
 */
package me.elrania.app.im.event;

public class SMSAudioPlayStopEvent {
    public SMSAudioPlayStopEvent(String senderId, String msgId) {
        this.senderId = senderId;
        this.msgId = msgId;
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
