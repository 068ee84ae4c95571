package me.elrania.app.im.chat.voicemail;

import java.io.Serializable;

import me.elrania.app.im.call.recording.RecordingModel;
import me.syvovik.app.im.datatype.enums.VoiceMessageWaveState;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * A voicemail left on a private number (message type 592): who called which private number, the
 * recording on the server and its downloaded file, and the play state of its chat bubble.
 */
public class DtSmsVoicemailMessage extends DTMessage implements Serializable {
    private String callerNumber;
    private String privateNumber;
    private String callSessionId;
    private long recordingId;
    private RecordingModel recordingModel;
    private String url;
    private boolean fromUserWakeUp;
    private transient int waveState = VoiceMessageWaveState.STOP;
    private transient int progress;

    public DtSmsVoicemailMessage() {
        setMsgType(592);
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getPrivateNumber() {
        return privateNumber;
    }

    public void setPrivateNumber(String privateNumber) {
        this.privateNumber = privateNumber;
    }

    public String getCallSessionId() {
        return callSessionId;
    }

    public void setCallSessionId(String callSessionId) {
        this.callSessionId = callSessionId;
    }

    public long getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(long recordingId) {
        this.recordingId = recordingId;
    }

    public RecordingModel getRecordingModel() {
        return recordingModel;
    }

    public void setRecordingModel(RecordingModel recordingModel) {
        this.recordingModel = recordingModel;
    }

    /** The playlist (m3u8) address of the recording, once the server gave it. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Length in seconds, from the downloaded recording; 0 before it is known.
     */
    public int getDuration() {
        return recordingModel == null ? 0 : recordingModel.getDuration();
    }

    public boolean isFromUserWakeUp() {
        return fromUserWakeUp;
    }

    public void setFromUserWakeUp(boolean fromUserWakeUp) {
        this.fromUserWakeUp = fromUserWakeUp;
    }

    public int getWaveState() {
        return waveState;
    }

    public void setWaveState(int waveState) {
        this.waveState = waveState;
    }

    public boolean isPlaying() {
        return waveState == VoiceMessageWaveState.PLAY;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
