/*
 * Plays recorded voice messages through a single MediaPlayer held by a lazily created singleton,
 * tracking which sender and message are current along with isPlaying, isPause and isStop flags and
 * a count of elapsed seconds. newMediaPlayer() creates the player and its listeners, setMsg()
 * records the current ids, prepareToPlay() loads a file and sets the audio mode and route, and
 * playerStart/playerPause/playerStop drive playback. While playing, a Timer posts an
 * SMSAudioPlayEvent once a second with the elapsed count, and the stop, completion and destroy
 * paths reset the flags and post a stop event or restore normal audio mode. Receivers registered
 * at construction destroy playback on an incoming call and switch between earpiece and speaker
 * when a Bluetooth link connects or drops.
 */
package me.elrania.app.im.mp3recorder;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.event.SMSAudioPlayEvent;
import me.elrania.app.im.event.SMSAudioPlayHandsetPlugChangedEvent;
import me.elrania.app.im.event.SMSAudioPlayStopEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.ptt.DTPttUtil;
import me.elrania.app.im.ptt.VoiceMessageAudioRouteSetting;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTAudioUtility;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;

public class SMSVoicePlayManager {


    private static final String TAG = "SMSVoicePlayManager";
    private MediaPlayer player;

    /**
     * The holder's static field is initialised on the first getInstance() call, and class
     * initialisation creates the single instance exactly once.
     */
    public abstract static class SMSVoicePlayManagerHolder {
        private static final SMSVoicePlayManager INSTANCE = new SMSVoicePlayManager();
    }

    private boolean isPause = false;
    private boolean isPlaying = false;
    private boolean isStop = true;

    /**
     * Seconds reported by the timer; it survives pause and is reset to 0 on stop, completion and
     * destroy.
     */
    private int ellapseTime = 0;

    /**
     * Initialised to empty strings so the equals comparisons work before any message is set.
     */
    private String msgId = "";
    private String senderId = "";
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * 私有构造函数
     */
    private SMSVoicePlayManager() {
        // Field initialisers run before the constructor body, so both receivers already exist when
        // they are registered here with the application context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.INCOMING_CALL);
        filter.addAction(BroadcastAction.APP_ENTER_BACKGROUND);
        filter.addAction(BroadcastAction.APP_DISCONNECTED);
        filter.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
        filter.addAction(BroadcastAction.CALL_CONNECTED);
        filter.addAction(BroadcastAction.DECLINE_CALL);
        DTApplication.getInstance().registerReceiver(mReceiver, filter);

        IntentFilter FltBT = new IntentFilter();
        FltBT.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        FltBT.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        FltBT.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        DTApplication.getInstance().registerReceiver(btReceiver, FltBT);
    }

    private BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A Bluetooth link coming up routes playback to the earpiece unless a wired headset
            // already decides the route; the shared Bluetooth flag is updated either way.
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                // 耳机插入
                if (!DTAudioUtility.isWiredHeadsetOn()) {
                    handleHandsetPlugIn();
                }
                DTAudioUtility.setIsBTConnected(true);
                TZLog.d(TAG, String.format("bluetooth phone plug in"));
            }

            // A disconnect or a disconnect request switches playback to the speaker, again only
            // when no wired headset is plugged in.
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED) ||
                    action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
                //耳机拔出
                if (!DTAudioUtility.isWiredHeadsetOn()) {
                    handleHandsetPlugOut();
                }
                DTAudioUtility.setIsBTConnected(false);
                TZLog.d(TAG, String.format("bluetooth phone plug out"));
            }

        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Of the registered actions, only an incoming call has an effect: playback is torn
            // down and listeners are told the current message stopped.
            if (intent.getAction().equals(BroadcastAction.INCOMING_CALL)) {
                TZLog.d(TAG, "Receive incoming call notificaiton");
                destroyPlayer();
                EventBus.getDefault().post(new SMSAudioPlayStopEvent(senderId, msgId));
            } else if (intent.getAction().equals(BroadcastAction.APP_ENTER_BACKGROUND) || intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)) {

            } else if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {

            } else if (intent.getAction().equals(BroadcastAction.CALL_CONNECTED)) {


            } else if (intent.getAction().equals(BroadcastAction.DECLINE_CALL)) {

            }
        }
    };

    /**
     * 获取单一实例
     *
     * @return
     */
    public static SMSVoicePlayManager getInstance() {
        return SMSVoicePlayManagerHolder.INSTANCE;
    }

    /**
     * Resets every flag and the elapsed count, then stops and releases the player; afterwards
     * player is null, so newMediaPlayer() must run before playing again.
     */
    public void destroyPlayer() {
        stopTimerTask();
        isPause = false;
        isPlaying = false;
        isStop = true;
        ellapseTime = 0;

        try {
            if (player != null) {
                // stop() is wrapped on its own because it throws in some player states, and
                // release() must still run.
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    TZLog.e(TAG, "destroyPlayer stop...IllegalStateException...");
                }
                player.release();
                DTAudioUtility.setAudioMode(AudioManager.MODE_NORMAL);
                player = null;
            }
        } catch (IllegalStateException e) {
            TZLog.e(TAG, "destroyPlayer...IllegalStateException...");
        }
    }

    public String getCurrentMsgId() {
        return msgId;
    }

    public String getCurrentSenderId() {
        return senderId;
    }

    /**
     * True only when both ids match the current message and it is playing; a paused current
     * message gives false.
     */
    public boolean getMsgIsPlaying(String senderId, String msgId) {
        if (this.senderId.equals(senderId) && this.msgId.equals(msgId)) {
            return isPlaying;
        } else {
            return false;
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Acts only while audio is playing: the route is set to earpiece, the speaker closed and a
     * route-change event posted.
     */
    public void handleHandsetPlugIn() {
        if (player != null && player.isPlaying()) {
            VoiceMessageAudioRouteSetting.getInstance().setCurrentAudioRoute(VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.EARPHONE);
            if (DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(TAG, "handleHandsetPlugIn closeSpeaker");
                DTAudioUtility.closeSpeaker();
            }
            EventBus.getDefault().post(new SMSAudioPlayHandsetPlugChangedEvent(senderId, msgId));
        }
    }

    /**
     * The mirror of handleHandsetPlugIn: while playing, the speaker is opened, the route set to
     * speaker and the same event posted.
     */
    public void handleHandsetPlugOut() {
        if (player != null && player.isPlaying()) {
            if (!DTAudioUtility.isSpeakerOpened()) {
                TZLog.i(TAG, "handleHandsetPlugOut openSpeaker");
                DTAudioUtility.openSpeaker();
            }
            VoiceMessageAudioRouteSetting.getInstance().setCurrentAudioRoute(VoiceMessageAudioRouteSetting.VoiceMessageAudioRoute.SPEAKER);
            EventBus.getDefault().post(new SMSAudioPlayHandsetPlugChangedEvent(senderId, msgId));
        }
    }

    /**
     * True when both the sender id and the message id match the current ones, whether or not
     * playback is running.
     */
    public boolean isMsgExist(DTMessage message) {
        if (message == null) {
            return false;
        }
        String currentSenderId = message.getSenderId();
        String currentMsgId = message.getMsgId();

        if (currentSenderId.equals(senderId) && currentMsgId.equals(msgId)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Returns early when a player exists, so the listeners are attached only once per player.
     */
    public void newMediaPlayer() {
        if (player != null) {
            return;
        }

        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stop then reset leaves the player idle, so prepareToPlay() can load another file
                // into it.
                getPlayer().stop();
                getPlayer().reset();
                isPlaying = false;
                isPause = false;
                isStop = true;

                ellapseTime = 0;
                stopTimerTask();

                EventBus.getDefault().post(new SMSAudioPlayStopEvent(senderId, msgId));
                DTAudioUtility.setAudioMode(AudioManager.MODE_NORMAL);
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback as soon as the player is prepared and begins the one-second
                // elapsed timer.
                try {
                    getPlayer().start();
                    timeTask();

                    isPlaying = true;
                    isPause = false;
                    isStop = false;
                } catch (IllegalStateException e) {
                    TZLog.e(TAG, "onPrepared...IllegalStateException...");
                }
            }
        });
    }

    public void playerPause() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
                // The elapsed count is kept, so a later playerStart() continues counting from
                // where the pause left it.
                stopTimerTask();

                setPause(true);
                isPlaying = false;
                isPause = true;
                isStop = false;
            }
        } catch (IllegalStateException e) {
            TZLog.e(TAG, "playerPause...IllegalStateException...");
        }
    }

    /**
     * Resumes or begins playback without touching the elapsed count; timeTask() replaces any
     * running timer.
     */
    public void playerStart() {
        try {
            if (player != null) {
                if (isPause) {
                    isPause = false;
                }
                player.start();
                timeTask();

                isPlaying = true;
                isPause = false;
                isStop = false;
            }
        } catch (IllegalStateException e) {
            TZLog.e(TAG, "playerStart...IllegalStateException...");
        }
    }

    /**
     * Stops without releasing the player, restores normal audio mode and zeroes the elapsed count;
     * flags are reset even when no player exists.
     */
    public void playerStop() {
        try {
            if (player != null) {
                player.stop();
                DTAudioUtility.setAudioMode((AudioManager.MODE_NORMAL));
            }
            stopTimerTask();

            isPlaying = false;
            isPause = false;
            isStop = true;
            ellapseTime = 0;
        } catch (IllegalStateException e) {
            TZLog.e(TAG, "playerStop...IllegalStateException...");
        }
    }

    public void prepareToPlay(String mp3Filepath) {
        // Reports a missing player, then returns without effect; newMediaPlayer() has to be called
        // first.
        ErrorReporter.assertNotNull("player should not be null", player);
        if (player == null) {
            return;
        }
        try {
            // reset() puts the player into the idle state so setDataSource() is accepted whatever
            // it was doing before, and prepare() blocks the caller until the file is loaded.
            player.reset();
            player.setDataSource(mp3Filepath);
            player.prepare();
            // The audio mode is changed only when it differs from the one TpClient reports.
            if (DTAudioUtility.getAudioMode() != TpClient.getAudioMode()) {
                DTAudioUtility.setAudioMode(TpClient.getAudioMode());
            }
            // isPlaying still reflects the previous playback here: switching messages mid-playback
            // keeps the app's route setting, while a fresh start takes the route from the device
            // state.
            if (isPlaying) {
                DTPttUtil.checkAndSwithToProperAudioRouteByAppSetting();
            } else {
                DTPttUtil.checkAndSwithToProperAudioRouteByDeviceSetting();
            }

            TZLog.i(TAG, "setAudioMode:" + TpClient.getAudioMode());
        } catch (IOException e) {
            TZLog.e(TAG, "prepareToPlay ioException");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMsg(DTMessage message) {
        if (message == null) {
            return;
        }

        senderId = message.getSenderId();
        msgId = message.getMsgId();
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * A cancelled Timer cannot be scheduled again, so it is discarded and timeTask() builds a
     * fresh one.
     */
    public void stopTimerTask() {
        if (mTimer != null) {
            TZLog.d(TAG, "stopTimerTask");
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        } else {
            TZLog.d(TAG, "stopTimerTask timer is null");
        }
    }

    public void timeTask() {
        // Cancelling first keeps a single timer running, so events are never posted twice per
        // second.
        stopTimerTask();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (getPlayer() == null) {
                    return;
                }
                // Runs on the Timer thread and posts the count before incrementing it, so the
                // first event carries 0; pausing after events 0 to 4 leaves 5, which a resume
                // posts at once.
                EventBus.getDefault().post(new SMSAudioPlayEvent(ellapseTime, senderId, msgId));
                ellapseTime++;
            }
        };

        // Zero delay and a 1000 ms period: the first tick fires immediately, then one per second.
        mTimer.schedule(mTimerTask, 0, 1000);
    }
}
