package me.elrania.app.im.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;

import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

/**
 * Plays DTMF tones on a background thread, honouring the system DTMF_TONE setting.
 */
public class DTMFPlayer {
    /**
     * Tag used for every log line written by this class.
     */
    private static String tag = "DTMFPlayer";
    /**
     * ToneGenerator volume on its 0 to 100 scale, so tones play at 80 percent of the DTMF stream
     * volume.
     */
    private static final int TONE_RELATIVE_VOLUME = 80;

    /**
     * Guards mToneGenerator between startTone on the background thread and release() on the
     * caller's thread.
     */
    private final Object mToneGeneratorLock = new Object();

    /**
     * Each tone stops by itself after this many milliseconds.
     */
    private int DTMF_DURATION_MS = 120;

    private ToneGenerator mToneGenerator;
    /**
     * Static, so the most recently constructed player decides for every instance whether playTone
     * does anything.
     */
    private static boolean mDTMFToneEnabled = false;

    private DTBackgroundThread mBackgroundThread;

    public DTMFPlayer(Activity context) {
        mBackgroundThread = new DTBackgroundThread("DTMFPlayerThread");
        try {
            // if the mToneGenerator creation fails, just continue without it.  It is
            // a local audio signal, and is not as important.
            synchronized (mToneGeneratorLock) {
                ContentResolver cr = context.getContentResolver();
                // The default of 1 treats a missing setting as enabled.
                mDTMFToneEnabled = Settings.System.getInt(cr, Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
                if (mDTMFToneEnabled) {
                    mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, TONE_RELATIVE_VOLUME);
                    // While this activity is in front, its volume keys adjust the ring stream.
                    context.setVolumeControlStream(AudioManager.STREAM_RING);
                }
            }
        } catch (Exception e) {
            TZLog.d(tag, e.getMessage());
            // After a failure playTone returns at once, and any runnable already queued finds a
            // null generator.
            mDTMFToneEnabled = false;
            mToneGenerator = null;
        }

        // Started whatever the setup outcome, so post() always has a running thread.
        mBackgroundThread.start();
    }

    /**
     * Plays the given tone on the background thread unless the ringer is silent or vibrate.
     *
     * @param tone a ToneGenerator tone code
     */
    public void playTone(final int tone) {
        if (!mDTMFToneEnabled) {
            return;
        }

        AudioManager audioManager =
                (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // The ringer mode is read on the calling thread for every tone, so switching to silent or
        // vibrate takes effect on the next key press.
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }
        mBackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mToneGeneratorLock) {
                    // release() may run after posting and before this runs; the tone is then
                    // skipped.
                    if (mToneGenerator == null) {
                        return;
                    }

                    mToneGenerator.startTone(tone, DTMF_DURATION_MS);
                }
            }
        });
    }

    /**
     * Releases the tone generator.
     */
    public void release() {
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                return;
            }
            // Later playTone calls still post but play nothing, since the generator stays null.
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}
