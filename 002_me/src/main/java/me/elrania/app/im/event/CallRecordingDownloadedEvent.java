package me.elrania.app.im.event;

public class CallRecordingDownloadedEvent {
    public CallRecordingDownloadedEvent(long p0, long p1) {
        this.recordingId = p0;
        this.transactionId = p1;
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
