package me.elrania.app.im.call.recording;

import java.util.Comparator;

/**
 * Orders the pieces of a recording by their position, so they play in order.
 */
public class SortByVoicePositionId implements Comparator<RecordingModel> {
    @Override
    public int compare(RecordingModel o1, RecordingModel o2) {
        return Integer.compare(o1.getPosition(), o2.getPosition());
    }
}
