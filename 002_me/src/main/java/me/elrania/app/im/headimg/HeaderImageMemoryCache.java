/*
 * Displays and caches head images read from local files through the loader returned by
 * ImageLoaderWrapper. Each path is first wrapped with the loader's file scheme. That wrapped
 * string is used as the view tag, as the load uri and as the key for removal from memory.
 * displayImage binds a file to a view and the inner listener draws the result, while
 * removeFromCache and updateCache drop or reload a file's cached image.
 */
package me.elrania.app.im.headimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.util.ImageLoaderWrapper;
import me.syvovik.app.im.log.TZLog;

public class HeaderImageMemoryCache {
    private static final String tag = "HeaderImageCache";
    private DisplayImageOptions mOptions = null;
    
    /**
     * Taken once in the constructor from the loader itself, so removals made here act on the
     * loader's own memory cache.
     */
    private MemoryCache mMemoryCache = null;
    private int mDefaultImage = R.drawable.img_head;
    private Context mContext = null;
    
    
    public HeaderImageMemoryCache(Context context) {
        mContext = context;
        init();
    }
    
    private void init() {
        initImageLoader();
        initDisplayOptions();
    }
    
    /**
     * Shows the default head while a file is loading, for an empty uri and on failure, and keeps
     * decoded bitmaps in memory but not on disk.
     */
    private void initDisplayOptions() {
        // display image options
        mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(mDefaultImage)
        .showImageForEmptyUri(mDefaultImage)
        .showImageOnFail(mDefaultImage)
        .cacheInMemory(true)
        .cacheOnDisk(false)
        .build();
    }
    private void initImageLoader() {
        mMemoryCache = ImageLoaderWrapper.getImageLoader().getMemoryCache();
    }
    
    public void addToCache(String url) {
        // Starts a load with no target view and no options passed in, and its listener only logs
        // the outcome.
        String file = ImageDownloader.Scheme.FILE.wrap(url);
        ImageLoaderWrapper.getImageLoader().loadImage(file ,new ImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                TZLog.w(tag, "failed to load " + imageUri + ", reason: " + failReason);
            }
            

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                TZLog.d(tag, "loading " + imageUri + " complete");
            }
            
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
    
    public void displayImage(String url, ImageView imageView) {    
        String file = ImageDownloader.Scheme.FILE.wrap(url);
        // The tag is set before loading so that the listener can later check whether this view
        // still wants this file.
        imageView.setTag(file);
        ImageLoaderWrapper.getImageLoader().displayImage(file, imageView, mOptions, new HeadImageLoadingListener());
    }
    
    public void removeFromCache(String url) {
        if (url == null) {
            return ;
        }
        // transfer the file name into the name which can be recognized by ImageLoader
        String file = ImageDownloader.Scheme.FILE.wrap(url);
        MemoryCacheUtils.removeFromCache(file, mMemoryCache);        
    }
    
    public void updateCache(String url) {
        if (url == null) {
            return ;
        }
        // Removing the entry first makes the following load decode the file again instead of
        // returning the old bitmap, so a changed file does not keep showing its stale image.
        removeFromCache(url);
        addToCache(url);        
    }
    
    public class HeadImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            TZLog.d(tag, "loading complete "+  imageUri);
	        // A view that has been reused for another file now carries a different tag, so a late
	        // result for the old uri is dropped here.
	        if (view.getTag().equals(imageUri)) {
	            if (view instanceof CircleImageView) {
	                CircleImageView circleImageView = (CircleImageView)view;
	                circleImageView.setImageBitmap(loadedImage);
	            } else {
	                // A plain ImageView gets the bitmap turned into a circle through the
	                // customized worker, while a CircleImageView receives the raw bitmap directly.
	                AsyncCircleImageWorker.getInstance().loadCustomizedImage(loadedImage, (ImageView)view);
	            }
	        }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }        
    }
}
