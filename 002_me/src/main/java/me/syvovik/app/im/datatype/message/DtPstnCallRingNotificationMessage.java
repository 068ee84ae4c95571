/*
 * Message holding a sessionId and a transactionId, both longs with plain accessors; this is the
 * same pair DtPstnCallCommonMessage holds. Both start at 0 until set.
 */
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
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
