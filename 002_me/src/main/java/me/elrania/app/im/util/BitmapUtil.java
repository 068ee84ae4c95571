package me.elrania.app.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

/**
 * Another name the code uses for the helpers of {@link ToolsForImage}, with drawing a pin onto a
 * map picture.
 */
public final class BitmapUtil extends ToolsForImage {

    private BitmapUtil() {
    }

    /**
     * A copy of the picture with the overlay drawn in its middle, its bottom edge on the centre
     * (where a map pin points).
     */
    public static Bitmap overlay(Bitmap bitmap, Bitmap overlay) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(overlay, (result.getWidth() - overlay.getWidth()) / 2f,
                    result.getHeight() / 2f - overlay.getHeight(), null);
        }
        return result;
    }

    /**
     * The picture scaled, keeping its proportions, to the given width.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return zoomBitmap(bitmap, width, height);
    }

    public static boolean saveToFile(Bitmap bitmap, String path) {
        return saveBitmap2file(bitmap, path);
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap2file(bitmap, path);
    }

    public static boolean saveBitmapFile(String path, Bitmap bitmap) {
        return saveBitmap2file(bitmap, path);
    }

    public static Bitmap decodeFile(String path) {
        return GetPicFromFile(path);
    }

    public static String createPhotoFileName() {
        return getPhotoFileName();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePathFromURI(context, uri);
    }
}
