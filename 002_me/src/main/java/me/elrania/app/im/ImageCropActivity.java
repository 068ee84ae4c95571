/*
 * Shows a source image in a ClipImageLayout for cropping and writes the crop to a JPEG file, whose
 * path goes back to the caller. Callers use start(), which passes the source URI string and an
 * optional target path and launches for a result. On save the clip is scaled with a 640 by 640
 * bound and written at quality 80. The activity returns RESULT_OK with "clipImagePath" only when
 * the write succeeds and RESULT_CANCELED otherwise. When no target path was given, a fixed file
 * under the storage directory is used, and the bitmap loaded at startup is recycled in onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.elrania.app.im.imageutil.crop.ClipImageLayout;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ImageFileUtil;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.InputMethodUtil;
import me.elrania.app.im.util.StorageUtil;

public class ImageCropActivity extends DTActivity implements android.view.View.OnClickListener {
    private ClipImageLayout clipLayout;
    private Button cancelButton;
    private Button saveButton;
    private Bitmap bitmap;
    private Uri srcImageUri;
    private String srcImagePath;
    private String clipImagePath;
    /**
     * The message code that initViews sends to ImageCropHandler 300 ms after the views are set up.
     */
    private final int messageWhat = 13;
    public Handler handler = new ImageCropHandler(this);
    final void hideInput() {
        InputMethodUtil.hideSoftInput(this);
    }

    /**
     * The photo URI string goes under the "srcImageUri" key; clipImagePath may be null, in which
     * case a default path is chosen at save time.
     */
    public static void start(Activity activity, int requestCode, String photoUri, String clipImagePath) {
        Intent cropImage = new Intent(activity, ImageCropActivity.class);
        cropImage.putExtra("srcImageUri", photoUri);
        cropImage.putExtra("clipImagePath", clipImagePath);
        activity.startActivityForResult(cropImage, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        // The same string is kept raw, for file-path lookup and bitmap loading, and parsed as a
        // Uri, for the layout's fallback.
        srcImagePath = intent.getStringExtra("srcImageUri");
        if (srcImagePath != null) {
            DTLog.d("ImageCropActivity", " source photo: " + srcImagePath);
            srcImageUri = Uri.parse(srcImagePath);
        }
        clipImagePath = intent.getStringExtra("clipImagePath");
    }

    private void initViews() {
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

        if (srcImageUri != null) {
            // The resolved file path is used only to read the rotation, which stays 0 when no path
            // is found.
            String filePathString = ImageFileUtil.getFilePathFromUri(srcImagePath);
            int degrees = 0;
            if(filePathString != null)
            {
                degrees = BitmapUtil.getRotationDegree(filePathString);
            }
            
            DTLog.d("ImageCropActivity", " degree=" + degrees + " filePathString=" + filePathString);

            // If loading yields null, the layout loads the image from the URI itself; only a
            // bitmap loaded here is held in the field and recycled later.
            bitmap = ImageFileUtil.loadBitmap(this, srcImagePath);
            if(bitmap != null) {
                clipLayout.setBitmap(bitmap);

            } else {
                clipLayout.setImageByUri(srcImageUri);

            }
        }

        cancelButton = (Button) findViewById(R.id.button_crop_cancel);
        cancelButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.button_crop_save);
        saveButton.setOnClickListener(this);
        
        handler.sendEmptyMessageDelayed(messageWhat, 300);          

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.button_crop_save) {
            // The result depends on whether the file was written, and the activity finishes either
            // way.
            boolean success = saveCroppedImage();
            if (success) {
                Intent intent = new Intent();
                intent.putExtra("clipImagePath", clipImagePath);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }

            finish();
        }
    }

    private boolean saveCroppedImage() {
        Bitmap bmpSrc = clipLayout.getClippedBitmap();
        // If scaling throws, the exception is caught and the unscaled clip is saved instead.
        try {
            bmpSrc = BitmapUtil.scaleBitmap(bmpSrc, 640, 640);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean ret = true;
        if (clipImagePath == null) {
            // The default path is stored in the field, so onClick returns the same path that was
            // written.
            clipImagePath = getClipImagePath();
        }
        ret = saveClipImage(clipImagePath, bmpSrc);
        return ret;
    }

    /**
     * Returns false when the path is null or an I/O error occurs. Any existing file is deleted and
     * recreated before writing, and the finally block closes the stream on every path.
     */
    private boolean saveClipImage(String clipPath, Bitmap bitmap) {
        boolean ret = false;
        DTLog.d("ImageCropActivity", "ImageCropActivity.saveClipImage=" + clipPath);
        if (clipPath != null) {
            FileOutputStream fileOutputStream = null;
            try {
                StorageUtil.prepareFilePath(clipPath);

                File clipFile = new File(clipPath);
                if (clipFile.isFile() && clipFile.exists()) {
                    clipFile.delete();
                }
                clipFile.createNewFile();

                fileOutputStream = new FileOutputStream(clipPath, false);
                // JPEG at quality 80 on a scale of 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                ret = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DTLog.e("ImageCropActivity", "ImageCropActivity.saveClipImage filenotfound:" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                DTLog.e("ImageCropActivity", "ImageCropActivity.saveClipImage io:" + e.getMessage());
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Joins the storage directory with "/clip/DTClip.JPG", so every crop saved without an explicit
     * path overwrites that one file.
     */
    public static String getClipImagePath() {
        String path = null;
        String cacheDir = StorageUtil.getStorageDir().getAbsolutePath();
        DTLog.d("ImageCropActivity", "getClipImageFilePath=" + cacheDir);
        if (cacheDir != null) {
            String clipImagePath = "/clip/DTClip.JPG";
            path = cacheDir + clipImagePath;
        }
        return path;
    }
}
