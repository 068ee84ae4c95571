/*
 * DTMessage that adds a readable and writable transaction id, which its subclass
 * DTPostCallRecordEndNotifyMessage inherits.
 */
package me.syvovik.app.im.datatype.message;

public class DTPostCallMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long transactionId;
    public long getTransactionId() {
        return transactionId;
    }
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
