package me.elrania.app.im.util;

public class MD5 {

    /**
     * The text's MD5 digest in lower-case hex.
     */
    public static String toMD5(String text) {
        return DtUtil.md5HexDigest(text);
    }
}
