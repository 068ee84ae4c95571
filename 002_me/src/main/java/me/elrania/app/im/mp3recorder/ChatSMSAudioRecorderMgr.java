/*
 * A process-wide singleton that owns at most one voice recording at a time. startRecording sets
 * the recording flag, starts a one-second timer, creates a ChatSMSAudioRecorder, posts a start
 * event and then starts the recorder. The timer posts the elapsed seconds and ends the recording
 * at the five-minute limit. Both stop paths clear the flag, pass the elapsed seconds to the
 * recorder, stop it and cancel the timer. A stop is marked invalid when it was cancelled, came
 * from an error, or happened after at most one second. The flag, the counter and the recorder are
 * shared between callers and the timer thread and are guarded by the instance lock.
 */
package me.elrania.app.im.mp3recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.event.SMSAudioRecoderStartRecordEvent;
import me.elrania.app.im.event.SMSAudioRecorderTimeUpdateEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

public class ChatSMSAudioRecorderMgr {
    private static final String tag = "ChatSMSAudioRecorderMgr";
    private boolean mIsRecording = false;
    private Timer mAudioRecordingTimer;
    private int mAudioRecordingTime = 0;
    private ChatSMSAudioRecorder recorder;

    /**
     * True when the last recording was cancelled, failed or was too short. It is reset by the next
     * startRecording.
     */
    private boolean bStopByInvalid = false;
    /**
     * Measured in seconds. The timer ticks once a second, so the limit is 300 ticks.
     */
    private static final int MAX_RECORD_TIME = 5 * 60;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only INCOMING_CALL has an effect; the other registered actions are received and
            // ignored.
            if (intent.getAction().equals(BroadcastAction.INCOMING_CALL)) {
                TZLog.d(tag, "Receive incoming call notificaiton");
                // false marks a normal stop, so the recording is kept unless it lasted one second
                // or less.
                stopRecording(false);
            } else if (intent.getAction().equals(BroadcastAction.APP_ENTER_BACKGROUND)) {
            } else if (intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)) {
            } else if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
            } else if (intent.getAction().equals(BroadcastAction.CALL_CONNECTED)) {
            } else if (intent.getAction().equals(BroadcastAction.DECLINE_CALL)) {
            }
        }
    };

    public static ChatSMSAudioRecorderMgr getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen once. Its constructor registers a receiver with DTApplication, so the
     * application instance must already exist at that point.
     */
    public static abstract class Holder {
        public static final ChatSMSAudioRecorderMgr instance = new ChatSMSAudioRecorderMgr();
    }

    private ChatSMSAudioRecorderMgr(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.INCOMING_CALL);
        filter.addAction(BroadcastAction.APP_ENTER_BACKGROUND);
        filter.addAction(BroadcastAction.APP_DISCONNECTED);
        filter.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
        filter.addAction(BroadcastAction.CALL_CONNECTED);
        filter.addAction(BroadcastAction.DECLINE_CALL);
        DTApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public boolean isStopByInvalid() {
        return bStopByInvalid;
    }

    private void startRecordingTimer() {
        mAudioRecordingTime = 0;
        mAudioRecordingTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // The task runs on the Timer's thread, so it takes the same lock as start and
                // stop. The flag check drops any tick that arrives after a stop.
                synchronized (ChatSMSAudioRecorderMgr.this) {
                    if (!mIsRecording) {
                        return;
                    }
                    mAudioRecordingTime += 1;
                    EventBus.getDefault().post(new SMSAudioRecorderTimeUpdateEvent(mAudioRecordingTime));
                    if (mAudioRecordingTime >= MAX_RECORD_TIME) {
                        // This stop cancels the Timer from inside its own task. Timer.cancel
                        // allows that, and the current run still completes.
                        stopRecording(false);
                    }
                }
            }
        };
        // The first tick comes after 1 s, so the counter holds whole seconds elapsed.
        mAudioRecordingTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Called only after the recorder has read the counter, because it resets the counter to 0.
     */
    private void destroyRecordingTimer() {
        if (mAudioRecordingTimer != null) {
            mAudioRecordingTimer.cancel();
            mAudioRecordingTimer.purge();
            mAudioRecordingTimer = null;
        }
        mAudioRecordingTime = 0;
    }

    public synchronized boolean startRecording(final String filePath, String conversationUserId) {
        // A second start while recording is refused and returns false.
        if (mIsRecording) {
            return false;
        }
        mIsRecording = true;
        bStopByInvalid = false;
        // The timer starts before the recorder, so the seconds count from this point.
        startRecordingTimer();
        recorder = new ChatSMSAudioRecorder(filePath, conversationUserId);
        EventBus.getDefault().post(new SMSAudioRecoderStartRecordEvent());
        TZLog.i(tag, "send start record event");
        recorder.startRecord();
        TZLog.i(tag, "start recording");
        // Returns false when startRecord failed, because that path ran stopRecordingByError and
        // cleared the flag; otherwise returns true.
        return mIsRecording;
    }

    public synchronized void stopRecording(boolean bCancle) {
        if (!mIsRecording) {
            return;
        }
        // Examples: a stop before the first tick (0) or at 1 tick is invalid; a stop at 2 ticks is
        // kept unless bCancle is true.
        if (mAudioRecordingTime <= 1 || bCancle) {
            bStopByInvalid = true;
        }
        mIsRecording = false;
        // The duration must be set before stopRecord, which passes it on to the MP3 recorder.
        recorder.setDurationTime(mAudioRecordingTime);
        recorder.stopRecord();
        TZLog.i(tag, "stop recording");
        destroyRecordingTimer();
    }

    /**
     * Works like stopRecording but always marks the stop invalid. It is reached from the
     * recorder's own failure paths.
     */
    public synchronized void stopRecordingByError() {
        if (!mIsRecording) {
            return;
        }
        bStopByInvalid = true;
        mIsRecording = false;
        recorder.setDurationTime(mAudioRecordingTime);
        recorder.stopRecord();
        TZLog.i(tag, "stop recording");
        destroyRecordingTimer();
    }
}
