/*
 * Holds a recording id and a transaction id that cannot change after construction; the empty
 * constructor gives 0 for both, which receivers cannot tell apart from a real id of 0.
 */
package me.elrania.app.im.event;

public class CallRecordingDownloadFailedEvent {
    public CallRecordingDownloadFailedEvent(long recordingId, long transactionId) {
        this.recordingId = recordingId;
        this.transactionId = transactionId;
    }
    public CallRecordingDownloadFailedEvent() {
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
