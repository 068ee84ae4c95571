/*
 * Message holding a transactionId and a sessionId, both longs with plain accessors. Several other
 * Pstn call messages in this package carry the same two ids.
 */
package me.syvovik.app.im.datatype.message;

public class DtPstnCallCommonMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long transactionId;
    private long sessionId;
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
    public long getSessionId() {
        return sessionId;
    }
}
