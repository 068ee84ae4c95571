/*
 * Message with an int errorCode, transactionId and sessionId longs, and a sipErrorCode typed as
 * Object. The first three have setters. sipErrorCode has only a getter, so on objects filled
 * through this class's setters it reads null.
 */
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
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
