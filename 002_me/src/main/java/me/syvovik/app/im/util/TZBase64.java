package me.syvovik.app.im.util;

import android.util.Base64;

/**
 * Base64 of the client's data (head images, names); flags are android.util.Base64's.
 */
public class TZBase64 {
    public static String encode(byte[] data, int flags) {
        return data == null ? null : Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String str, int flags) {
        return str == null ? null : Base64.decode(str, flags);
    }
}
