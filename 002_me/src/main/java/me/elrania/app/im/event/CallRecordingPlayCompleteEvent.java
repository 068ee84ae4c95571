package me.elrania.app.im.event;

public class CallRecordingPlayCompleteEvent {
    public CallRecordingPlayCompleteEvent(long p0) {
        this.recordingId = p0;
    }
    public CallRecordingPlayCompleteEvent() {
    }
    private long recordingId;
    public long getRecordingId() {
        return recordingId;
    }
}
