/*
 * Wraps one MediaPlayer for a single raw resource. start releases any earlier player before it
 * builds a new one, so repeated starts never leave two players alive. stop halts playback but
 * keeps the player, so release must still follow to free it. The looping flag is kept on this
 * object, so a value set before start also applies to the player that start creates later.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import me.syvovik.app.im.log.TZLog;

/**
 * Plays one sound from the raw resources (a call tone), once or looping, until it is stopped and
 * released.
 */
public class DTAudioPlayer {
    private static final String TAG = "DTAudioPlayer";

    private final Context context;
    private final int resId;
    private MediaPlayer player;
    private boolean looping;

    public DTAudioPlayer(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Starts the sound; on the voice-call stream when inCallStream is true, else on the music stream.
     */
    public void start(boolean inCallStream) {
        release();
        AssetFileDescriptor afd = null;
        try {
            afd = context.getResources().openRawResourceFd(resId);
            player = new MediaPlayer();
            player.setAudioStreamType(inCallStream ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            // The raw resource is read through a descriptor with an offset and a length, because a
            // raw resource lives inside the package file rather than in a file of its own.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(looping);
            // prepare is synchronous: it blocks the calling thread until the sound is ready to
            // play.
            player.prepare();
            player.start();
        } catch (Exception e) {
            TZLog.e(TAG, "start " + e);
            // On any failure the half-built player is released, which leaves player null so that
            // stop and release do nothing afterwards.
            release();
        } finally {
            // The descriptor is closed in every case; setDataSource has already handed it to the
            // player, so closing it here does not cut the sound short.
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                TZLog.e(TAG, "stop " + e);
            }
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
