/*
 * Rounds the corners of bitmaps in a Glide request and keys the result by radius and corner type,
 * so that equals, hashCode and updateDiskCacheKey let equal settings share Glide's memory and disk
 * cache entries.
 */
package me.dt.imageloader.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation that rounds the corners of the bitmap by radius pixels: all four, or only
 * the top or bottom two.
 */
class RoundedCornerTransformation(private val radius: Int, private val cornerType: CornerType) : BitmapTransformation() {

    /**
     * Each constant's ordinal feeds the hash and the disk cache key, so reordering them changes
     * the keys of images already cached.
     */
    enum class CornerType {
        ALL, TOP, BOTTOM
    }

    private val ID = RoundedCornerTransformation::class.java.name

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val r = radius.toFloat()
        return when (cornerType) {
            CornerType.ALL -> TransformationUtils.roundedCorners(pool, toTransform, radius)
            // Arguments run top-left, top-right, bottom-right, bottom-left: TOP rounds the upper
            // pair, BOTTOM the lower.
            CornerType.TOP -> TransformationUtils.roundedCorners(pool, toTransform, r, r, 0f, 0f)
            CornerType.BOTTOM -> TransformationUtils.roundedCorners(pool, toTransform, 0f, 0f, r, r)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornerTransformation && other.radius == radius && other.cornerType == cornerType
    }

    override fun hashCode(): Int {
        return ID.hashCode() * 31 + radius * 7 + cornerType.ordinal
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Eight bytes follow the class name: radius 12 with TOP writes 0,0,0,12,0,0,0,1.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(cornerType.ordinal).array())
    }
}
