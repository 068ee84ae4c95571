/*
 * Lets the user crop a source image, given as a URI string, a file path or both, and returns the
 * path of a JPEG that holds the crop. onCreate reads the extras, and init then loads a
 * rotation-corrected bitmap into ClipImageLayout, or has the layout load the URI itself when that
 * bitmap is null. When the user taps save, clipImage takes the crop, scales it toward mClipSize,
 * chooses the output path and writes the file through saveClipImage. onClick then finishes with
 * RESULT_OK and the path, or with RESULT_CANCELED. The output path comes from CoverManager when
 * the activity was started from CoverEditActivity, otherwise from the caller or from a fixed file
 * in the external cache directory.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.elrania.app.im.core.R;
import me.elrania.app.im.imageutil.crop.ClipImageLayout;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.newprofile.activity.CoverEditActivity;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class ImageCropActivity extends DTActivity implements View.OnClickListener {
    private static final String tag = "ImageCropActivity";
    private static final String CLIP_DIR = "clip";
    /**
     * 用于保存裁剪后的图片
     */
    private static final String CLIP_IMAGE_NAME = "DTClip.JPG";
    /**
     * 源图片路径
     */
    public static final String INTENT_SRC_IMAGE_PATH = "srcImagePath";

    /**
     * Message code that mHandler turns into hiding the soft keyboard.
     */
    private final int HIDE_EDIT_INPUT = 13;
    /**
     * 从uri读取的源图片。
     */
    public static final String INTENT_SRC_IMAGE_URI = "srcImageUri";
    /**
     * 裁剪后的图片路径
     */
    public static final String INTENT_CLIP_IMAGEPATH = "clipImagePath";
    /**
     * When true, clipImage ignores any caller-supplied output path and writes to CoverManager's
     * current clip photo path.
     */
    public static final String INTENT_FROM_NEW_PROFILE = "fromNewProfile";

    private String mStrSrcImageUri;
    private Uri mSrcImageUri;
    private String mStrSrcImagePath;
    private String mStrClipImagePath;
    private ClipImageLayout mClipImageLayout;
    private Bitmap bitmap;
    private boolean mFromNewProfile;
    /**
     * Edge length passed to the resize in clipImage; init raises it from 640 to the shorter screen
     * side when that side is larger.
     */
    private int mClipSize = 640;

    /**
     * Runs on the main thread's looper; init posts HIDE_EDIT_INPUT here 300 ms after setup so the
     * keyboard is closed once the crop screen is shown.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_EDIT_INPUT:
                    hideSoftInputFromHandler(ImageCropActivity.this);
                    break;
            }
        }
    };

    public static void hideSoftInputFromHandler(ImageCropActivity r) {
        r.hideSoftInput();
    }

    private void hideSoftInput() {
        ToolsForAll.hideSoftInputMethod(this);
    }

    public static void startActivityForResult(Activity activity, int requestCode,
                                              String srcImageUri, String srcImagePath, String clipImagePath) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(ImageCropActivity.INTENT_SRC_IMAGE_URI, srcImageUri);
        intent.putExtra(ImageCropActivity.INTENT_CLIP_IMAGEPATH, clipImagePath);
        intent.putExtra(ImageCropActivity.INTENT_SRC_IMAGE_PATH, srcImagePath);
        // Only callers that are CoverEditActivity get the new-profile flag, which redirects the
        // saved crop to the cover manager's path.
        if (activity instanceof CoverEditActivity) {
            intent.putExtra(ImageCropActivity.INTENT_FROM_NEW_PROFILE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike startActivityForResult, this never sets INTENT_FROM_NEW_PROFILE, so the crop goes to
     * clipImagePath, or to the default clip path when that is null.
     */
    public static Intent getIntent(Activity activity, String srcImageUri, String srcImagePath, String clipImagePath) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(ImageCropActivity.INTENT_SRC_IMAGE_URI, srcImageUri);
        intent.putExtra(ImageCropActivity.INTENT_CLIP_IMAGEPATH, clipImagePath);
        intent.putExtra(ImageCropActivity.INTENT_SRC_IMAGE_PATH, srcImagePath);
        return intent;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mStrSrcImageUri = intent.getStringExtra(INTENT_SRC_IMAGE_URI);
        mStrSrcImagePath = intent.getStringExtra(INTENT_SRC_IMAGE_PATH);
        mStrClipImagePath = intent.getStringExtra(INTENT_CLIP_IMAGEPATH);
        if (mStrSrcImageUri != null) {
            TZLog.d(tag, " source photo: " + mStrSrcImageUri);
            mSrcImageUri = Uri.parse(mStrSrcImageUri);
        }
        mFromNewProfile = intent.getBooleanExtra(INTENT_FROM_NEW_PROFILE, false);
    }


    private void init() {
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        // Prefers a bitmap rotated by CameraPhotoManager from the URI or path; when that returns
        // null the layout is given the parsed URI, which is null if no URI extra was passed.
        bitmap = CameraPhotoManager.getRotateBitmapByDegree(this, mStrSrcImageUri, mStrSrcImagePath);
        if (bitmap != null) {
            mClipImageLayout.setBitmap(bitmap);
        } else {
            mClipImageLayout.setImageByUri(mSrcImageUri);
        }

        findViewById(R.id.button_crop_cancel).setOnClickListener(this);
        findViewById(R.id.button_crop_save).setOnClickListener(this);

        mHandler.sendEmptyMessageDelayed(HIDE_EDIT_INPUT, 300);
        // For example, a 1080x1920 screen gives 1080, which is above 640, so crops are resized to
        // 1080x1080; a 480x800 screen leaves the size at 640.
        int localWidth = Math.min(Global.WidthPixels, Global.HeightPixels);
        if (localWidth > mClipSize) {
            mClipSize = localWidth;
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        if (viewId == R.id.button_crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();

        } else if (viewId == R.id.button_crop_save) {
            // Both branches finish; the caller sees RESULT_OK with INTENT_CLIP_IMAGEPATH only when
            // the file was written.
            if (clipImage()) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_CLIP_IMAGEPATH, mStrClipImagePath);
                setResult(RESULT_OK, intent);

            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }


    private boolean clipImage() {
        Bitmap b = mClipImageLayout.clip();
        try {
            // If resizing throws, the exception is printed and the unscaled crop is saved instead.
            b = ToolsForImage.reSizeBitmapForHdimage(b, mClipSize, mClipSize);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is chosen after clipping, so mStrClipImagePath always holds the path that was
        // written when it is returned in onClick.
        if (mFromNewProfile) {
            mStrClipImagePath = CoverManager.getInstance().getCurrentClipPhotoPath();
        } else if (mStrClipImagePath == null) {
            mStrClipImagePath = getClipImageFilePath();
        }

        return saveClipImage(mStrClipImagePath, b);
    }

    private String getClipImageFilePath() {
        // Resolves to <external cache>/clip/DTClip.JPG, so each crop without an explicit path
        // overwrites the previous one.
        File dir = new File(getExternalCacheDir(), CLIP_DIR);
        File clipFile = new File(dir, CLIP_IMAGE_NAME);
        return clipFile.getAbsolutePath();
    }

    /**
     * Returns false for a null path and for any FileNotFoundException or IOException, which are
     * logged instead of thrown.
     */
    private boolean saveClipImage(String sPath, final Bitmap b) {
        TZLog.d(tag, "ImageCropActivity.saveClipImage=" + sPath);
        if (sPath == null) {
            return false;
        }

        FileOutputStream fos = null;
        boolean bSucess = false;
        try {
            SDCardUtil.makeDirs(sPath);

            File f = new File(sPath);
            // An existing file at the path is deleted and a new one created before the stream
            // opens; the stream is also opened without append, so old bytes are never kept.
            if (f.isFile() && f.exists()) {
                f.delete();
            }
            f.createNewFile();

            fos = new FileOutputStream(sPath, false);
            // JPEG at quality 80.
            b.compress(Bitmap.CompressFormat.JPEG, 80, fos);

            fos.flush();
            fos.close();
            bSucess = true;

        } catch (java.io.FileNotFoundException e) {
            TZLog.e(tag, "ImageCropActivity.saveClipImage filenotfound:" + e.getMessage());
            bSucess = false;

        } catch (java.io.IOException e) {
            TZLog.e(tag, "ImageCropActivity.saveClipImage io:" + e.getMessage());
            bSucess = false;

        } finally {

            if (fos != null) {
                try {
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bSucess;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        EventTracker.getInstance().trackScreen("ImageCropActivity");
        getIntentData();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles only the bitmap loaded in init; the crop produced in clipImage is not held in a
        // field.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
