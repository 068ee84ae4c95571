package me.elrania.app.im.event;

public class HistoryMediaStopEvent {
    public HistoryMediaStopEvent(int p0, String p1, long p2) {
        this.mediaType = p0;
        this.callSessionId = p1;
        this.recordingId = p2;
    }
    public HistoryMediaStopEvent() {
    }
    private int mediaType;
    private String callSessionId;
    private long recordingId;
    public int getMediaType() {
        return mediaType;
    }
    public String getCallSessionId() {
        return callSessionId;
    }
    public long getRecordingId() {
        return recordingId;
    }
}
