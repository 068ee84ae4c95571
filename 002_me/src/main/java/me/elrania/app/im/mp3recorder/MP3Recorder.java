/*
 * Records microphone audio as 16-bit mono PCM at 8000 Hz, runs it through automatic gain control
 * in 80-sample frames, and queues the result on a DataEncodeThread that writes the MP3 file.
 * start() sets up the AudioRecord, the LAME encoder and the encode thread, then launches a capture
 * thread that reads, processes and queues audio until stop() clears the shared volatile flag. When
 * its loop ends, the capture thread queues leftover samples, releases the recorder and sends the
 * encode thread a message that tells it how capture ended. Each read also posts a volume level on
 * the EventBus.
 */
package me.elrania.app.im.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import java.io.File;
import java.io.IOException;

import me.elrania.app.im.event.SMSAudioRecorderVolumeLevelUpdateEvent;
import me.elrania.app.im.ptt.DTPttManager;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.TZAgcEncodeBuffer;

import org.greenrobot.eventbus.EventBus;

public class MP3Recorder {
    public static final String TAG = "MP3Recorder";

    private static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int DEFAULT_SAMPLING_RATE = 8000;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    private static final int DEFAULT_LAME_MP3_QUALITY = 2;
    private static final int DEFAULT_LAME_IN_CHANNEL = 1;
    private static final int DEFAULT_LAME_MP3_BIT_RATE = 32;

    /**
     * Frames between position notifications; the capture buffer is rounded up to a multiple of
     * this count.
     */
    private static final int FRAME_COUNT = 160;
    /**
     * Scale for the volume level: levels are the RMS divided by MAX_VOLUME / 8 = 250, so an RMS of
     * 2000 maps to level 8.
     */
    private static final int MAX_VOLUME = 2000;

    private AudioRecord mAudioRecord = null;
    private int mBufferSize;
    private short[] mPCMBuffer;
    private DataEncodeThread mEncodeThread;
    private File mRecordFile;

    /**
     * Written by the caller's thread in start() and stop() and read by the capture thread, so it
     * is volatile to keep both views in step.
     */
    private volatile boolean mIsRecording = false;
    private int mVolume;

    /**
     * 构造函数
     *
     * @param recordFile 录音文件对象
     */
    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /**
     * 初始化 AudioRecord
     *
     * @throws IOException
     */
    private void initAudioRecorder() throws IOException {
        // Playback from the PTT manager is released before the microphone is opened.
        DTPttManager.getInstance().releaseCurrentPlayer();
        PCMFormat mAudioFormat = DEFAULT_AUDIO_FORMAT;

        mBufferSize = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE, DEFAULT_CHANNEL_CONFIG, mAudioFormat.getAudioFormat());

        int bytesPerFrame = mAudioFormat.getBytesPerFrame();
        // Rounds up to whole multiples of 160 frames: if the minimum buffer were 1000 bytes at 2
        // bytes per frame, frameSize 500 leaves remainder 20, so 140 is added to reach 640 frames
        // and the buffer becomes 1280 bytes.
        int frameSize = mBufferSize / bytesPerFrame;
        if (frameSize % FRAME_COUNT != 0) {
            frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
            mBufferSize = frameSize * bytesPerFrame;
        }

        TZLog.i(TAG, "init AudioRecorder");
        // Releases any recorder left from an earlier start so that only one AudioRecord is held.
        destroyRecorder();

        try {
            mAudioRecord = new AudioRecord(
                    DEFAULT_AUDIO_SOURCE,
                    DEFAULT_SAMPLING_RATE,
                    DEFAULT_CHANNEL_CONFIG,
                    mAudioFormat.getAudioFormat(),
                    mBufferSize);
        } catch (IllegalArgumentException e) {
            TZLog.i(TAG, "new AudioRecord failed!");
        }

        mPCMBuffer = new short[mBufferSize];
        /*
         * 初始化 LAME MP3 编码器（mp3格式的编码器）
         */
        LameUtil.initForStream(
                DEFAULT_SAMPLING_RATE,
                DEFAULT_LAME_IN_CHANNEL,
                DEFAULT_SAMPLING_RATE,
                DEFAULT_LAME_MP3_BIT_RATE,
                0,
                DEFAULT_LAME_MP3_QUALITY);

        // A new encode thread is created on each start and writes to the file given to the
        // constructor; its handler also receives the recorder's position callbacks.
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize);
        mEncodeThread.start();
        mAudioRecord.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread.getHandler());
        // The notification period matches the 160-frame rounding above.
        mAudioRecord.setPositionNotificationPeriod(FRAME_COUNT);
    }

    /**
     * 销毁对象，释放内存
     */
    public void destroyRecorder() {
        if (null != mAudioRecord) {
        	TZLog.d(TAG, "destroyRecorder ");
        	mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    /**
     * 设置录音时长和录音文件
     */
    public void setDurationTimeAndFilePath(int minDuration, String maxDuration, String timeoutInfo) {
        // Has no effect until start() has created the encode thread.
        if (mEncodeThread != null) {
            mEncodeThread.setDurationTimeAndFilePath(minDuration, maxDuration, timeoutInfo);
        }
    }

    /**
     * 开始录音
     *
     * @throws IOException
     */
    public void start() throws IOException {
        // A second start while recording returns without reinitialising anything.
        if (mIsRecording) {
            return;
        }
        initAudioRecorder();
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            // Capture never began, so the encoder and the file are closed, the encode thread ends,
            // the recorder is released and no worker thread runs.
            mEncodeThread.exceptionRelease();
            mEncodeThread.getHandler().getLooper().quit();
            destroyRecorder();
            TZLog.i(TAG, "start recording failed");
            return;
        }
        mIsRecording = true;
        new Thread() {
            @Override
            public void run() {
                //设置线程优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // start() sets the flag before this thread runs. stop() clears it, and the loop
                // ends after the current read.

                TZAgcEncodeBuffer agcEncodeBuffer = new TZAgcEncodeBuffer();
                agcEncodeBuffer.initAgc();
                // AGC 每次处理 80 个采样
                int frameLen = 80;

                // The working buffer holds one full read plus up to 79 samples carried over from
                // the previous read, hence its size of mBufferSize + 80.
                int encodeFrarming = mBufferSize;
                short[] encodeBuffer = new short[encodeFrarming];
                short[] agcOutBuffer = new short[frameLen];
                short[] smallBuffer = new short[frameLen];
                encodeFrarming = encodeFrarming + frameLen;
                short[] buffer = new short[encodeFrarming];
                int offset = 0;
                boolean hasException = false;
                while (mIsRecording) {
                    // Blocks until samples arrive; the flag is checked again only after the read
                    // returns.
                    int readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);
                    TZLog.d(TAG, "mBufferSize:" + mBufferSize + " readSize:" + readSize);
                    // A negative result is an AudioRecord error code; the loop ends and the error
                    // path after it runs.
                    if (readSize < 0) {
                    	TZLog.d(TAG, "read failed result:" + readSize);
                    	mIsRecording = false;
                    	hasException = true;
                    	break;
                    }

                    if (readSize > 0) {
                        // New samples go after the carried-over ones and are cut into 80-sample
                        // frames: with 30 carried and 250 read, tempLen is 280, three frames
                        // (samples 0 to 239) pass through AGC, and the 40 left over are moved to
                        // the front for the next read.
                        int tempLen = offset + readSize;
                        System.arraycopy(mPCMBuffer, 0, buffer, offset, readSize);
                        offset = tempLen % frameLen;
                        int total = tempLen / frameLen;
                        for(int i = 0 ; i < total ; i++){
                            System.arraycopy(buffer, i*frameLen, smallBuffer, 0, frameLen);
                            agcEncodeBuffer.processAgcData(smallBuffer, agcOutBuffer);
                            System.arraycopy(agcOutBuffer, 0, encodeBuffer, i*frameLen, frameLen);
                        }

                        //并将剪切后的剩余数据拷贝到buffer数组的最前面
                        if(total >= 1 && offset > 0)
                        	System.arraycopy(buffer, total*frameLen, buffer, 0, offset);

                        // A read that fills no full frame only accumulates samples and queues
                        // nothing.
                        if(total > 0)
                            mEncodeThread.addTask(encodeBuffer, total*frameLen);
                        // The volume is measured on the raw samples, before AGC.
                        calculateRealVolume(mPCMBuffer, readSize);
                    }
                }
                // Fewer than 80 samples can remain here, and they are queued without AGC.
                if(offset > 0){
                    mEncodeThread.addTask(buffer, offset);
                }

                try {
                    mAudioRecord.stop();
                } catch (IllegalStateException e) {
                    TZLog.i(TAG, "mAudioRecord stop failed");
                    TZLog.i(TAG, e.toString());
                }
                agcEncodeBuffer.destroyAgc();
                destroyRecorder();

                // Message 1 follows a normal stop; after a read error the recorder manager is
                // told, the encode thread is released and message 2 is sent instead.
                if(!hasException){
                	Message.obtain(mEncodeThread.getHandler(), 1).sendToTarget();
                }else{
                	ChatSMSAudioRecorderMgr.getInstance().stopRecordingByError();
                	mEncodeThread.exceptionRelease();
                	Message.obtain(mEncodeThread.getHandler(), 2).sendToTarget();
                }
            }

            private void calculateRealVolume(short[] buffer, int readSize) {
                double sum = 0;
                for (int i = 0; i < readSize; i++) {
                    // The square of a short fits in an int, and the running sum is a double so a
                    // long read cannot overflow it.
                    sum += buffer[i] * buffer[i];
                }
                if (readSize > 0) {

                    // Root mean square of the read: for example an RMS of 1000 gives 1000 / 250 =
                    // level 4.
                    double amplitude = sum / readSize;
                    mVolume = (int) Math.sqrt(amplitude);
                    int smsRecorderVolume = mVolume / (MAX_VOLUME / 8);
                    EventBus.getDefault().post(new SMSAudioRecorderVolumeLevelUpdateEvent(smsRecorderVolume));
                }
            }
        }.start();
    }

    /**
     * 录音停止
     */
    public void stop() {
        // Only clears the flag; the capture thread finishes its current read, queues what remains,
        // releases the recorder and signals the encode thread.
        mIsRecording = false;
    }
}
