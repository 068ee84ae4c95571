/*
 * Encodes recorded PCM blocks to MP3 with LameUtil and writes them to a file, using a Looper
 * thread of its own for the final drain. addTask copies each block into a synchronized queue, and
 * each periodic AudioRecord notification encodes one queued block on the thread that delivers that
 * callback. run prepares a Looper and a StopHandler; getHandler blocks until that handler exists.
 * A PROCESS_STOP message drains the rest of the queue, flushes LAME, closes the file and posts
 * either a completion event carrying the path, duration and conversation id or a failed event.
 * PROCESS_EXCEPTION only quits the loop.
 */
package me.elrania.app.im.mp3recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.elrania.app.im.event.SMSAudioRecoderStartRecordEvent;
import me.elrania.app.im.event.SMSAudioRecorderCompleteEncodeEvent;
import me.elrania.app.im.event.SMSAudioRecorderFailedEvent;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class DataEncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {
    public static final int PROCESS_STOP = 1;
    public static final int PROCESS_EXCEPTION = 2;
    /**
     * Released by run once mHandler is set. getHandler waits on it.
     */
    private CountDownLatch mHandlerInitLatch = new CountDownLatch(1);
    private byte[] mMp3Buffer;
    private StopHandler mHandler;
    private static final String tag = "DataEncodeThread";
    private FileOutputStream mFileOutputStream;
    /**
     * Set by any write or close failure. flushAndRelease uses it to choose between the failed
     * event and the completion event, then clears it.
     */
    private boolean bException = false;
    private int recordDurationTime = 0;
    private String recordFilePath = "";
    private String conversatonUserId = "";

    public static class StopHandler extends Handler {

        /**
         * Held weakly; if the encoder object has been collected, messages are ignored.
         */
        WeakReference<DataEncodeThread> encodeThread;

        public StopHandler(DataEncodeThread encodeThread) {
            this.encodeThread = new WeakReference<DataEncodeThread>(encodeThread);
        }

        @Override

        public void handleMessage(Message msg) {
            if (msg.what == PROCESS_STOP) {
                int processSize = 0;
                DataEncodeThread dataEncodeThread = encodeThread.get();
                if (dataEncodeThread == null) {
                    return;
                }
                // Drains until processData returns 0 or less. That happens when the queue is
                // empty, but a queued task whose readSize is 0 or less also ends the drain early.
                while (true) {
                    processSize = dataEncodeThread.processData();
                    if (processSize <= 0) break;
                }
                removeCallbacksAndMessages(null);
                dataEncodeThread.flushAndRelease();
                // Quitting the Looper ends Looper.loop in run, so the thread finishes after the
                // file has been flushed.
                getLooper().quit();
            } else if (msg.what == PROCESS_EXCEPTION) {
                // Nothing is flushed or closed on this path; exceptionRelease does that
                // separately.
                DataEncodeThread dataEncodeThread = encodeThread.get();
                if (dataEncodeThread == null) {
                    return;
                }
                removeCallbacksAndMessages(null);
                getLooper().quit();
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Constructor
     *
     * @param file       recorded audio file
     * @param bufferSize Total size in bytes of the internal buffer where audio data is read into.
     * @throws java.io.FileNotFoundException
     */
    public DataEncodeThread(File file, int bufferSize) throws FileNotFoundException {
        // Opening the stream creates or truncates the file. FileNotFoundException goes to the
        // caller.
        mFileOutputStream = new FileOutputStream(file);
        // mp3 缓冲区大小为 1.25 倍 PCM 缓冲区再加 7200 字节
        mMp3Buffer = new byte[(int) (bufferSize * 2 * 1.25 + 7200)];
    }

    /**
     * These values are read only in flushAndRelease, so they must be set before PROCESS_STOP is
     * handled.
     */
    public void setDurationTimeAndFilePath(int durationTime, String recordFilePath, String conUserId) {
        recordDurationTime = durationTime;
        this.recordFilePath = recordFilePath;
        this.conversatonUserId = conUserId;
    }

    /**
     * Flush all data left in lame buffer to file
     */
    private void flushAndRelease() {
        EventBus.getDefault().post(new SMSAudioRecoderStartRecordEvent());
        // LAME writes its remaining frames into mMp3Buffer and returns the byte count. Nothing is
        // written when the count is 0 or less.
        final int flushResult = LameUtil.flush(mMp3Buffer);
        try {
            if (flushResult > 0) {
                mFileOutputStream.write(mMp3Buffer, 0, flushResult);
            }
        } catch (IOException e) {
            bException = true;
            TZLog.i(tag, "flushAndRelease io exception:" + e.toString());
        } finally {
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.close();
                } catch (IOException e) {
                    bException = true;
                    TZLog.i(tag, "flushAndRelease close io exception:" + e.toString());

                }
            }
            // LAME is closed whether or not the write or the close failed.
            LameUtil.close();
            TZLog.i(tag, "flushAndRelease finally lame close");

            if (bException) {
                // Code 0 is used here, while exceptionRelease posts code 1.
                EventBus.getDefault().post(new SMSAudioRecorderFailedEvent(0));
                TZLog.i(tag, "flushAndRelease finally send failed event");
            } else {
                // The duration in seconds is tracked as the event label, with a value of 0.
                EventTracker.getInstance().trackEvent("sms_audio_record",
                        "sms_audio_record_duration",
                        String.valueOf(recordDurationTime),
                        0L);
                EventBus.getDefault().post(new SMSAudioRecorderCompleteEncodeEvent(recordFilePath, recordDurationTime, conversatonUserId));
                TZLog.i(tag, "flushAndRelease finally send complete event conUserId:" + this.conversatonUserId);
            }
            bException = false;
        }
    }

    /**
     * Encode buffer data to file
     */
    private int processData() {
        // Blocks are encoded oldest first. Each call handles at most one block.
        if (mTasks.size() > 0) {
            Task task = mTasks.remove(0);
            // The same mono samples are passed below as both channel inputs. readSize says how
            // many samples are valid.
            short[] buffer = task.getData();
            int readSize = task.getReadSize();

            //用Lame编码
            int encodedSize = LameUtil.encode(buffer, buffer, readSize, mMp3Buffer);
            TZLog.d(tag, "encode buffer encodesize:" + encodedSize);
            // A result of 0 means LAME produced no bytes for this block yet, so nothing is
            // written.
            if (encodedSize > 0) {
                try {
                    // A write failure is reported when the file is finished, but later tasks are still encoded.
                    mFileOutputStream.write(mMp3Buffer, 0, encodedSize);
                } catch (IOException e) {
                    e.printStackTrace();

                    bException = true;
                }
            }

            // Returns samples consumed, not bytes written, so the drain loop goes on even when a
            // block produced no MP3 output.
            return readSize;
        }
        return 0;
    }

    /**
     * Filled by addTask callers and emptied by the notification thread and the handler thread, so
     * it is a synchronized list.
     */
    private List<Task> mTasks = Collections.synchronizedList(new ArrayList<Task>());

    public static class Task {

        private short[] rawData;
        private int readSize;

        public Task(short[] rawData, int readSize) {
            // The copy lets the caller reuse its read buffer for the next block without changing
            // queued data.
            this.rawData = rawData.clone();
            this.readSize = readSize;
        }

        public short[] getData() {
            return rawData;
        }

        public int getReadSize() {
            return readSize;
        }
    }

    /**
     * Only queues the block. It is encoded on a later periodic notification or during the stop
     * drain.
     */
    public void addTask(short[] rawData, int readSize) {
        mTasks.add(new Task(rawData, readSize));
    }


    /**
     * Closes LAME and the stream without flushing the remaining data, and posts a failed event
     * with code 1.
     */
    public void exceptionRelease() {
        LameUtil.close();
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(new SMSAudioRecorderFailedEvent(1));
    }

    public Handler getHandler() {
        try {
            // Blocks until run has created the handler. If interrupted, it posts a failed event
            // and returns mHandler as it stands, which is null if run has not reached that point.
            mHandlerInitLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SMSAudioRecorderFailedEvent(0));
        }
        return mHandler;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        // Do nothing
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // Encodes at most one queued block per notification.
        processData();
    }

    @Override
    public void run() {
        // prepare must come before the StopHandler is created so that the handler binds to this
        // thread's Looper.
        Looper.prepare();
        mHandler = new StopHandler(this);
        // Counted down only after mHandler is assigned, so getHandler never returns a handler that
        // is still unset after a normal wait.
        mHandlerInitLatch.countDown();
        Looper.loop();
    }
}
