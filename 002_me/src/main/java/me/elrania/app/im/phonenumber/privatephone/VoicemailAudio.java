/*
 * Recording and raw-PCM playback each run on their own named thread. Each is driven by a volatile
 * flag that its stop method clears before joining the thread for up to one second. The two
 * MediaPlayer paths run on the caller's thread, and each keeps its player in a field until it is
 * stopped. Every start method first stops the earlier run of its own kind, and release() stops all
 * three. startPlayer and stopPlayer return the value to store back into the field, so a failed
 * start or any stop leaves that field null.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.syvovik.app.im.log.TZLog;

/**
 * Records and plays the voicemail greetings of the voicemail page. A greeting is recorded as raw
 * 16-bit mono PCM at 8000 Hz; such a file is played as it is, while a file that needs decoding
 * (setNeedDecode(true)) and the default greeting are played by a MediaPlayer.
 */
public class VoicemailAudio {
    private static final String TAG = "VoicemailAudio";

    /**
     * A recorded greeting must last at least this long to be uploaded.
     */
    public static final int MIN_RECORD_SECONDS = 3;

    /**
     * Used by both AudioRecord and AudioTrack: with 16-bit mono one second of greeting takes 8000
     * samples × 2 bytes = 16000 bytes of file.
     */
    private static final int SAMPLE_RATE = 8000;

    /**
     * Volatile because the caller's thread clears it while the record thread's loop reads it; the
     * loop ends after the read in progress returns.
     */
    private volatile boolean recording;
    private Thread recordThread;

    /**
     * Volatile for the same reason as recording: stopPlayRecord clears it while the play thread's
     * loop reads it.
     */
    private volatile boolean playingPcm;
    private Thread pcmThread;
    private MediaPlayer recordPlayer;
    private MediaPlayer defaultPlayer;
    /**
     * Read at each playRecord call to choose between the MediaPlayer and the raw PCM path, so it
     * has to be set before playRecord.
     */
    private boolean needDecode;

    public void setNeedDecode(boolean needDecode) {
        this.needDecode = needDecode;
    }

    /**
     * If the AudioRecord cannot be built or started, it is released and the method returns with no
     * thread running and recording still false from stopRecord.
     */
    public void startRecord(final String path) {
        stopRecord();
        // getMinBufferSize returns a negative error code when the format is refused; the max()
        // then still gives a 2048-byte buffer.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord created = null;
        try {
            created = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            created.startRecording();
        } catch (Exception e) {
            TZLog.e(TAG, "startRecord failed " + e);
            if (created != null) {
                created.release();
            }
            return;
        }
        // Copied to a final local so the anonymous Runnable can capture it.
        final AudioRecord audioRecord = created;
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                OutputStream out = null;
                try {
                    out = new FileOutputStream(path);
                    while (recording) {
                        // A read can return 0 or a negative error code; only positive counts are
                        // written, so such reads add nothing to the file.
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    TZLog.e(TAG, "record write failed " + e);
                } finally {
                    try {
                        // The AudioRecord is stopped and released on this thread, whether the loop
                        // ended through the flag or through a write error.
                        audioRecord.stop();
                    } catch (Exception e) {
                        TZLog.e(TAG, "record stop failed " + e);
                    }
                    audioRecord.release();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, "VoicemailRecord");
        recordThread.start();
    }

    /**
     * If the thread has not finished within the one-second join, the field is cleared anyway and
     * the thread finishes on its own.
     */
    public void stopRecord() {
        recording = false;
        if (recordThread != null) {
            try {
                recordThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            recordThread = null;
        }
    }

    /**
     * The PCM path writes the file's bytes unchanged to an AudioTrack, so the file must be raw PCM
     * in the same rate and format that startRecord writes.
     */
    public void playRecord(final String path) {
        stopPlayRecord();
        if (needDecode) {
            recordPlayer = startPlayer(path);
            return;
        }
        final int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        playingPcm = true;
        pcmThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Built inside the thread, so the track is created, stopped and released all on
                // the same thread.
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                InputStream in = null;
                try {
                    in = new FileInputStream(path);
                    track.play();
                    byte[] buffer = new byte[bufferSize];
                    int read;
                    // Stops at end of file, when read returns -1, or when stopPlayRecord clears
                    // the flag.
                    while (playingPcm && (read = in.read(buffer)) > 0) {
                        // In stream mode, write waits until the track has room, which paces the
                        // loop at playback speed.
                        track.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    TZLog.e(TAG, "playRecord failed " + e);
                } finally {
                    try {
                        track.stop();
                    } catch (Exception ignored) {
                    }
                    track.release();
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, "VoicemailPlay");
        pcmThread.start();
    }

    /**
     * Stops whichever own-greeting playback playRecord started, the PCM thread or the MediaPlayer.
     */
    public void stopPlayRecord() {
        playingPcm = false;
        if (pcmThread != null) {
            try {
                pcmThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            pcmThread = null;
        }
        recordPlayer = stopPlayer(recordPlayer);
    }

    /**
     * Only releases any existing default player; playDefault makes the next one.
     */
    public void initDefaultPlayer() {
        defaultPlayer = stopPlayer(defaultPlayer);
    }

    public void playDefault(String path) {
        defaultPlayer = stopPlayer(defaultPlayer);
        defaultPlayer = startPlayer(path);
    }

    public void stopPlayDefault() {
        defaultPlayer = stopPlayer(defaultPlayer);
    }

    public void release() {
        stopRecord();
        stopPlayRecord();
        stopPlayDefault();
    }

    /**
     * Prepares synchronously on the calling thread, then starts; on any failure the player is
     * released and null is returned.
     */
    private MediaPlayer startPlayer(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            TZLog.e(TAG, "play failed " + path + " " + e);
            player.release();
            return null;
        }
    }

    /**
     * Stop errors, such as from a player that never started, are ignored before release.
     */
    private MediaPlayer stopPlayer(MediaPlayer player) {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
        return null;
    }
}
