/*
 * Every picture goes through the shared image loader of ImageLoaderWrapper. The options are built
 * anew on each call from the static shape flag, so a change of shape affects only later requests.
 * displayImage, fetchHeadImage and loadHeadImage all lead to the same display path. preloadImage
 * fills the caches without a view, and hasCache checks the memory cache first and the disk cache
 * second.
 */
package me.elrania.app.im.headimg;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import me.elrania.app.im.util.ImageLoaderWrapper;

/**
 * Shows pictures from a URL (Facebook head images, offer icons), cached in memory and on disk.
 * The shape applies to every picture shown after it is set.
 */
public class FacebookHeadImageFetcher {

    public enum Shape {
        Circle,
        Rectangle
    }

    /**
     * Static and shared by every caller, with Circle as the default; it has no locking, so the
     * last setImageShape call wins.
     */
    private static Shape sShape = Shape.Circle;

    public static void setImageShape(Shape shape) {
        sShape = shape;
    }

    /**
     * The options are rebuilt on each call, so a request keeps the displayer that was current when
     * it was made.
     */
    private static DisplayImageOptions options() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(sShape == Shape.Circle ? new CircleBitmapDisplayer() : new SimpleBitmapDisplayer())
                .build();
    }

    public static void displayImage(String url, ImageView imageView) {
        // A null or empty URL, or a missing view, returns without touching the view, which keeps
        // whatever it showed.
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        ImageLoaderWrapper.getImageLoader().displayImage(url, imageView, options());
    }

    public static void fetchHeadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public static void loadHeadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public static void preloadImage(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // With no listener, the loaded bitmap only lands in the memory and disk caches.
        ImageLoaderWrapper.getImageLoader().loadImage(url, options(), null);
    }

    public static boolean hasCache(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        // The memory cache can hold several entries for one URI, such as different target sizes,
        // so any entry found for it counts.
        if (!MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoaderWrapper.getImageLoader().getMemoryCache()).isEmpty()) {
            return true;
        }
        return DiskCacheUtils.findInCache(url, ImageLoaderWrapper.getImageLoader().getDiskCache()) != null;
    }
}
