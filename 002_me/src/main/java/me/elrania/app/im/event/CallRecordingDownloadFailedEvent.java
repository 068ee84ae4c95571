package me.elrania.app.im.event;

public class CallRecordingDownloadFailedEvent {
    public CallRecordingDownloadFailedEvent(long p0, long p1) {
        this.recordingId = p0;
        this.transactionId = p1;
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
