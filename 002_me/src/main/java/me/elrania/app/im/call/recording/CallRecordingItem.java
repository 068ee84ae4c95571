/*
 * Exposes the inherited recording fields through getters and adds the owner's user id, the parsed
 * playlist pieces and per-row flags. CallRecordingMgr fills the pieces, their file paths and the
 * progress while it downloads, and the list screen reads them back.
 */
package me.elrania.app.im.call.recording;

import java.io.Serializable;
import java.util.ArrayList;

import me.syvovik.app.im.datatype.DTCallRecording;

/**
 * A call recording as kept in the table pstn_call_recordings, with the local state of its list
 * row (downloaded pieces, playing, progress).
 */
public class CallRecordingItem extends DTCallRecording implements Serializable {
    /**
     * Owner of the recording; the MP3 step uses it to build the folder each piece is saved into.
     */
    private long userId;
    private long saveTime;
    /**
     * Null until the playlist step runs, and null again if the playlist couldn't be read. The
     * pieces are sorted by position only after a successful download.
     */
    private ArrayList<RecordingModel> modelList;
    /**
     * Percent of pieces the MP3 step has handled, from 0 to 100, counting failed pieces too; reset
     * to 0 when the download ends.
     */
    private int progress;
    private boolean playing;
    private boolean processingTimeOut;
    private boolean sendedLocalPush;

    public long getRecordingId() {
        return recordingId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public float getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    /**
     * parseURLForTask skips items whose status is 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public ArrayList<RecordingModel> getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<RecordingModel> modelList) {
        this.modelList = modelList;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isProcessingTimeOut() {
        return processingTimeOut;
    }

    public void setProcessingTimeOut(boolean processingTimeOut) {
        this.processingTimeOut = processingTimeOut;
    }

    public boolean isSendedLocalPush() {
        return sendedLocalPush;
    }

    public void setSendedLocalPush(boolean sendedLocalPush) {
        this.sendedLocalPush = sendedLocalPush;
    }
}
