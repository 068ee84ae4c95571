/*
 * Carries one recording id, fixed at construction; the no-arg constructor leaves it at 0.
 */
package me.elrania.app.im.event;

public class HandsetPlugChangedEvent {
    public HandsetPlugChangedEvent(long recordingId) {
        this.recordingId = recordingId;
    }
    public HandsetPlugChangedEvent() {
    }
    private long recordingId;
    public long getRecordingId() {
        return recordingId;
    }
}
