package me.elrania.app.im.headimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import me.elrania.app.im.imageutil.ImageCache;
import me.elrania.app.im.imageutil.ImageWorker;
import me.elrania.app.im.manager.DTApplication;

/**
 * this class just a collection for all image loader
 * we create it for convenience
 * 
 * User should call a difference load* method to load a image
 * according their need
 *
 */
public class AsyncCircleImageWorker {
    private Context mContext;
    private static AsyncCircleImageWorker  mInstance;
    private CircleImageWorker mCircleImageWorker = null; //circle image worker
    private DefaultHeadImageWorker mDefaultHeadImageWorker = null; //default head image worker
    private CustomizedCircleImageWorker mCustomizedImageWorker = null; // custmized head image worker
    
    private static final float CACHE_PERCENT = 0.06f;
    
    /**
     * Creates the single instance on first call and returns that same object afterwards, so the
     * three workers and their memory caches are shared by every caller.
     */
    public static AsyncCircleImageWorker getInstance() {
        if (mInstance == null) {
            mInstance = new AsyncCircleImageWorker();
        }
        return mInstance;
    }
    
    
    /**
     * Keeps the application context rather than a caller's, because this singleton holds the
     * context for as long as the process lives.
     */
    private AsyncCircleImageWorker() {
        mContext = DTApplication.getInstance().getApplicationContext();
        mCircleImageWorker = new CircleImageWorker(mContext);
        // Each worker gets its own cache of CACHE_PERCENT, so the three together reserve about 3 ×
        // 6% = 18% of memory.
        initImageWorkerCacheByPercent(mCircleImageWorker, CACHE_PERCENT); // reserve 6% memory cache

        mDefaultHeadImageWorker  = new DefaultHeadImageWorker(mContext);
        initImageWorkerCacheByPercent(mDefaultHeadImageWorker, CACHE_PERCENT); // reserve 6% memory cache

        mCustomizedImageWorker = new CustomizedCircleImageWorker(mContext);
        initImageWorkerCacheByPercent(mCustomizedImageWorker, CACHE_PERCENT); // reserve 6% memory cache        
    }
    
    /**
     * Builds a memory-only cache with disk caching switched off, so entries last only while this
     * in-memory cache keeps them.
     */
    private void initImageWorkerCacheByPercent(ImageWorker worker, float percent) {
        ImageCache.ImageCacheParams  CacheParams = new ImageCache.ImageCacheParams(mContext, "");
        CacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        CacheParams.diskCacheEnabled = false;
        CacheParams.setMemCacheSizePercent(percent);
        worker.addImageCache(CacheParams);        
    }
    
    
    /**
     * get the default head image from worker
     * @param info
     * @return null if the image is not in cache
     */
    public BitmapDrawable getDefaultHeadImageFromCache(DefaultHeadParam info) {
        // Reads the memory cache only and never generates the image.
        BitmapDrawable bitmap = mDefaultHeadImageWorker.getBitmapFromCache(info);
        return bitmap;
    }
    /**
     * find the circle image from cache according the param
     * @param info
     * @return true if the image is in cache
     */
    public boolean isCircleHeadImageCached(CircleImageParam info) {
        // Checks the memory cache only, keyed by CircleImageParam's string form of background
        // colour plus text.
        return mCircleImageWorker.isImageCached(info);
    }        
    /**
     * find the default image from cache according to param
     * @param info
     * @return true if the image is in cache
     */
    public boolean isDefaultHeadImageCached(DefaultHeadParam info) {
        return mDefaultHeadImageWorker.isImageCached(info);
    }    
    
    /**
     * Load an image specified by the Param and set it into an ImageView.
     * The image will be process the background and color as specified in param
     * 
     * @param info to specify how to generate the circle image
     * @param imageView ImageView to bind the image to
     */
    public void loadCircleImageWorker(CircleImageParam info, ImageView imageView) {
        mCircleImageWorker.loadImage(info, imageView);
    }
    
    
    /**
     * Load a circle image converted from the given bitmap
     * @param bitmap
     * @param imageView
     */
    public void loadCustomizedImage(Bitmap bitmap,  ImageView imageView) {
        // The bitmap is the source image; CustomizedCircleImageWorker converts only Bitmap inputs
        // and yields null for anything else.
        mCustomizedImageWorker.loadImage(bitmap, imageView);
    }
    
    /**
     * Load an image specified by the info params and set it into an ImageView.
     * The image will be process the background and color as specified in param
     * 
     * @param info to specify how to generate the default image
     * @param imageView ImageView to bind the image to
     */
    public void loadDefaultHeadImageWorker(DefaultHeadParam info, ImageView imageView) {
        mDefaultHeadImageWorker.loadImage(info, imageView);
    }
    
}
