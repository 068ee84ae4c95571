/*
 * Carries only a recording id, fixed at construction; the no-arg constructor gives 0.
 */
package me.elrania.app.im.event;

public class CallRecordingPlayCompleteEvent {
    public CallRecordingPlayCompleteEvent(long recordingId) {
        this.recordingId = recordingId;
    }
    public CallRecordingPlayCompleteEvent() {
    }
    private long recordingId;
    public long getRecordingId() {
        return recordingId;
    }
}
