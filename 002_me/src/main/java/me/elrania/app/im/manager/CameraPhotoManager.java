/*
 * Drives the choose-or-take photo flow, the crop step and the head-image upload.
 * createChoosePhotoView first clears the previous target. It then either opens the image picker
 * with temp.jpg as output (request 6021), or creates a new target file under the media path and
 * opens the camera into it (request 6020). The target path and file fields are shared state:
 * generateTargetPhotoFile sets them, and startClipCapturePhoto later reads them to crop in
 * ImageCropActivity (request 6022). Each start method asks for permissions through
 * runWithPermission, stops when that returns false and is called again by the success callback,
 * while a failure does nothing.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.ImageCropActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.ImageUploaderCancelEvent;
import me.elrania.app.im.event.ImageUploaderCompleteEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.NougatTools;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;
import org.greenrobot.eventbus.EventBus;

/**
 * 拍照或者选图片
 */
public class CameraPhotoManager {



    /**
     * Fixed output for picked images; deleteTempFile removes it in the background.
     */
    public static final String mTempPicPath = SDCardUtil.RootDirPathOnSdcard + "temp.jpg";
    /**
     * Passed to the crop activity alongside the output path.
     */
    public static final String mClipPicPath = SDCardUtil.RootDirPathOnSdcard + "clip.jpg";
    private static final String mMediaPath = SDCardUtil.MEDIA_PATH;

    private static String tag = "CameraPhotoManager";
    /**
     * Set by generateTargetPicPath and cleared by deleteTakePhotoFile; together with
     * mTakePhotoPathFile it names the current capture target.
     */
    private String mTakePhotoPathStr;
    private File mTakePhotoPathFile;
    /**
     * volatile so the double-checked lock in getInstance does not hand another thread a partly
     * built instance.
     */
    private static volatile CameraPhotoManager mInstance;

    public static CameraPhotoManager getInstance(){
        if(mInstance == null){
            synchronized (CameraPhotoManager.class) {
                //由于Synchronized的存在,这里还需要重新确认一次单例是否初始化
                if (mInstance == null) {
                    mInstance = new CameraPhotoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Public, so instances made here do not share the target fields with the one from getInstance.
     */
    public CameraPhotoManager(){
    }

    /**
     * Runs at the start of each choose flow so a stale capture target and picked temp file do not
     * carry over.
     */
    public void initialize() {

        deleteTakePhotoFile();
        deleteTempFile();
    }

    /**
     * The fields are reset at call time; only the file deletion runs later. A target generated
     * after this call is kept.
     */
    public void deleteTakePhotoFile() {
        TZLog.d(tag, "deleteTakePhotoFile " + mTakePhotoPathStr);
        // The local keeps a reference to the previous file so the queued task can still delete it
        // after the fields are cleared.
        final File oldTakePhotoFile = mTakePhotoPathFile;
        mTakePhotoPathFile = null;
        mTakePhotoPathStr = null;
        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A missing or empty file has length 0 and is not deleted.
                if(oldTakePhotoFile != null && oldTakePhotoFile.length() > 0){
                    oldTakePhotoFile.delete();
                }
            }
        });
    }

    /**
     * The existence check and delete run on DTBackgroundThread; any exception is only logged.
     */
    public void deleteTempFile() {

        TZLog.d(tag, "deleteTempFile ");
        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {

                try{
                    File tempPic = new File(mTempPicPath);
                    if(tempPic.exists()){
                        tempPic.delete();
                    }
                }catch (Exception e){
                    TZLog.e(tag, "initialize failed " + e.getMessage());
                }
            }
        });
    }

    /**
     * Calls generateTargetPicPath so the string and File fields name the same new path, then
     * creates missing parent directories before the camera writes there.
     */
    public File generateTargetPhotoFile(){

        String generateTargetPicPath = generateTargetPicPath();

        mTakePhotoPathFile = new File(generateTargetPicPath);
        if( !mTakePhotoPathFile.getParentFile().exists()){
            mTakePhotoPathFile.getParentFile().mkdirs();
        }
        return mTakePhotoPathFile;
    }

    public File getTargetPhotoFile(){
        return  mTakePhotoPathFile;
    }

    /**
     * Only updates the string field; calling it alone leaves mTakePhotoPathFile pointing at the
     * earlier target.
     */
    public String generateTargetPicPath(){

        String generateTargetPicPathName = ToolsForImage.getPhotoFileName();
        mTakePhotoPathStr = mMediaPath + generateTargetPicPathName;

        return mTakePhotoPathStr;
    }

    public String getTargetPicPath(){
        return mTakePhotoPathStr;
    }


    //-----------------capture photo------------------------

    /*
    *1. take photo
    2. choose photo
    3. clip photo
    4. use photo
    * */
    public void createChoosePhotoView(final DTActivity activity) {
        initialize();
        final String imgChoose = activity.getResources().getString(R.string.messages_chat_choose_exist);
        final String imgTake = activity.getResources().getString(R.string.messages_chat_choose_photo_new);
        final String choose[] = {imgChoose, imgTake};
        DTAlert.showAlert(activity, null, null, choose, null, new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // Index 0 opens the picker and index 1 the camera; an index at or past the array
                // length does nothing.
                if (whichButton < choose.length) {
                    if (choose[whichButton].equals(imgChoose)) {
                        startBrowsePhotos(activity);
                    } else if (choose[whichButton].equals(imgTake)) {
                        startCapturePhotos(activity);
                    }
                }
            }
        });
    }

    public void startBrowsePhotos(final DTActivity activity) {

        // make sure has sdcard
        if (!SDCardUtil.hasSDCard()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses READ_MEDIA_IMAGES when PermissionHelper says media image permission applies,
        // otherwise READ_EXTERNAL_STORAGE.
        String storagePermission = PermissionHelper.useMediaImagesPermission() ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";

        // A false result stops this call; onSuccess reruns the whole method, including the SD card
        // check, once the permission is granted.
        if(!activity.runWithPermission("LABEL_OUTSET", true, new String[]{storagePermission}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                startBrowsePhotos(activity);
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean isForever) {

            }
        })){
            return;
        }

        File fileTmp = new File(mTempPicPath);

        // The temp file is turned into a uri by NougatTools before it is handed to the picker as
        // output.
        Uri fileUri = NougatTools.formatFileProviderUri(activity, fileTmp);
        startBrowsePhotos(activity, fileUri);
    }

    /**
     * 选择照片
     *
     * @param activity activity
     * @param output   output
     */
    public void startBrowsePhotos(Activity activity, Uri output) {
        // Picks any image type with request code 6021. DTActivity callers go through
        // startImagePick for a further permission check, while other activities start the picker
        // directly. Exceptions are only printed.
        try {

            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("output", output);
            if (activity instanceof DTActivity) {
                startImagePick((DTActivity) activity, intent, 6021);
            } else {
                activity.startActivityForResult(intent, 6021);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCapturePhotos(final DTActivity activity){

        // make sure has sdcard
        if (!SDCardUtil.hasSDCard()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return;
        }

        // A new target file is created on every call, before any permission prompt, and the
        // permission retry reuses that same file.
        File fileTmp = generateTargetPhotoFile();
        startCapturePhotos(activity, fileTmp);
    }

    public void startCapturePhotos(final DTActivity activity, final File fileTmp){

        TZLog.d(tag, "takePhoto  "+ getTargetPicPath());


        String storagePermission = PermissionHelper.useMediaImagesPermission() ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";

        // Needs both camera and storage permission; a denial leaves the flow stopped with no
        // message.
        if(!activity.runWithPermission("LABEL_OUTSET", true, new String[]{"android.permission.CAMERA", storagePermission}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                startCapturePhotos(activity, fileTmp);
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean isForever) {

            }
        })){
            return;
        }

        // Checked again because the permission retry enters here without passing the first SD card
        // check.
        if (!SDCardUtil.hasSDCard()) {
            TZLog.i(tag, "takePhoto, sd card un mounted!");
            return;
        }

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The size limit of 1024 and return-data are extras the camera app may read; the
            // output uri and both grant flags let it write the photo through that uri.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
            intent.putExtra("return-data", true);
            Uri outUri = NougatTools.formatFileProviderUri(activity, fileTmp);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            CameraPhotoManager.getInstance().startImageCapture(activity, intent, 6020);
        } catch (Exception e) {
            TZLog.i(tag, "takePhoto, exception:" + e.toString());
        }
    }

    /**
     * 拍照获取图片
     */
    public void startImageCapture(DTActivity activity, Intent intent, int requestCode) {

        // A non-empty "permission_" string extra chooses the permission label; otherwise
        // "pick_photo" is used. With a null activity nothing is started.
        String permissionLabel = intent.getStringExtra("permission_");
        if(permissionLabel == null || permissionLabel.length() == 0){
            permissionLabel = "pick_photo";
        }
        if (activity != null) {
            String storagePermission = PermissionHelper.useMediaImagesPermission() ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";

            if (!activity.runWithPermission(permissionLabel, true, new String[]{"android.permission.CAMERA", storagePermission}, new PermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess(PermissionHelper.PermissionResult result) {
                    // The retry reuses the same activity, intent and request code.
                    startImageCapture(activity, intent, requestCode);
                }

                @Override
                public void onFail(PermissionHelper.PermissionResult result, boolean isForever) {

                }
            })) {
                return;
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 挑选照片
     */
    public void startImagePick(DTActivity activity, Intent intent, int requestCode) {
        // Asks only for storage permission, under the fixed label "pick_photo", then starts the
        // intent; a null activity does nothing.
        if (activity != null) {
            String storagePermission = PermissionHelper.useMediaImagesPermission() ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";

            if (!activity.runWithPermission("pick_photo", true, new String[]{storagePermission}, new PermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess(PermissionHelper.PermissionResult result) {
                    startImagePick(activity, intent, requestCode);
                }

                @Override
                public void onFail(PermissionHelper.PermissionResult result, boolean isForever) {


                }
            })) {
                return;
            }

            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Crops the photo the camera wrote into the current target. A missing target or a file of
     * length 0 means no photo was saved, so it logs and stops. The target path also serves as the
     * crop output path.
     */
    public void startClipCapturePhoto(Activity activity)
    {
        File fileTmp = getTargetPhotoFile();

        if(fileTmp == null || fileTmp.length() <= 0){
            TZLog.e(tag, " startClipCapturePhoto failed : " + getTargetPicPath());
            return;
        }

        Uri cameraPhotoUri = NougatTools.formatFileProviderUri(activity, fileTmp);
        startClipPhoto(activity, cameraPhotoUri, getTargetPicPath());
    }

    /**
     * Requires a non-null activity and uri and a non-empty output path, otherwise it only logs an
     * error. The crop activity starts with request code 6022 and receives the uri as a string, the
     * output path and mClipPicPath.
     */
    public void startClipPhoto(Activity activity, Uri uri, String outPath) {
        if (activity != null && uri != null && !TextUtils.isEmpty(outPath)) {
            ImageCropActivity.startActivityForResult(activity, 6022, uri.toString(), outPath, CameraPhotoManager.mClipPicPath);
        } else {
            TZLog.e(tag, " startClipPhoto failed : " + outPath);
        }
    }

    /**
     * Decodes the image from the uri, reads its rotation from the path and uri, and rotates by
     * that many degrees; returns null when decoding fails.
     */
    public static Bitmap getRotateBitmapByDegree(Activity activity, String uriString, String path) {
        Bitmap rotateBitmap = null;
        Uri uri = Uri.parse(uriString);
        Bitmap oldBitmap = ToolsForImage.DecodeUriAsBitmap(uri, activity);
        int degree = ToolsForImage.readPictureDegree(path, uri);

        if (oldBitmap != null) {
            rotateBitmap = ToolsForImage.rotateBitmapByDegree(oldBitmap, degree);
        }
        return rotateBitmap;
    }

    /**
     * Saves and uploads the image data as the current user's head image, reporting progress
     * through mImageUploaderListener.
     */
    public void uploadHeadImg(byte[] imageData){
        HeadImgMgr.getInstance().saveHdImageAndUpload(DtAppInfo.getInstance().getMyUserIdAsLong(), HeadImgMgr.HeaderType.Elrania,
                imageData, 3, mImageUploaderListener);
    }


    /**
     * Starts false; the listener reads it through isCanceld() both to skip marking the photo as
     * changed and to copy it into the completion event.
     */
    private boolean isCanceld = false;

    private HdImageManager.ImageUploaderListener mImageUploaderListener = new HdImageManager.ImageUploaderListener() {
        // Posts a cancel event; the message id is not used.
        @Override
        public void onImageUploaderCanceled(long messageId) {
            ImageUploaderCancelEvent event = new ImageUploaderCancelEvent();
            EventBus.getDefault().post(event);
        }

        @Override
        public void onImageUploaderComplete(long messageId) {
            // The photo-changed flag is set only when the upload was not canceled, while the
            // completion event is posted in either case.
            if (!isCanceld()) {
                DtAppInfo.getInstance().setPhotoChanged(true);
            }
            ImageUploaderCompleteEvent event = new ImageUploaderCompleteEvent();
            event.setIsCanceled(isCanceld());
            EventBus.getDefault().post(event);
        }

        @Override
        public boolean isCanceld() {
            return isCanceld;
        }
    };

}
