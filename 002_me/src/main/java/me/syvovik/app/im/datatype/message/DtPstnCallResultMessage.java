package me.syvovik.app.im.datatype.message;

public class DtPstnCallResultMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int errorCode;
    private long transactionId;
    private long sessionId;
    private Object sipErrorCode;
    public int getErrorCode() {
        return errorCode;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public long getSessionId() {
        return sessionId;
    }
    public Object getSipErrorCode() {
        return sipErrorCode;
    }
    public void setErrorCode(int p0) {
        this.errorCode = p0;
    }
    public void setTransactionId(long p0) {
        this.transactionId = p0;
    }
    public void setSessionId(long p0) {
        this.sessionId = p0;
    }
}
