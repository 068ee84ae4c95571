/*
 * Keeps the profile cover photos as CoverItem objects and moves them to and from S3 storage.
 * getCoverItemList pairs, by position, the profile's comma-separated cover URLs with a
 * comma-separated list of local paths kept in shared preferences, and keeps at most
 * MAX_COVER_COUNT items. An upload sends an item's temp file through NewS3FileUploader; on
 * completion it writes the object key and file path back into that item and tells the one stored
 * UploadListener. Downloads are queued on a single background thread and are saved into
 * SDCardUtil.COVER_PATH. The class also holds the cover being shown and the path for the next
 * cropped photo.
 */
package me.elrania.app.im.newprofile.manager;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.elrania.app.im.cdn.NewS3FileUploader;
import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

public class CoverManager {

    private final static String TAG = "CoverManager";

    /**
     * Used as the preference file name for the saved local path list, and public, so other code
     * can use the same store.
     */
    public final static String LOCAL_COVER_PATH = "local_cover_path";

    private final static String LOCAL_COVER_PATH_KEY = "local_cover_path_key";    //保存每个封面图片本地地址的key

    public final static int MAX_COVER_COUNT = 4; //封面的最大张数

    /**
     * One field is shared by all uploads: each uploadFilesToS3 call replaces it, so an upload
     * still running reports to whichever listener was set last.
     */
    private UploadListener mUploadListener;

    private String mClipPhotoPath;//截图以后的返回地址

    /**
     * Created on the first download. Because it has one thread, downloads run one after another in
     * the order they were submitted.
     */
    private ExecutorService mSingleThreadExecutor;

    private CoverManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the single
     * instance lazily and exactly once.
     */
    private static class CoverManagerHolder {
        private static CoverManager INSTANCE = new CoverManager();
    }

    public static CoverManager getInstance() {
        return CoverManagerHolder.INSTANCE;
    }

    /**
     * The stored string is comma-separated like the profile's bgPhotoList, with the same order, so
     * each position lines up with a URL. It is "" when nothing has been saved.
     */
    private String getLocalCoverListStr() {
        return (String) SPUtils.get(LOCAL_COVER_PATH, LOCAL_COVER_PATH_KEY, "");
    }

    public void saveLocalCoverListStr(String pathList) {
        SPUtils.put(LOCAL_COVER_PATH, LOCAL_COVER_PATH_KEY, pathList);
    }

    /**
     * An item with no temp path returns at once without calling the listener, so a caller waiting
     * on onUploadFinish or onUploadCancel gets no callback.
     */
    private void uploadFileToS3(final CoverItem coverItem) {
        String oriPath = coverItem.getTempPath();
        if (TextUtils.isEmpty(oriPath)) {
            return;
        }
        final NewS3FileUploader newS3FileUploader = new NewS3FileUploader(oriPath, true);
        newS3FileUploader.setObjectDomain(64);
        newS3FileUploader.setObjectLifecycle(7);
        // The current millisecond timestamp makes the object name differ between uploads.
        newS3FileUploader.setS3FileName("profile_cover_" + System.currentTimeMillis());
        newS3FileUploader.SetS3FileUploaderListener(new NewS3FileUploader.S3FileUploaderListener() {
            @Override
            public void onComplete(String objectKey) {
                TZLog.d(TAG, "uploadFileToS3 onComplete url = " + objectKey);
                String objectPath = newS3FileUploader.getFilePath();
                // The item is changed only when both the key and the uploader's path are present,
                // but the listener below is told the upload finished in either case.
                if (objectKey != null && objectPath != null) {
                    coverItem.setUrl(objectKey);
                    coverItem.setPath(objectPath);
                }
                // The uploader is closed on completion and on cancel, so each instance serves one
                // upload.
                newS3FileUploader.close();
                if (mUploadListener != null) {
                    mUploadListener.onUploadFinish();
                }
            }

            @Override
            public void onCanceled() {
                newS3FileUploader.close();
                if (mUploadListener != null) {
                    mUploadListener.onUploadCancel();
                }
            }

            @Override
            public void onUpdateProgress(int percent) {
                TZLog.d(TAG, "s3onUpdateProgress progress = " + percent);
            }
        });
        newS3FileUploader.startUpload();
    }

    /**
     * The listener is passed straight to the downloader, so its callbacks come from the executor
     * thread, not from the caller's thread. An empty URL returns without any callback.
     */
    public void downloadCover(String coverUrl, final S3FileDownloader.S3FileDownloaderListener listener) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }

        if (null == mSingleThreadExecutor) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // The cover folder is created on demand so the target file below can be written.
        File coverDir = new File(SDCardUtil.COVER_PATH);
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
        // Each file gets a new millisecond-based name, so downloading the same URL twice gives two
        // separate files.
        final S3FileDownloader s3FileDownloader = new S3FileDownloader(SDCardUtil.COVER_PATH + System.currentTimeMillis() + ".jpg", coverUrl);
        s3FileDownloader.setDownloaderListener(listener);
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The downloader is released in finally, so it is freed even if startDownload
                // throws.
                try {
                    s3FileDownloader.startDownload();
                } finally {
                    TZLog.d(TAG, "release thumbnail downloader obj");
                    s3FileDownloader.release();
                }
            }
        });
    }

    /**
     * Returns an item whose path, url and tempPath are all null, so its getCover returns null
     * until a field is set.
     */
    public CoverItem getAddCoverItem() {
        return new CoverItem();
    }

    /**
     * Example: bgPhotoList "a,b,c,d,e" and saved paths "p1,p2" give four items, a/p1, b/p2, c and
     * d with URLs only; "e" is dropped at MAX_COVER_COUNT.
     */
    public List<CoverItem> getCoverItemList() {
        List<CoverItem> coverList = new ArrayList<>();
        String coverUrlStr = MyProfileMgr.getMyProfile().bgPhotoList;
        String localCoverPathStr = CoverManager.getInstance().getLocalCoverListStr();
        List<String> coverPhotoList = CoverManager.getInstance().getCoverPhotoList(coverUrlStr);
        List<String> localCoverPhotoList = CoverManager.getInstance().getCoverPhotoList(localCoverPathStr);
        int coverCount = coverPhotoList.size();
        for (int i = 0; i < coverCount; i++) {
            if (i >= CoverManager.MAX_COVER_COUNT) {
                break;
            }
            CoverItem coverItem = new CoverItem();
            coverItem.setUrl(coverPhotoList.get(i));
            // The saved path list may be shorter than the URL list; items past its end keep a null
            // path, so getCover falls back to the URL.
            if (i < localCoverPhotoList.size()) {
                coverItem.setPath(localCoverPhotoList.get(i));
            }
            coverList.add(coverItem);
        }
        return coverList;
    }

    /**
     * Works like getCoverItemList but only from the given string, with no local paths, and is also
     * capped at MAX_COVER_COUNT.
     */
    public List<CoverItem> getCoverItemListForOther(String photoList) {
        List<CoverItem> coverList = new ArrayList<>();
        String coverUrlStr = photoList;
        List<String> coverPhotoList = CoverManager.getInstance().getCoverPhotoList(coverUrlStr);
        int coverCount = coverPhotoList.size();
        for (int i = 0; i < coverCount; i++) {
            if (i >= CoverManager.MAX_COVER_COUNT) {
                break;
            }
            CoverItem coverItem = new CoverItem();
            coverItem.setUrl(coverPhotoList.get(i));
            coverList.add(coverItem);
        }
        return coverList;
    }

    /**
     * Null or empty input gives an empty list, never null. String.split drops trailing empty
     * pieces but keeps inner ones, so "a,,b," gives "a", "", "b".
     */
    public List<String> getCoverPhotoList(String coverUrlStr) {
        List<String> coverList = new ArrayList<>();
        if (TextUtils.isEmpty(coverUrlStr)) {
            return coverList;
        }
        String[] array = null;
        try {
            array = coverUrlStr.split(",");
        }catch (Exception e){}

        if (array != null && array.length > 0) {
            coverList.addAll(Arrays.asList(array));
        }
        return coverList;
    }

    public String getCurrentShowCover() {
        return mCurrentShowCover;
    }

    public void setCurrentShowCover(String cover) {
        mCurrentShowCover = cover;
    }

    private String mCurrentShowCover;

    public String getCurrentClipPhotoPath() {
        return mClipPhotoPath;
    }

    /**
     * Prefers the app's external files folder and uses internal storage when that is unavailable
     * (null). The result has the form ".../clip/cover_clip_<millis>.JPG". This method does not
     * create the clip folder.
     */
    public void setCurrentClipPhotoPath() {
        File filePath = DTApplication.getInstance().getExternalFilesDir("");
        if (filePath == null) {
            filePath = DTApplication.getInstance().getFilesDir();
        }
        mClipPhotoPath =  filePath.getAbsolutePath()+ "/clip/cover_clip_" + System.currentTimeMillis() + ".JPG";
    }

    /**
     * Stores the listener first, because the upload callbacks read it from the shared field.
     */
    public void uploadFilesToS3(CoverItem coverItem, UploadListener listener) {
        mUploadListener = listener;
        uploadFileToS3(coverItem);
    }

    public interface UploadListener {
        void onUploadFinish();
        void onUploadCancel();
    }

    /**
     * A cover can have three locations: path is the local file, url is the S3 object key or remote
     * URL, and tempPath is the file waiting to be uploaded.
     */
    public static class CoverItem {

        private String path;//本地地址
        private String url;//网络的地址
        private String tempPath;//临时的地址

        public String getTempPath() {
            return tempPath;
        }

        public void setTempPath(String tempPath) {
            this.tempPath = tempPath;
        }

        /**
         * Prefers the local file when path names an existing regular file; otherwise it returns
         * url, which may be null.
         */
        public String getCover() {
            String cover = "";
            if (isLocalFileValid()) {
                cover = path;
            } else {
                cover = url;
            }
            return cover;
        }

        public boolean isLocalFileValid() {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                return true;
            }
            return false;
        }

        public void deleteLocalClip() {
            File file = new File(path);
            file.delete();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
