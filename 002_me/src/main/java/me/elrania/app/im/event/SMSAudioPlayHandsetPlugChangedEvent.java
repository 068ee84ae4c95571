/*
 * Names one message by sender id and message id, both fixed at construction; the no-arg
 * constructor leaves both null.
 */
package me.elrania.app.im.event;

public class SMSAudioPlayHandsetPlugChangedEvent {
    public SMSAudioPlayHandsetPlugChangedEvent(String senderId, String msgId) {
        this.senderId = senderId;
        this.msgId = msgId;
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
