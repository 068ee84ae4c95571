/*
 * Runs one voice recording into an MP3 file for a given path and conversation id through an
 * MP3Recorder. startRecord recreates the target file empty and starts the recorder. If either step
 * fails, it stops the manager's session as failed and posts a failed event with code 1. stopRecord
 * hands the duration, path and conversation id to the recorder and then stops it, so the duration
 * must be set first; ChatSMSAudioRecorderMgr does this in both of its stop paths.
 */
package me.elrania.app.im.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import me.elrania.app.im.event.SMSAudioRecorderFailedEvent;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

public class ChatSMSAudioRecorder {

    public static final int AudioEncoding = 2;
    public static final int ChannelConfiguration = 2;
    public static final int Frequency = 8000;
    public static final int SAMPLE_RATE = 8000;
    public static final int BITRATE = 128;
    public static final int QUALITY = 5;
    public static final int MODE = 1;

    public static final int NUM_CHANNELS = 1;
    /**
     * The audio source.
     */
    private static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int DEFAULT_LAME_MP3_QUALITY = 7;
    private static final int DEFAULT_LAME_IN_CHANNEL = NUM_CHANNELS;
    private static final int DEFAULT_LAME_MP3_BIT_RATE = 32;

    private static final int DEFAULT_SAMPLING_RATE = 44100;
    /**
     * 8000 / 1000 * 10 = 80 samples per 10 ms at the 8 kHz sample rate.
     */
    private static int REAL_PACKET_SAMPLE_NUM_10MS = ((SAMPLE_RATE / 1000) * 10);



    private static String tag = "ChatSMSAudioRecorder";
    private AudioRecord record;
    private String mSaveFilePath;
    private String mConversationUserId;
    private boolean isRecording = false;
    private int mRecordDurationTime;
    private int mVolume;
    private MP3Recorder mRecorder = null;

    public ChatSMSAudioRecorder(String filePath, String conversationUserId) {
        mSaveFilePath = filePath;
        mConversationUserId = conversationUserId;
    }

    private void recordMp3ByBuffer() {
        File mp3File = new File(mSaveFilePath);
        // Deleting any existing file means the recording starts from an empty file.
        if (mp3File.exists()) {
            mp3File.delete();
        }
        try {
            // If the file cannot be created, a log entry is written, the manager stops the
            // recording as failed, the failure is reported on the EventBus and no recorder is
            // started.
            mp3File.createNewFile();
        } catch (IOException e) {
            TZLog.i(tag, "RecordAsyncTask...Failed to create " + mSaveFilePath);
            // This runs while the manager's synchronized startRecording still holds its lock on
            // the same thread; Java monitors are reentrant, so the call goes ahead instead of
            // blocking.
            ChatSMSAudioRecorderMgr.getInstance().stopRecordingByError();
            EventBus.getDefault().post(new SMSAudioRecorderFailedEvent(1));
            return;
        }

        // An earlier recorder is only dropped here, not stopped.
        if (mRecorder != null) {
            mRecorder = null;
        }
        mRecorder = new MP3Recorder(mp3File);
        try {
            mRecorder.start();
        } catch (IOException e) {
            // A failed start stops the manager's recording as failed and is reported on the
            // EventBus with code 1.
            ChatSMSAudioRecorderMgr.getInstance().stopRecordingByError();
            EventBus.getDefault().post(new SMSAudioRecorderFailedEvent(1));
        }
    }


    private void stopRecordMp3() {
        // Does nothing if no recorder was created, for example when the file could not be created.
        // The values are handed over before stop() is called.
        if (mRecorder != null) {
            mRecorder.setDurationTimeAndFilePath(mRecordDurationTime, mSaveFilePath, mConversationUserId);
            mRecorder.stop();
            TZLog.d(tag, "stopRecordMp3");
        }
        
    }

    public void setDurationTime(int durationTime) {
        mRecordDurationTime = durationTime;
    }

    /**
     * Called by ChatSMSAudioRecorderMgr.startRecording after it has set its recording flag and
     * started its timer.
     */
    public void startRecord() {
        recordMp3ByBuffer();
    }

    public void stopRecord() {
        isRecording = false;
        stopRecordMp3();
    }
}
