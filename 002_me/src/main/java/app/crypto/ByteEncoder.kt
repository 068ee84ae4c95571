package app.crypto

import android.util.Base64

/**
 * Bytes as Base64 text on one line.
 */
object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
