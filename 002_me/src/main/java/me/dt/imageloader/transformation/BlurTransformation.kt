/*
 * Applies a fast blur with a set radius as a Glide bitmap transformation and ignores the requested
 * output size. equals, hashCode and the disk cache key all include the radius, so images blurred
 * with different radii stay apart in Glide's caches.
 */
package me.dt.imageloader.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import me.dt.imageloader.utils.BitmapUtils
import java.security.MessageDigest

class BlurTransformation : BitmapTransformation() {

    private val ID = BlurTransformation::class.java.name
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    /**
     * Radius handed to BitmapUtils.fastBlur; it starts at 15 and only changes through the function
     * below.
     */
    private var defaultRadius = 15

    /**
     * Changing the radius also changes equality, the hash and the cache key.
     */
    fun BlurTransformation(radius: Int) {
        defaultRadius = radius
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation && other.defaultRadius == defaultRadius
    }

    override fun hashCode(): Int {
        // Adds the radius to the scaled class-name hash, so radii 15 and 20 give hashes that
        // differ by 5.
        return 31 * ID.hashCode() + defaultRadius
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return BitmapUtils.fastBlur(toTransform, defaultRadius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The radius is written as decimal text after the class name bytes.
        messageDigest.update(defaultRadius.toString().toByteArray(Key.CHARSET))
    }
}
