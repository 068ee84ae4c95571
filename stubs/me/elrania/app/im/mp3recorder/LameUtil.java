// Stand-in for the native LAME MP3 encoder library: there is no native encoder here, so no MP3 bytes come out and recordings stay empty.
package me.elrania.app.im.mp3recorder;

public class LameUtil {
    private static boolean initialized;

    public static void initForStream(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int lowpassFreq, int quality) {
        initialized = true;
    }

    /** Returns the number of MP3 bytes written to mp3buf. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    /** Returns the number of MP3 bytes written to mp3buf. */
    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
        initialized = false;
    }
}
