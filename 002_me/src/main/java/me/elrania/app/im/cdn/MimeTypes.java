package me.elrania.app.im.cdn;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The content type of a file to upload, from its extension; "application/octet-stream" when it
 * is not known.
 */
public class MimeTypes {
    private static final String DEFAULT_TYPE = "application/octet-stream";

    public static String getMimeType(String filePath) {
        if (filePath == null) {
            return DEFAULT_TYPE;
        }
        int dot = filePath.lastIndexOf('.');
        if (dot < 0 || dot == filePath.length() - 1) {
            return DEFAULT_TYPE;
        }
        String ext = filePath.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : DEFAULT_TYPE;
    }
}
