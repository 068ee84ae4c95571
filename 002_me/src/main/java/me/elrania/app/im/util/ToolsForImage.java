/*
 * Static picture utilities that turn files, byte arrays, streams, content URIs and URLs into
 * Bitmaps, reshape them, and write them out again. The fit, cover and crop helpers all build on
 * zoomBitmap and GetCutBitmap, and getDefaultCropedBitmap chains a sampled decode, ReSizeBitmap
 * and the EXIF rotation from degreeOf. Every file writer goes through saveBitmap, which picks the
 * quality by format, and both gallery copies share copyToGallery. The only fields are constants,
 * so no state carries over between calls and the methods can be called in any order.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.syvovik.app.im.log.TZLog;

/**
 * Bitmap helpers: decoding files, bytes and URIs, scaling, cropping, rotating by the EXIF angle,
 * rounding corners, and saving to files and to the gallery. Failures are logged and give null or
 * false instead of throwing.
 */
public class ToolsForImage {
    private static final String TAG = "ToolsForImage";
    /** The longer side of a picture scaled by getDefaultCropedBitmap. */
    private static final int DEFAULT_CROP_SIZE = 640;
    /**
     * Thirty seconds, used by UrlAsByte for both the connect and the read timeout.
     */
    private static final int TIME_OUT = 30 * 1000;

    public static Bitmap GetPicFromFile(String path) {
        // A missing file gives null at once, without asking the decoder.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // Only running out of memory is caught here; a file the decoder cannot read also gives
        // null.
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            TZLog.e(TAG, "GetPicFromFile out of memory " + path);
            return null;
        }
    }

    public static Bitmap GetPicFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] ReadStream(InputStream in) {
        if (in == null) {
            return null;
        }
        // The resource form closes the caller's stream whether the copy finishes or fails.
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read reports -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            TZLog.e(TAG, "ReadStream " + e);
            // Any read error discards the bytes gathered so far and gives null, not a partial
            // array.
            return null;
        }
    }

    /**
     * Opens the URL for reading; the caller closes the stream. Null when it cannot be opened.
     */
    public static InputStream UrlAsByte(String url) {
        // the app's resource server, which the core's server stand-in serves
        byte[] resource = me.syvovik.app.im.tp.TzimCore.getInstance().getResource(url);
        // Bytes the core already holds are served from memory, and no network connection is made.
        if (resource != null) {
            return new java.io.ByteArrayInputStream(resource);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            // Any status other than 200 drops the connection and gives null; the body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            // On success the connection stays open behind the returned stream until the caller
            // closes it.
            return conn.getInputStream();
        } catch (Exception e) {
            TZLog.e(TAG, "UrlAsByte " + url + " " + e);
            return null;
        }
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at full quality; JPEG has no alpha channel, so transparency does not survive.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Drawable bitmapToDrawble(Bitmap bitmap, Context context) {
        // Passing the resources lets the drawable take the screen density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap refuses sizes below 1, so
        // each side is at least 1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        // A drawable that is not opaque needs an alpha channel; an opaque one fits in the smaller
        // RGB_565 format.
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the bitmap to exactly w by h.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The two factors are independent, so the proportions can change: 200x100 to 100x100
        // scales by 0.5 across and 1.0 down.
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the bitmap down, keeping its proportions, so it fits in maxW by maxH; a smaller one is
     * returned as it is.
     */
    public static Bitmap ReSizeBitmap(Bitmap bitmap, int maxW, int maxH) {
        // A null bitmap or a bound that is zero or less returns the input unchanged.
        if (bitmap == null || maxW <= 0 || maxH <= 0) {
            return bitmap;
        }
        // The smaller factor makes both sides fit: 2000x1000 in 640x640 gives min(0.32, 0.64) =
        // 0.32, so 640x320.
        float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        // A factor of 1 or more means the picture already fits, and it is never enlarged.
        if (scale >= 1.0f) {
            return bitmap;
        }
        // Math.max keeps a very thin picture from rounding to zero: 1000x1 at 0.32 would give a
        // height of 0.
        return zoomBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    /**
     * A map snapshot fills w by h: it is scaled to cover the area and the middle is cut out.
     */
    public static Bitmap ReSizeMapBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        }
        // The larger factor makes both sides cover the target: 400x300 into 200x200 takes max(0.5,
        // 0.667) = 0.667, giving 267x200.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        // Math.max keeps rounding from leaving a side just below w or h, which the cut that
        // follows could not fill.
        Bitmap scaled = zoomBitmap(bitmap, Math.max(w, Math.round(bitmap.getWidth() * scale)),
                Math.max(h, Math.round(bitmap.getHeight() * scale)));
        // Continuing the example, the middle 200x200 is cut from 267x200, starting 33 pixels in.
        return GetCutBitmap(scaled, w, h);
    }

    public static Bitmap reSizeBitmapForHdimage(Bitmap bitmap, int w, int h) {
        return zoomBitmap(bitmap, w, h);
    }

    /**
     * Cuts the middle maxW by maxH (at most) out of the bitmap.
     */
    public static Bitmap GetCutBitmap(Bitmap bitmap, int maxW, int maxH) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.min(bitmap.getWidth(), maxW);
        int h = Math.min(bitmap.getHeight(), maxH);
        // When nothing needs cutting, the same Bitmap instance comes back, not a copy.
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        // Integer halving centres the cut; an odd surplus leaves the extra pixel on the right or
        // bottom.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /**
     * Decodes the picture at path scaled down so its longer side is about DEFAULT_CROP_SIZE, turned
     * upright by its EXIF angle.
     */
    public static Bitmap getDefaultCropedBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the bounds cannot be read, the sizes are -1, the loop never runs, and the decode
        // below gives null.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while halving again still leaves at least 640: 4000x3000 goes to 2,
        // then 4, and stops because 4000/8 = 500.
        while (longer / (sample * 2) >= DEFAULT_CROP_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        // A fresh Options object clears inJustDecodeBounds so this pass decodes pixels; sample 4
        // gives 1000x750.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The power-of-two sample only comes near the target, so this scales exactly: 1000x750
        // becomes 640x480.
        bitmap = ReSizeBitmap(bitmap, DEFAULT_CROP_SIZE, DEFAULT_CROP_SIZE);
        int degree = getBitmapDegree(path);
        // Rotating after the scale-down turns the smaller bitmap; a 90 or 270 angle swaps width
        // and height.
        return degree != 0 ? rotateBitmapByDegree(bitmap, degree) : bitmap;
    }

    public static Bitmap DecodeUriAsBitmap(Uri uri, Activity activity) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            TZLog.e(TAG, "DecodeUriAsBitmap " + e);
            return null;
        }
    }

    /**
     * The angle (0, 90, 180 or 270) the picture at path must be turned by to stand upright.
     */
    public static int getBitmapDegree(String path) {
        try {
            return degreeOf(new ExifInterface(path));
        } catch (Exception e) {
            // A missing file, unreadable EXIF data or any other error counts as upright.
            return 0;
        }
    }

    /**
     * As getBitmapDegree, reading the file when it exists and else the content at uri.
     */
    public static int readPictureDegree(String path, Uri uri) {
        // The file path wins whenever it exists; the URI is only read as a fallback.
        if (path != null && new File(path).exists()) {
            return getBitmapDegree(path);
        }
        if (uri == null) {
            return 0;
        }
        try (InputStream in = me.elrania.app.im.manager.DTApplication.getInstance().getContentResolver().openInputStream(uri)) {
            // The content stream is read through the application's resolver, so no Activity is
            // needed.
            return in == null ? 0 : degreeOf(new ExifInterface(in));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int degreeOf(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Any other value, including the mirrored orientations and a missing tag, gives 0.
            default:
                return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Multiples of 360 skip the copy and return the same instance.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap shifts the rotated picture back into view, so 90 degrees turns a 100x50
        // picture into 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 is needed so the cut-off corners can stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask; the order matters for the blend mode
        // below.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the picture's pixels only where the mask is already painted, so everything
        // outside the rounded shape stays clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * roundType names the kind of picture (message, map, small or big); each kind has all four
     * corners rounded by radius.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius, int roundType) {
        return getRoundedCornerBitmap(bitmap, radius);
    }

    public static boolean saveBitmap2file(Bitmap bitmap, String path) {
        // saveBitmap2file and SaveBitmapInFileForBossPush do the same JPEG save and differ only in
        // argument order.
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    public static boolean SaveBitmapInFileForBossPush(String path, Bitmap bitmap) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Saves the bitmap as a PNG file at savePath; the file's Uri, or null when it failed.
     */
    public static Uri SaveBitmapToPNGFile(String savePath, Bitmap bitmap) {
        // The returned Uri uses the file scheme and points at savePath.
        return saveBitmap(bitmap, savePath, Bitmap.CompressFormat.PNG) ? Uri.fromFile(new File(savePath)) : null;
    }

    /**
     * Scales a chat background to the screen (w by h at most) and saves it at filePath.
     */
    public static boolean ReSizeBitmapForChatBg(String filePath, Bitmap bitmap, int w, int h) {
        // A null bitmap passes through ReSizeBitmap unchanged, and saveBitmap then returns false.
        return saveBitmap(ReSizeBitmap(bitmap, w, h), filePath, Bitmap.CompressFormat.JPEG);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // The parent folders are created first; if that fails, the error shows up when the stream
        // opens and is logged there.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so its quality value does not matter; JPEG is written at 90. The
            // result is what compress reports.
            return bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 90, out);
        } catch (Exception e) {
            TZLog.e(TAG, "saveBitmap " + path + " " + e);
            return false;
        }
    }

    public static String getPhotoFileName() {
        // Locale.US keeps the digits ASCII; the name changes only once a second, so two calls in
        // the same second give the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    public static String getFilePathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the content provider for the DATA column; the first row's value is taken as the
        // path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            TZLog.e(TAG, "getFilePathFromURI " + e);
        }
        // With no row, no cursor or an error, the URI's own path is returned, which need not be a
        // file on disk.
        return uri.getPath();
    }

    /**
     * Stretches the dialog's window to the full screen width.
     */
    public static void getWindowAttributes(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is set; the window keeps its height and other attributes.
        params.width = metrics.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Copies the picture at path into the device's gallery.
     */
    public static void saveImageToGallery(String path, Context context) {
        copyToGallery(path, context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
    }

    /**
     * Copies the video at path into the device's gallery.
     */
    public static void SaveFileToGalleryVideoChangeMeizu(String path, Context context) {
        copyToGallery(path, context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    }

    private static void copyToGallery(String path, Context context, Uri collection, String mimeType) {
        // A missing source file returns silently, with nothing inserted.
        if (path == null || !new File(path).exists()) {
            return;
        }
        try {
            File src = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, src.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // The gallery entry is created first, and its content Uri is where the bytes are
            // written.
            Uri target = context.getContentResolver().insert(collection, values);
            if (target == null) {
                return;
            }
            // Both streams close when the copy ends, before the scan request is sent.
            try (InputStream in = new FileInputStream(src); OutputStream out = context.getContentResolver().openOutputStream(target)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            // The broadcast asks the media scanner to index the new entry so gallery apps list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target));
        } catch (Exception e) {
            TZLog.e(TAG, "copyToGallery " + path + " " + e);
        }
    }
}
