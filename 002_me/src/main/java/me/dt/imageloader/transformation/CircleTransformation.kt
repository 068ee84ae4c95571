/*
 * Crops bitmaps to a circle at the requested output size using Glide's
 * TransformationUtils.circleCrop. It takes no parameters, so all instances are equal, share one
 * hash and write only the class name into the disk cache key.
 */
package me.dt.imageloader.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class CircleTransformation : BitmapTransformation() {

    private val ID = CircleTransformation::class.java.name
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    override fun equals(other: Any?): Boolean {
        return other is CircleTransformation
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The pool is passed so circleCrop can draw into a reused bitmap.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
