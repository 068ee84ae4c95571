/*
 * Keeps decoded bitmaps in a process-wide map from file path to soft reference, so the garbage
 * collector can reclaim them under memory pressure. Cleared references land in a reference queue,
 * and cleanCache drains it before every insert to drop their map entries. getBitmapForPath and
 * getBitmapForPathForContact return a live cached bitmap or decode, shape and cache a new one;
 * getZoomBitmapFromPath always decodes and never caches.
 */
package me.elrania.app.im.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.GlobalForImage;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;

public class BitmapCache {
	private static final String tag = "BitmapCache";
	private static BitmapCache bitmapCache;
	/**
	 * Keyed by file path; each value is a soft reference whose own path matches its key.
	 */
	private Hashtable<String, ElraniaSoftReference> hashRefs;
	private ReferenceQueue<Bitmap> refQueue;
	
	private BitmapCache() {
		super();
		
		hashRefs = new Hashtable<String, ElraniaSoftReference>();
		refQueue = new ReferenceQueue<Bitmap>();
	}
	
	/**
	 * Created on the first call and shared afterwards.
	 */
	public static BitmapCache getInstance() {
		if (bitmapCache == null) {
			bitmapCache = new BitmapCache();
		}
		
		return bitmapCache;
	}
	
	private void addCacheBitmap(Bitmap bmp, String key) {
		cleanCache();
		ElraniaSoftReference ref = new ElraniaSoftReference(bmp, refQueue, key);
		hashRefs.put(key, ref);
	}
	
	private void cleanCache() {
		ElraniaSoftReference ref = null;
		while ((ref = (ElraniaSoftReference) refQueue.poll()) != null) {
			// The identity check keeps a newer reference stored under the same path from being
			// removed when an older one for that path is cleared.
			if (hashRefs.get(ref.getPathKey()) == ref) {
				hashRefs.remove(ref.getPathKey());
			}
		}
	}
	
	public void clearCache() {
		cleanCache();
		hashRefs.clear();
	}
	
	public void clearCacheForPath(String pathKey) {
		if (null != pathKey) {
			if (hashRefs.containsKey(pathKey)) {
				hashRefs.remove(pathKey);
			}
		}		
	}
	
	public Bitmap getBitmapForPath(String pathKey, int showW, int showH, boolean isRound, int bitmapTag, boolean isSmallBitmap) {
		Bitmap bmp = null;
		// On a hit, the size, tag and rounding arguments are ignored: the bitmap comes back as it
		// was first cached.
		if (hashRefs.containsKey(pathKey)) {
			ElraniaSoftReference ref = hashRefs.get(pathKey);
			bmp = (Bitmap) ref.get();
		}

		if (bmp == null) {
			// TBD, compress first
			bmp = ToolsForImage.GetPicFromFile(pathKey);
			if (bmp == null) {
				TZLog.e(tag, "getBitmapForPath...GetPicFromFile...bmp == null");
				return null;
			}

			try {
				// For tags 3, 93 and 18 a small bitmap keeps 3 when its height equals
				// MapSmallBitmapHeight and gets 4 otherwise, while a large one gets 5 or 6 by the
				// same test; other tags get 1 if small and 2 if not.
				int roundType = 3;
				// map bitmap tags
				if (bitmapTag == 3 || bitmapTag == 93 || bitmapTag == 18) {
					bmp = ToolsForImage.ReSizeMapBitmap(bmp, showW, showH);
					if (isSmallBitmap) {
						if (showH != GlobalForImage.MapSmallBitmapHeight) {
							roundType = 4;
						}
					} else {
						roundType = showH == GlobalForImage.MapSmallBitmapHeight ? 5 : 6;
					}
				} else {
					roundType = isSmallBitmap ? 1 : 2;
					bmp = ToolsForImage.ReSizeBitmap(bmp, showW, showH);
				}
				TZLog.i(tag, "getBitmapForPath...ReSizeBitmap...bmp w="+bmp.getWidth()+",h="+bmp.getHeight());
				int bitmapDegree = ToolsForImage.getBitmapDegree(pathKey);
				if(bitmapDegree!=0)
					bmp=ToolsForImage.rotateBitmapByDegree(bmp, bitmapDegree);
				if (isRound) {
					bmp = ToolsForImage.getRoundedCornerBitmap(bmp,5*Global.ScaledDensity ,roundType);
				}

				addCacheBitmap(bmp, pathKey);
			} catch (Exception e) {
				TZLog.e(tag, "getBitmapForPath...ReSizeBitmap...Exception");
				return null;
			} catch (OutOfMemoryError e) {
				TZLog.e(tag, "getBitmapForPath...ReSizeBitmap...OutOfMemoryError...");
				return null;
			}
		}
		return bmp;		
	}

	public Bitmap getBitmapForPathForContact(String pathKey, byte[] data) {
		// TBD, compress first
		Bitmap bmp = null;
		if (hashRefs.containsKey(pathKey)) {
			ElraniaSoftReference ref = hashRefs.get(pathKey);
			// A soft reference can be cleared while still mapped, so get() may give null and fall
			// through to decoding.
			bmp = (Bitmap) ref.get();
			TZLog.d(tag, "getBitmapForPathForContact...hashRefs.containsKey(pathKey)");
		}

		if (bmp == null) {
			TZLog.d(tag, "getBitmapForPathForContact...bmp == null");

			// data is decoded only on a miss; on a hit it is not read.
			Bitmap orgBmp = ToolsForImage.GetPicFromBytes(data);
			if (orgBmp == null) {
				TZLog.e(tag, "getBitmapForPathForContact...GetPicFromBytes...bmp == null");
				return null;
			}

			bmp = ToolsForImage.getRoundedCornerBitmap(orgBmp, 0.0F);
			addCacheBitmap(bmp, pathKey);
		}
		return bmp;		
	}

	public Bitmap getZoomBitmapFromPath(String pathKey, int newWidth, int newHeight, boolean isRound) {
		Bitmap bmp = ToolsForImage.GetPicFromFile(pathKey);
		if (bmp == null) {
			TZLog.e(tag, "getBitmapForPath...GetPicFromFile...bmp == null");
			return null;
		}
		try {
			TZLog.i(tag, "newWidth = "+newWidth+",minHeight = "+newHeight);
			bmp = ToolsForImage.zoomBitmap(bmp, newWidth, newHeight);
			int bitmapDegree = ToolsForImage.getBitmapDegree(pathKey);
			if(bitmapDegree!=0)
				bmp=ToolsForImage.rotateBitmapByDegree(bmp, bitmapDegree);
			if (isRound) {
				bmp = ToolsForImage.getRoundedCornerBitmap(bmp,5*Global.ScaledDensity);
			}
			TZLog.i(tag, "bitmapDegree = "+bitmapDegree+" bmp w="+bmp.getWidth()+",h="+bmp.getHeight());
		} catch (Exception e) {
			TZLog.e(tag, "getBitmapForPath...zoomBitmap...Exception");
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			TZLog.e(tag, "getBitmapForPath...zoomBitmap...OutOfMemoryError...");
			e.printStackTrace();
		}

		return bmp;
	}
}
