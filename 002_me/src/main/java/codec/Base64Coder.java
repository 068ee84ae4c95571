package codec;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line.
 */
public final class Base64Coder {

    private Base64Coder() {
    }

    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
