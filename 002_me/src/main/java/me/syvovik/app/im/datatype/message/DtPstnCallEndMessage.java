/*
 * Message with a sipErrorCode typed as Object, a sessionId and a transactionId, all readable only.
 * An unset sipErrorCode reads as null.
 */
package me.syvovik.app.im.datatype.message;

public class DtPstnCallEndMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private Object sipErrorCode;
    private long sessionId;
    private long transactionId;
    public Object getSipErrorCode() {
        return sipErrorCode;
    }
    public long getSessionId() {
        return sessionId;
    }
    public long getTransactionId() {
        return transactionId;
    }
}
