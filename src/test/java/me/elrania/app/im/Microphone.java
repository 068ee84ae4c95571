// Stand-in for the phone's microphone behind MediaRecorder, in the start: while a recording runs, sound fills the file the
// recorder writes (an MPEG-4 file at 16 kbit/s, as long as the recording), and the phone's player knows its length.
package me.elrania.app.im;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** The file's start: its type box (an AAC audio file) and the head of its media data box. */
    private static final byte[] HEAD = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0, 'M', '4', 'A', ' ', 'i', 's', 'o', 'm', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
    private static final int BYTES_PER_SECOND = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable filling = this::fill;
    private long started = -1;

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
        fill();
    }

    @Override
    @Implementation
    protected void stop() {
        if (started >= 0) {
            fill();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()), new ShadowMediaPlayer.MediaInfo((int) (SystemClock.uptimeMillis() - started), 0));
        }
        started = -1;
        handler.removeCallbacks(filling);
        super.stop();
    }

    @Override
    @Implementation
    protected void release() {
        started = -1;
        handler.removeCallbacks(filling);
        super.release();
    }

    /** The voice's loudness since the last call, while it records. */
    @Implementation
    protected int getMaxAmplitude() {
        return started >= 0 ? 12000 : 0;
    }

    /** The sound recorded so far goes into the output file; once more in a tenth of a second while it records. */
    private void fill() {
        if (started < 0 || getOutputPath() == null) return;
        long bytes = (SystemClock.uptimeMillis() - started) * BYTES_PER_SECOND / 1000;
        try (RandomAccessFile file = new RandomAccessFile(getOutputPath(), "rw")) {
            if (file.length() < HEAD.length) file.write(HEAD);
            long at = file.length() - HEAD.length;
            byte[] sound = new byte[(int) Math.max(0, bytes - at)];
            for (int i = 0; i < sound.length; i++) sound[i] = (byte) (Math.sin((at + i) * 0.3) * 100);
            file.seek(file.length());
            file.write(sound);
            file.seek(24);
            file.writeInt((int) (file.length() - 24));
        } catch (IOException e) {
            throw new IllegalStateException("the recorder can't write " + getOutputPath(), e);
        }
        handler.removeCallbacks(filling);
        handler.postDelayed(filling, 100);
    }
}
