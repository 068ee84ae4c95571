/*
 * Tells whether a file on disk is a GIF by reading its header with Glide's
 * DefaultImageHeaderParser, not by looking at its name.
 */
package me.dt.imageloader.utils

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object ImageUtil {
    /**
     * Glide Image 是否是 gif file
     */
    fun isGif(imagePath: String?): Boolean {
        return try {
            val file = File(imagePath ?: "")
            // use closes the stream even when the parser throws.
            FileInputStream(file).use { inputStream: InputStream ->
                (DefaultImageHeaderParser().getType(inputStream)
                        == ImageHeaderParser.ImageType.GIF)
            }
        } catch (ignored: Exception) {
            // Any failure to open or parse the file is reported as not a GIF.
            false
        }
    }
}
