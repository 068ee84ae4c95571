/*
 * A single shared loader is made by getInstance; each loadImage call tags the view, serves a
 * cached bitmap at once, or else queues a decode task and hands the pool one job. Each pool job
 * pulls whichever queued task the order type picks, so a job may run a task other than the one
 * queued with it. A finished decode goes into the cache and back to the main thread, where it is
 * shown only if the view still carries the same tag.
 */
package me.elrania.app.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos from local paths into ImageViews off the main thread: a few worker threads take the
 * queued paths first-in or last-in first, decode each at about the view's size and keep the
 * bitmaps in a memory cache. A view that has been handed another path meanwhile keeps that one.
 */
public class PhotoImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    /**
     * Only the first getInstance call's thread count and order type take effect; later arguments
     * are ignored.
     */
    private static PhotoImageLoader sInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mPool;
    private final LinkedList<Runnable> mTasks = new LinkedList<>();
    private final Type mType;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private PhotoImageLoader(int threadCount, Type type) {
        mType = type;
        mPool = Executors.newFixedThreadPool(threadCount);
        // The cache gets one eighth of the heap limit in bytes (a 256 MB limit gives 32 MB), and
        // sizeOf counts bytes so the two units match.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized PhotoImageLoader getInstance(int threadCount, Type type) {
        if (sInstance == null) {
            sInstance = new PhotoImageLoader(threadCount, type);
        }
        return sInstance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set before the null check, so a reused view asked for null still turns away
        // older loads.
        imageView.setTag(path);
        if (path == null) {
            return;
        }
        Bitmap bitmap = mCache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // A view not yet laid out reports 0, so a third of the screen width is used, square.
        final int width = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels / 3;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight() : width;
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bm = decode(path, width, height);
                    if (bm == null) {
                        return;
                    }
                    mCache.put(path, bm);
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bm);
                            }
                        }
                    });
                }
            });
        }
        // One job is submitted per queued task, so the job count matches the task count; with LIFO
        // the newest request (e.g. the rows just scrolled to) decodes first.
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    task = mType == Type.LIFO ? mTasks.pollLast() : mTasks.pollFirst();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved size still covers both requested sides: 4000x3000
        // for 500x500 stops at 4 (3000/8 < 500), decoding 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
