package me.elrania.app.im.call.recording;

import java.io.Serializable;
/**
 * One downloaded piece of a recording (or a voicemail): its position in the recording, the local
 * file and its length in seconds, and where its MP3 data and key are fetched from.
 */
public class RecordingModel implements Serializable {
    private int position;
    private String filePath;
    private int duration;
    private String keyUrl;
    private String mp3Url;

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

    public String getKeyUrl() {
        return keyUrl;
    }

    public void setKeyUrl(String keyUrl) {
        this.keyUrl = keyUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }
}
