/*
 * Carries an elapsed-time int with the sender id and message id that identify one message; all
 * three are fixed at construction.
 */
package me.elrania.app.im.event;

public class SMSAudioPlayEvent {
    public SMSAudioPlayEvent(int ellapseTime, String senderId, String msgId) {
        this.ellapseTime = ellapseTime;
        this.senderId = senderId;
        this.msgId = msgId;
    }
    public SMSAudioPlayEvent() {
    }
    /**
     * With the no-arg constructor this is 0 and both ids are null, and there are no setters to
     * change them.
     */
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
