/*
 * Wraps the Universal Image Loader singleton. A static initializer configures it once, when this
 * class first loads, so the loader is initialized before any method here runs. The display methods
 * are synchronized on the class. loadBitmap is not synchronized and blocks the caller until the
 * image is loaded.
 */
package me.elrania.app.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

import me.elrania.app.im.manager.DTApplication;

public class ImageLoaderWrapper {
	static {
		initImageLoader();
	}
	
	/**
	 * Loading and display run asynchronously inside the loader; only the call itself is
	 * serialized.
	 */
	public synchronized static void displayImage(String cachePath, ImageView imageView) {
		ImageLoader.getInstance().displayImage(cachePath, imageView);
	}

	public synchronized static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
	}
	
	/**
	 * Loads the image at url and returns it; blocks until it is loaded. Null when it cannot be.
	 */
	public static android.graphics.Bitmap loadBitmap(String url) {
		return ImageLoader.getInstance().loadImageSync(url);
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
	
	private static void initImageLoader() {
		// The memory cache is capped at 20971520 bytes, which is 20 × 1024 × 1024, the same figure
		// as the disk cache. Four threads serve requests in LIFO order, so the newest request
		// loads first. Only one size of each image is kept in memory, and by default images are
		// cached in memory and on disk.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(DTApplication.getInstance())
		.memoryCacheSizePercentage(40)
		.memoryCacheSize(20971520)
		.diskCache(createDiskCache())
		.threadPoolSize(4)
		.denyCacheImageMultipleSizesInMemory()
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.diskCacheSize(20971520)
		.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build())
		.build();
		// This runs once, from the static block, before any wrapper method can use the loader.
		ImageLoader.getInstance().init(config);
	}

	private static com.nostra13.universalimageloader.cache.disc.DiskCache createDiskCache() {
		// The disk cache lives in the app's private files directory under "images". Files are
		// named by the hash code of their URI.
		File dir = new File(DTApplication.getInstance().getFilesDir(), "images");
		try {
			return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(dir,
					new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(), 20971520);
		} catch (IOException e) {
			// Null lets the builder create its default cache, limited by diskCacheSize.
			return null;
		}
	}
}
