package me.elrania.app.im.call.recording;

import java.io.Serializable;
/**
 * One downloaded piece of a recording (or a voicemail): its position in the recording, the local
 * file and its length in seconds.
 */
public class RecordingModel implements Serializable {
    private int position;
    private String filePath;
    private int duration;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
