/*
 * Notice of an inbound call forwarded from a private number, with session and transaction ids plus
 * private, forward and caller numbers, each read-only here.
 */
package me.syvovik.app.im.datatype.message;

public class DTInboundCallForwardNotificationMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long sessionId;
    private String privateNumber;
    private String forwardNumber;
    /**
     * A long, as in DTPostCallMessage and PSTNCallRecord.
     */
    private long transactionId;
    private String callerNumber;
    public long getSessionId() {
        return sessionId;
    }
    public String getPrivateNumber() {
        return privateNumber;
    }
    public String getForwardNumber() {
        return forwardNumber;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public String getCallerNumber() {
        return callerNumber;
    }
}
