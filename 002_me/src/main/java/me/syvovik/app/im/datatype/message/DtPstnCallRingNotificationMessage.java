package me.syvovik.app.im.datatype.message;

public class DtPstnCallRingNotificationMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long sessionId;
    private long transactionId;
    public long getSessionId() {
        return sessionId;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public void setTransactionId(long p0) {
        this.transactionId = p0;
    }
    public void setSessionId(long p0) {
        this.sessionId = p0;
    }
}
