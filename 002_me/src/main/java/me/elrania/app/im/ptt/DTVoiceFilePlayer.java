/*
 * Plays a voice message file with MediaPlayer and moves the inherited state between STOP, PLAY and
 * PAUSE, telling the listener of each change. play replaces any current player, picks the audio
 * stream from TpClient's audio mode and prepares synchronously; the end of the file calls stop.
 * While the state is PLAY, a main-thread updater reports the seconds left once a second; pause,
 * stop and release remove it. release tears down like stop but sends no callback.
 */
package me.elrania.app.im.ptt;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Plays a voice message from its file with MediaPlayer. While playing, the seconds left are told
 * once a second; the end of the file stops the player.
 */
public class DTVoiceFilePlayer extends DTVoicePlayer {
    private static final String tag = "PushToTalk";

    private final String mFilePath;
    /**
     * In seconds, as given by the caller; the seconds left are measured against it.
     */
    private final int mDuration;
    private MediaPlayer mMediaPlayer;
    private DTVoiceFilePlayerListener mFilePlayerListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRemainTimeUpdater = new Runnable() {
        @Override
        public void run() {
            // Ends the update chain once the player is paused, stopped or released.
            if (mMediaPlayer == null || mVoicePlayerState != VoicePlayerState.PLAY) {
                return;
            }
            // Example: a duration of 10 and a position of 3400 ms give 10 - 3 = 7; a position
            // beyond the duration is reported as 0.
            int remain = mDuration - mMediaPlayer.getCurrentPosition() / 1000;
            if (mFilePlayerListener != null) {
                mFilePlayerListener.onRemainPlayTimeChanged(remain < 0 ? 0 : remain, mVoiceMessageId, mVoiceSenderId);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public DTVoiceFilePlayer(String filePath, int duration, String msgId, String senderId, String conversationUserId) {
        super(msgId, senderId, conversationUserId);
        mFilePath = filePath;
        mDuration = duration;
    }

    public void setDTVoiceFilePlayerListener(DTVoiceFilePlayerListener listener) {
        mFilePlayerListener = listener;
    }

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public void play() {
        TZLog.d(tag, String.format("play voice file(%s) msgId(%s)", mFilePath, mVoiceMessageId));
        if (mMediaPlayer != null) {
            // An earlier playback is stopped first, so its stop callback comes before the new
            // start.
            stop();
        }
        try {
            mMediaPlayer = new MediaPlayer();
            // Normal audio mode plays on the music stream; any other mode uses the voice-call
            // stream.
            mMediaPlayer.setAudioStreamType(TpClient.getAudioMode() == AudioManager.MODE_NORMAL
                    ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            mMediaPlayer.setDataSource(mFilePath);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The end of the file releases the player and sends the stop callback.
                    stop();
                }
            });
            // prepare is synchronous, so the calling thread waits while the file is opened.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            TZLog.e(tag, "play voice file failed " + ExceptionUtils.getStackTrace(e));
            releaseMediaPlayer();
            mVoicePlayerState = VoicePlayerState.STOP;
            if (mListener != null) {
                mListener.onVoicePlayerStop(this);
            }
            return;
        }
        mVoicePlayerState = VoicePlayerState.PLAY;
        if (mListener != null) {
            mListener.onVoicePlayerStart(this);
        }
        mHandler.post(mRemainTimeUpdater);
    }

    @Override
    public void pause() {
        // Pausing only works from PLAY.
        if (mVoicePlayerState != VoicePlayerState.PLAY || mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.pause();
        mVoicePlayerState = VoicePlayerState.PAUSE;
        mHandler.removeCallbacks(mRemainTimeUpdater);
        if (mListener != null) {
            mListener.onVoicePlayerPause(this);
        }
    }

    @Override
    public void resume() {
        // Resuming only works from PAUSE.
        if (mVoicePlayerState != VoicePlayerState.PAUSE || mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        mVoicePlayerState = VoicePlayerState.PLAY;
        if (mListener != null) {
            mListener.onVoicePlayerResume(this);
        }
        mHandler.post(mRemainTimeUpdater);
    }

    @Override
    public void stop() {
        // A repeated stop does nothing, so the listener gets one stop callback.
        if (mVoicePlayerState == VoicePlayerState.STOP) {
            return;
        }
        mHandler.removeCallbacks(mRemainTimeUpdater);
        releaseMediaPlayer();
        mVoicePlayerState = VoicePlayerState.STOP;
        if (mListener != null) {
            mListener.onVoicePlayerStop(this);
        }
    }

    @Override
    public void release() {
        // Unlike stop, release has no state check and sends no callback.
        mHandler.removeCallbacks(mRemainTimeUpdater);
        releaseMediaPlayer();
        mVoicePlayerState = VoicePlayerState.STOP;
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states where stopping is not
                // allowed; it is caught so release still runs.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
