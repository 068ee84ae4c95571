/*
 * Works out the app's storage root once, at class load, and builds every named directory and file
 * path under it by string concatenation. The root is the app-specific directory when scoped
 * storage applies; otherwise it is a folder under the external storage or data directory. Other
 * methods create the standard folders, check for files and parent directories, and pick a camera
 * folder for the device. All path strings end in "/", except the file paths.
 */
package me.elrania.app.im.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.log.TZLog;

public class SDCardUtil {
    private static final String tag = "SDCardUtil";

	/**
	 * This line must stay above RootDirPathOnSdcard. Static fields initialise in textual order,
	 * and the legacy branch of getRootDirPathOnSdcard reads SdCard; if SdCard came later, it would
	 * still be null there and the root would start with "null/".
	 */
	public static String SdCard = getSdCard();
    /**
     * Every path below is concatenated from this value at class load, so later changes to SdCard
     * or to the storage state do not move them.
     */
    public static final String RootDirPathOnSdcard = getRootDirPathOnSdcard();
    public static final String IMAGE_FILE_PATH = RootDirPathOnSdcard + "temp.jpg";
    public static String MessagePath = RootDirPathOnSdcard + "message/";
    public static String DefaultPath = RootDirPathOnSdcard + "default/";
    public static String VoicemailPath = RootDirPathOnSdcard +"voicemail/";
    public static String RecordingPath = RootDirPathOnSdcard + "recording/" ;
    public static final String MEDIA_PATH = RootDirPathOnSdcard +"media/" ;
    public static String MessageFavritePath = RootDirPathOnSdcard + "favorite/";
    public static String BackupPath = RootDirPathOnSdcard + "backup/";
    public static final String SUPPORT_PATH = RootDirPathOnSdcard + "support/";
    public static final String FLAT_DIR = RootDirPathOnSdcard + "flat/";
    public static String BossPushImagePath = RootDirPathOnSdcard + "BossPushImage/";
    public static String PostImagePath = RootDirPathOnSdcard + "post_image/";
    public static String POSTER_WALLET_NEW_PATH = RootDirPathOnSdcard + "poster/walletNew/";
    public static String POSTER_WALLET_SHARE_PATH = RootDirPathOnSdcard + "poster/walletShare/";
    public static String POSTER_CHECK_IN_PATH = RootDirPathOnSdcard + "poster/checkIn/";
    public static String POSTER_IMAGE_FILE_PATH = RootDirPathOnSdcard + "poster/temp.png";
    public static String POSTER_IMAGE_NO_MEDIA_PATH = RootDirPathOnSdcard + "poster/.nomedia";
    public static String COVER_PATH = RootDirPathOnSdcard + "cover/";


    // 如果存在返回true，否则返回false
    public static boolean checkFileExist(String path, String filename) {
        // The two parts are joined with no separator, so path must end in one. The directory
        // fields here already end with "/".
        return new File(path + filename).exists();
    }

    /**
     * Only exceptions reach the catch blocks; a false return from mkdirs is not checked. Of these
     * folders, only the message and support folders log a failure.
     */
    public static void createFile2SDCard(){
        File mFile = new File(VoicemailPath);
        if( ! mFile.exists()) {
            try {
                mFile.mkdirs();
            } catch (Exception e) {
            }
        }

        mFile = new File(DefaultPath);
        if( ! mFile.exists()) {
            try {
                mFile.mkdirs();
            } catch (Exception e) {
            }
        }

        mFile = new File(TZLog.getLogDirPath());
        if( ! mFile.exists()) {
            try {
                mFile.mkdirs();
            } catch (Exception e) {
            }
        }

        mFile = new File(MessagePath);
        if( ! mFile.exists()) {
            try {
                mFile.mkdirs();
            } catch (Exception e) {
                TZLog.e("Exception", "ImagePath...file.mkdirs():" + e );
            }
        }

        File dirFile = new File(SUPPORT_PATH);//apk support info
        if(!dirFile.exists()){
            try {
                TZLog.d("createFile2SDCard", "Mail Support, create support info dir");
                dirFile.mkdirs();
            } catch (Exception e) {
                TZLog.e("Exception", "Mail Support, create file failed:" + e );
            }
        }
    }


    public static String getCameraPath()
    {
        String path = "DCIM/Camera";
        // The device name is split on "_" and only its first part is tested. For example,
        // "Meizu_M3" gives the relative folder "Camera" instead of "DCIM/Camera".
        String deviceName = DtAppInfo.getInstance().getDeviceName();
        if(deviceName!=null){
            String[] devices = deviceName.split("_");
            if(devices != null && devices[0] != null && !"".equals(devices[0])){
                TZLog.i("CameraPath",String.format("devices[0] is %s",devices[0]));
                if("Meizu".equals(devices[0])){
                    path = "Camera";
                }
            }
        }

        return path;
    }

    public static String getCameraPathChangeMeizu()
    {
        // Uses the same detection as getCameraPath, but a Meizu device gets "DCIM" instead.
        String path = "DCIM/Camera";
        String deviceName = DtAppInfo.getInstance().getDeviceName();
        if(deviceName!=null){
            String[] devices = deviceName.split("_");
            if(devices != null && devices[0] != null && !"".equals(devices[0])){
                TZLog.i("CameraPath",String.format("devices[0] is %s",devices[0]));
                if("Meizu".equals(devices[0])){
                    path = "DCIM";
                }
            }
        }

        return path;
    }

    /**
     * 根据文件路径获取文件夹（父目录）名。
     */
    public static String getFolderName(String filePath) {

        // A null or empty input is returned unchanged, and makeDirs treats both as failure.
        if (filePath == null || filePath.length() == 0) {
            return filePath;
        }

        int filePosi = filePath.lastIndexOf(File.separator);
        // "/a/b/c.jpg" gives "/a/b" and "c.jpg" gives "". "/c.jpg" also gives "", because the
        // separator is at index 0 and substring(0, 0) is empty.
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }

    public static String getRootDirPathOnSdcard() {
        String rootPath;
        // Under scoped storage, the app-specific external files directory is used, or the internal
        // files directory if that one is unavailable. Every branch ends with "/".
        if (needAdaptAndroidQ()) {
            File externalFilesDir = DTApplication.getInstance().getExternalFilesDir("");
            if (externalFilesDir != null) {
                rootPath = externalFilesDir.getAbsolutePath() + "/";
            } else {
                rootPath = DTApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
            }
        } else {
            // In the legacy layout, the root is a folder named by Resources.DIR_NAME under SdCard.
            rootPath = SdCard + "/" + Resources.DIR_NAME + "/";
        }

        return rootPath;
    }

    /**
     * 获取sd卡路径
     * @return 路径的字符串
     * 注：判断sd卡是否存在
     */
    private static String getSdCard() {

        try {
            // Mounted storage, or storage that is not removable even when it is not mounted, gives
            // the external storage directory. Removable storage that is not mounted, or any
            // exception, gives the data directory instead.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return Environment.getExternalStorageDirectory().toString();
            } else {
                if(!DtUtil.isExternalStorageRemovable()) {
                    return Environment.getExternalStorageDirectory().toString();
                } else {
                    return Environment.getDataDirectory().toString();
                }
            }
        } catch (Exception e) {
        	return Environment.getDataDirectory().toString();
        }
    }
    
    /**
     * 检查是否存在SDCard
     * @return 有则返回true，反之false
     */
    public static boolean hasSDCard() {
        boolean state = false;

        try {
            // "mounted" is the value of Environment.MEDIA_MOUNTED, so this mirrors getSdCard's
            // test. Here any exception leaves the result false.
            if("mounted".equals(Environment.getExternalStorageState())) {
                state = true;
            } else if(!DtUtil.isExternalStorageRemovable()) {
                state = true;
            }
        } catch (Exception e) {
        }
        
        return state;
    }
    
    /**
     * 功能描述：创建目录。<p>
     * @param filePath	     目录路径 格式为xxxx/xxxx/xxxx/filename，可以有path目录部分也可以只有filename文件名部分。<br>
     * @return	   		     是否创建成功。
     */
    public static boolean makeDirs(String filePath) {

        // Only the parent of filePath is created. "x/y/z" creates "x/y", so a directory path needs
        // a trailing separator for its last part to be created.
        String folderName = getFolderName(filePath);

        if (folderName == null || folderName.length() == 0) {
            return false;
        }

        File folder = new File(folderName);
        // An existing directory returns true without calling mkdirs. If a plain file already has
        // that name, mkdirs fails and the result is false.
        return ((folder.exists() && folder.isDirectory()) || folder.mkdirs());
    }

    public static boolean needAdaptAndroidQ() {
        // True only with external storage mounted, on Android Q or later, and with the app not in
        // legacy storage mode. The && short-circuits, so isExternalStorageLegacy, which was added
        // in Q, is never called on older versions.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
