/*
 * Pairs a recording id with a transaction id, both fixed when built and read through getters; the
 * no-arg form leaves each at 0 with no way to set them later.
 */
package me.elrania.app.im.event;

public class CallRecordingDownloadedEvent {
    public CallRecordingDownloadedEvent(long recordingId, long transactionId) {
        this.recordingId = recordingId;
        this.transactionId = transactionId;
    }
    public CallRecordingDownloadedEvent() {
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
