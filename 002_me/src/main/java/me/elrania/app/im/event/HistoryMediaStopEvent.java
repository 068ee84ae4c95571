/*
 * Identifies media by a type number, a call session id and a recording id, all fixed at
 * construction with no setters.
 */
package me.elrania.app.im.event;

public class HistoryMediaStopEvent {
    public HistoryMediaStopEvent(int mediaType, String callSessionId, long recordingId) {
        this.mediaType = mediaType;
        this.callSessionId = callSessionId;
        this.recordingId = recordingId;
    }
    public HistoryMediaStopEvent() {
    }
    /**
     * With the no-arg constructor these three stay 0, null and 0.
     */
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
