/*
 * Caches bitmaps by string id, tracks their summed byte size in currentSize, and evicts least
 * recently used entries once the total passes maxSize. put keeps that total in step with the map
 * and then trims. The lookup in get moves an entry to the most recently used end.
 */
package com.elrania;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache
{
  private Map cache;
  private long currentSize = 0L;
  private long maxSize = 1000000L;

  public BitmapLruCache()
  {
    // access-ordered, so iteration starts at the least recently used entry
    this.cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
    // The limit is a quarter of the heap ceiling, so a 256 MB ceiling gives 64 MB.
    setMaxSize(Runtime.getRuntime().maxMemory() / 4L);
  }

  private void trimToSize() {
    if (this.currentSize > this.maxSize) {
      Iterator it = this.cache.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry me = (Map.Entry)it.next();
        this.currentSize -= sizeOf((Bitmap)me.getValue());
        it.remove();
        // The loop stops as soon as the total fits, so only as many of the oldest entries as
        // needed are removed.
        if (this.currentSize <= this.maxSize)
          break;
      }
    }
  }

  long sizeOf(Bitmap value)
  {
    if (value == null) {
      return 0L;
    }
    // Counts row bytes times height, so a bitmap 100 rows tall with 400 bytes per row counts as
    // 40,000.
    return value.getRowBytes() * value.getHeight();
  }

  public Bitmap get(String id) {
    Bitmap bitmap = null;
    try {
      bitmap = this.cache.containsKey(id) ? (Bitmap)this.cache.get(id) : null;
    }
    catch (NullPointerException e)
    {
    }
    return bitmap;
  }

  public void setMaxSize(long newMaxSize) {
    this.maxSize = newMaxSize;
  }

  public void put(String id, Bitmap bitmap) {
    synchronized (this.cache) {
    try {
      if (this.cache.containsKey(id)) {
        // Subtracting the replaced bitmap first keeps currentSize equal to the sum of the sizes
        // actually stored.
        this.currentSize -= sizeOf((Bitmap)this.cache.get(id));
      }

      this.cache.put(id, bitmap);
      this.currentSize += sizeOf(bitmap);
      trimToSize();
    } catch (Throwable th) {
      th.printStackTrace();
    }
    }
  }
}
