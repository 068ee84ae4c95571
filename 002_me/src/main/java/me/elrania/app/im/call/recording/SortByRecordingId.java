package me.elrania.app.im.call.recording;

import java.util.Comparator;

/**
 * Orders call recordings newest first: the server gives later recordings higher ids.
 */
public class SortByRecordingId implements Comparator<CallRecordingItem> {
    @Override
    public int compare(CallRecordingItem o1, CallRecordingItem o2) {
        return Long.compare(o2.recordingId, o1.recordingId);
    }
}
