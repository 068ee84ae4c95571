/*
 * Soft reference to a bitmap that carries its cache path, so a reference polled from the queue can
 * find its map entry.
 */
package me.elrania.app.im.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class ElraniaSoftReference extends SoftReference<Bitmap> {
	
	private String pathKey;
	public String getPathKey() {
		return pathKey;
	}

	public ElraniaSoftReference(Bitmap r) {
		super(r);
	}

	public ElraniaSoftReference(Bitmap r, ReferenceQueue<Bitmap> q, String key) {
		super(r, q);
		this.pathKey = key;
	}

	

}
