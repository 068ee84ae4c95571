package me.elrania.app.im.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes bitmaps off the main thread and shows them in image views: a bitmap made from the same
 * data before comes from the memory cache at once. Subclasses say how a bitmap is made from the
 * data.
 */
public abstract class ImageWorker {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    protected final Resources mResources;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ImageCache mImageCache;

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    public void addImageCache(ImageCache.ImageCacheParams cacheParams) {
        mImageCache = new ImageCache(cacheParams);
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * Makes the bitmap of the data; called off the main thread. Null when it can't be made.
     */
    protected abstract Bitmap processBitmap(Object data);

    public void loadImage(final Object data, ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        final String key = String.valueOf(data);
        BitmapDrawable cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(key);
        if (cached != null) {
            imageView.setTag(key);
            imageView.setImageDrawable(cached);
            return;
        }
        imageView.setTag(key);
        final WeakReference<ImageView> viewReference = new WeakReference<ImageView>(imageView);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = processBitmap(data);
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
                if (mImageCache != null) {
                    mImageCache.addBitmapToCache(key, drawable);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView view = viewReference.get();
                        // the view may show other data by now
                        if (view != null && key.equals(view.getTag())) {
                            view.setImageDrawable(drawable);
                        }
                    }
                });
            }
        });
    }
}
