package me.elrania.app.im.event;

public class HistoryMediaStopEvent {
    public HistoryMediaStopEvent(int p0, Object p1, long p2) {
    }
    public HistoryMediaStopEvent() {
    }
    private int mediaType;
    private long callSessionId;
    private long recordingId;
    public int getMediaType() {
        return mediaType;
    }
    public long getCallSessionId() {
        return callSessionId;
    }
    public long getRecordingId() {
        return recordingId;
    }
}
