/*
 * One shared player for short raw-resource sounds. Each play first stops and releases the previous
 * sound. It then repeats the new sound by restarting it from its completion callback. release
 * clears the shared field only while that field still points at the finishing player, so a
 * callback from an older sound cannot drop the newer one.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.media.MediaPlayer;

import me.syvovik.app.im.log.TZLog;

/**
 * Plays short sounds from the raw resources (call tones, the walkie-talkie beep), one at a time: a
 * new sound stops the one playing.
 */
public class DTAudioPlayerManager {
    private static final String TAG = "DTAudioPlayerManager";
    private static final DTAudioPlayerManager INSTANCE = new DTAudioPlayerManager();

    private MediaPlayer player;

    public static DTAudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void playSound(Context context, int resId) {
        playSoundWithLooptimes(context, resId, 1);
    }

    /**
     * Plays the sound loopTimes times in a row.
     */
    public synchronized void playSoundWithLooptimes(Context context, int resId, final int loopTimes) {
        stop();
        try {
            final MediaPlayer mp = MediaPlayer.create(context, resId);
            // MediaPlayer.create returns null when the resource cannot be prepared; nothing plays
            // then, and the earlier sound stays stopped.
            if (mp == null) {
                return;
            }
            player = mp;
            // A one-element array lets the anonymous listener count plays. With loopTimes 3, the
            // first and second completions restart from 0 and the third releases the player; a
            // loopTimes of 0 or less still plays the sound once.
            final int[] played = {0};
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    played[0]++;
                    if (played[0] < loopTimes) {
                        m.seekTo(0);
                        m.start();
                    } else {
                        release(m);
                    }
                }
            });
            mp.start();
        } catch (Exception e) {
            TZLog.e(TAG, "playSound " + e);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            release(player);
        }
    }

    private synchronized void release(MediaPlayer mp) {
        mp.release();
        if (player == mp) {
            player = null;
        }
    }
}
