/*
 * Produces a blurred copy of a bitmap cheaply. It shrinks each side by a factor of eight, averages
 * each small pixel with its neighbours, then scales the result back to the source size, and the
 * upscaling adds further softness.
 */
package me.elrania.app.im.wallet.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a screenshot for the mask over a disabled wallet.
 */
public class BlurUtil {
    private static final int SCALE = 8;
    private static final int RADIUS = 2;

    /**
     * Shrinks the bitmap, box-blurs the small copy and scales it back up; the source is left
     * unchanged.
     */
    public static Bitmap blur(Context context, Bitmap source) {
        // Example: 1080x1920 becomes 135x240; tiny sources still get at least 1x1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // A 5x5 window; neighbours off the edge are skipped, so a corner pixel averages 9
                // pixels.
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= height) {
                        continue;
                    }
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= width) {
                            continue;
                        }
                        int p = pixels[yy * width + xx];
                        // The unsigned shift keeps alpha in 0..255 instead of giving it a negative
                        // sign.
                        a += p >>> 24;
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                // n is at least 1 because the centre pixel always lies inside the bitmap.
                out[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        // createScaledBitmap can return the source itself when the size is unchanged, and the
        // caller's bitmap must not be recycled.
        if (small != source) {
            small.recycle();
        }
        Bitmap result = Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }
}
