package me.elrania.app.im.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * A memory cache of bitmaps, sized as a share of the app's memory; entries are keyed by the
 * string of the data they were made from.
 */
public class ImageCache {

    /**
     * How the cache is set up: its share of memory, and the disk options of the image format.
     */
    public static class ImageCacheParams {
        public final String uniqueName;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        public boolean diskCacheEnabled = true;
        public int memCacheSize = 5 * 1024;

        public ImageCacheParams(Context context, String uniqueName) {
            this.uniqueName = uniqueName;
        }

        /**
         * The memory cache gets this share (0.01 to 0.8) of the maximum memory, in kilobytes.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final LruCache<String, BitmapDrawable> mMemoryCache;

    public ImageCache(ImageCacheParams params) {
        mMemoryCache = new LruCache<String, BitmapDrawable>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                int size = bitmap == null ? 0 : bitmap.getByteCount() / 1024;
                return size == 0 ? 1 : size;
            }
        };
    }

    public void addBitmapToCache(String key, BitmapDrawable value) {
        if (key == null || value == null) {
            return;
        }
        mMemoryCache.put(key, value);
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        if (key == null) {
            return null;
        }
        return mMemoryCache.get(key);
    }

    public void clearCache() {
        mMemoryCache.evictAll();
    }
}
