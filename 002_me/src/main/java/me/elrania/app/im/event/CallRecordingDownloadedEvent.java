package me.elrania.app.im.event;

public class CallRecordingDownloadedEvent {
    private long recordingId;
    private long transactionId;
    public long getRecordingId() {
        return recordingId;
    }
    public long getTransactionId() {
        return transactionId;
    }
}
