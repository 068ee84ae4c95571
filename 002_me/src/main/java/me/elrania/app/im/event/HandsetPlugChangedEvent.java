package me.elrania.app.im.event;

public class HandsetPlugChangedEvent {
    public HandsetPlugChangedEvent(long p0) {
        this.recordingId = p0;
    }
    public HandsetPlugChangedEvent() {
    }
    private long recordingId;
    public long getRecordingId() {
        return recordingId;
    }
}
