package me.syvovik.app.im.util;

/**
 * Automatic gain control of recorded 16-bit PCM: each block is scaled so that its peak comes near the
 * target level; the gain moves slowly between blocks and never amplifies more than MAX_GAIN.
 */
public class TZAgcEncodeBuffer {
    private static final float TARGET_PEAK = 16000f;
    private static final float MAX_GAIN = 8f;
    private static final float SMOOTHING = 0.2f;
    private float gain;

    public void initAgc() {
        gain = 1f;
    }

    public void processAgcData(short[] in, short[] out) {
        int peak = 0;
        for (short s : in) {
            peak = Math.max(peak, Math.abs((int) s));
        }
        if (peak > 0) {
            float wanted = Math.min(MAX_GAIN, TARGET_PEAK / peak);
            gain += (wanted - gain) * SMOOTHING;
        }
        int n = Math.min(in.length, out.length);
        for (int i = 0; i < n; i++) {
            int v = Math.round(in[i] * gain);
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }
    }

    public void destroyAgc() {
        gain = 1f;
    }
}
