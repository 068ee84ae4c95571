/*
 * Base64 that tolerates null: a null input gives null, and any other input goes to Android's
 * Base64 with the given flags, such as NO_WRAP or URL_SAFE.
 */
package me.elrania.app.im.util;

import android.util.Base64;

/**
 * Base64 with Android's flags.
 */
public class DTBase64 {

    public static byte[] decode(String text, int flags) {
        return text == null ? null : Base64.decode(text, flags);
    }

    public static String encode(byte[] data, int flags) {
        return data == null ? null : Base64.encodeToString(data, flags);
    }
}
