/*
 * Holds a recording id and a transaction id, fixed at construction with no setters; the no-arg
 * constructor leaves both at 0.
 */
package me.elrania.app.im.event;

public class CallRecordingCanPlayEvent {
    public CallRecordingCanPlayEvent(long recordingId, long transactionId) {
        this.recordingId = recordingId;
        this.transactionId = transactionId;
    }
    public CallRecordingCanPlayEvent() {
    }
    private long recordingId;
    private long transactionId;
    public long getRecordingId() {
        return recordingId;
    }
    public long getTransactionId() {
        return transactionId;
    }
}
