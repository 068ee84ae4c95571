package app.crypto

import com.google.gson.Gson
import me.tz.gpbilling.GooglePlayBillingLib

object JsonCrypto {

    /**
     * Serialization or encryption failures return an empty string instead of throwing.
     */
    fun toEncryptedJson(obj: Any?): String =
        try {
            Gson()
                .toJson(obj)
                .encrypt()
        } catch (ex: Exception) {
            ""
        }

    /** Encrypts the UTF-8 bytes with the billing key and encodes the result; empty on failure. */
    fun String.encrypt(): String =
        try {
            // Logging is skipped when the billing log is null.
            GooglePlayBillingLib.log?.i("encrypt before", this)
            ByteEncoder.encode(Cipher2.encrypt(this.toByteArray(), GooglePlayBillingLib.encryptKey))
        } catch (ex: java.lang.Exception) {
            ""
        }
}
