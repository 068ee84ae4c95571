package me.elrania.app.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import me.elrania.app.im.manager.DTApplication;

public class ImageLoaderWrapper {
	static {
		// Runs on first use of the class, so the loader is configured before displayImage or
		// getImageLoader returns. DTApplication must exist by then.
		initImageLoader();
	}
	
	public synchronized static void displayImage(String cachePath, ImageView imageView) {
		ImageLoader.getInstance().displayImage(cachePath, imageView);
	}
	
	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
	
	private static void initImageLoader() {
		// 20971520 is 20 × 1024 × 1024 bytes. LIFO ordering serves the newest requests first, and
		// the disk cache lives under the app's files directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(DTApplication.getInstance())
		.n(40)
		.o(20971520)
		.m(new com.nostra13.universalimageloader.cache.disc.impl.b_2(DTApplication.getInstance().getFilesDir()))
		.s(4)
		.l()
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.q(20971520)
		.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
		.m(true)
		.l(true)
		.k())
		.j();
		ImageLoader.getInstance().init(config);
	}
}
