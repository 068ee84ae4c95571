package me.syvovik.app.im.datatype.message;

public class DtPstnCallCommonMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long transactionId;
    private long sessionId;
    public void setTransactionId(long p0) {
        this.transactionId = p0;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public void setSessionId(long p0) {
        this.sessionId = p0;
    }
    public long getSessionId() {
        return sessionId;
    }
}
