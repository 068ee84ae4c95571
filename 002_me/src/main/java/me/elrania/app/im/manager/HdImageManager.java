/*
 * Manages high-definition head images for users, groups and followed users. Uploads send a local
 * small image and then a big image to S3 and report both URLs to the server through a queued task.
 * Downloads fetch the URLs from the server and store the image in a versioned local file. Three
 * ConcurrentHashMaps keyed by user or group id hold the uploads, URL lookups and downloads in
 * progress. A version cache holds the newest known hdVer and the displayVer shown locally, and
 * downloads end by raising displayVer to hdVer. Downloads and small-image checks run one at a time
 * on a single HandlerThread, and each upload runs on its own new thread.
 */
package me.elrania.app.im.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.elrania.app.im.cdn.NewS3FileUploader;
import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTGetGroupHdImageResponse;
import me.elrania.app.im.datatype.DTGetUserHdImageResponse;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.datatype.DTHdImageVer;
import me.elrania.app.im.datatype.DTUpdateGroupHdImageResponse;
import me.elrania.app.im.datatype.DTUpdateMyHeadImgCmd;
import me.elrania.app.im.datatype.DTUpdateUserHdImageResponse;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.followlist.FollowListDBUtil;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.headimg.DTGetHdImageUrlTask;
import me.elrania.app.im.headimg.DTUploadHdImageTask;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.newprofile.ProfileHdImgUploadCompletedEvent;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTClearCache;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.TZBase64;

/**
 * Reached only through getInstance; the private constructor runs once, so one worker thread and
 * one set of caches serve the whole process.
 */
public class HdImageManager {
    private static final String tag = "HdImageManager";
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that sees a
     * non-null value also sees the fully built object.
     */
    private static volatile HdImageManager instance = null;

    /**
     * Selector passed as the type argument of addHdImageVersionCache: 1 updates only hdVer of an
     * existing entry, 2 only displayVer, 3 both; a new entry always takes both values whatever the
     * selector.
     */
    private static final int HDVERSION_TYPE_HDVER = 1;
    private static final int HDVERSION_TYPE_DISPLAY = 2;
    private static final int HDVERSION_TYPE_ALL = 3;
    /**
     * Category values stored in DTHdImageInfo.category; sendRefreshBroadcast picks the broadcast
     * action from them and syncHdHeadImagVersionToMgrCache picks which in-memory model to update.
     */
    public static final int CATEGORY_USER = 3;
    public static final int CATEGORY_GROUP = 4;
    public static final int CATEGORY_FOLLOW = 5;

    /**
     * Appended to the final download path to name the file a download writes into;
     * onDownloadComplete renames it to the final path, so checkHdImageExists only sees a file at
     * the final path once the download has finished.
     */
    public static final String PREFIX_TMP = "_tmp";

    /**
     * The HandlerThread must be started before getLooper is called, otherwise there is no Looper
     * to bind the Handler to; every Runnable posted to mWorkThreadHandler then runs on this one
     * thread in posting order.
     */
    private HdImageManager() {
        mWorkThread = new HandlerThread("Download-HandlerThread");
        mWorkThread.start();
        mWorkThreadHandler = new Handler(mWorkThread.getLooper());
        mHdImageVersionCache = new ConcurrentHashMap<Long, DTHdImageVer>();
    }

    /**
     * The outer null check avoids locking on every call; the inner check inside the class lock
     * stops two threads that both saw null from each building an instance.
     */
    public static HdImageManager getInstance() {
        if (instance == null) {
            synchronized (HdImageManager.class) {
                if (instance == null) {
                    instance = new HdImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Guards the four flags below; the setters and getIsMergine take it so a flag change is seen
     * by the thread that calls refreshSmallHdImage.
     */
    private Object mLock = new Object();
    /**
     * The merge flags are set from outside this class; while any one of them is true,
     * refreshSmallHdImage returns without starting a download.
     */
    private boolean mIsUserMerging = false;
    private boolean mIsGroupMerging = false;
    private boolean mIsFollowMerging = false;
    /**
     * Set true by uploadHdImage and back to false by uploadCompleteTodo or uploadCancelTodo;
     * getIsMergine does not read it.
     */
    private boolean mIsUploading = false;

    /**
     * Uploads in progress, keyed by user or group id. onS3UploadComplete adds an entry after each
     * S3 part, and uploadCompleteTodo or uploadCancelTodo removes it. While an id is present,
     * downloadHdImage and refreshSmallHdImage skip that id.
     */
    private ConcurrentHashMap<Long, DTHdImageInfo> mUploadingCache = new ConcurrentHashMap<Long, DTHdImageInfo>();
    /**
     * URL lookups waiting for a server reply; each entry carries the ImageDownloaderListener to
     * notify. The entry stays until the download finishes, the file is found locally, or the
     * lookup is cancelled.
     */
    private ConcurrentHashMap<Long, DTHdImageInfo> mGettingInfoCache = new ConcurrentHashMap<Long, DTHdImageInfo>();
    /**
     * Downloads in flight; isDownloading reads it, and onS3DownloadComplete uses the stored
     * imageSize to choose which refresh broadcast to send.
     */
    private ConcurrentHashMap<Long, DTHdImageInfo> mDownloadCache = new ConcurrentHashMap<Long, DTHdImageInfo>();

    private HandlerThread mWorkThread;
    private Handler mWorkThreadHandler;

    /**
     * Set only while uploadToS3Server runs and reset to null in its finally block; volatile lets
     * uploadStop, called from another thread, see the current uploader.
     */
    private volatile NewS3FileUploader mNewS3FileUploader;


    /**
     * Per-id pair of hdVer (newest version known) and displayVer (version held locally); an entry
     * whose two values differ marks a download still owed, which
     * checkDownloadFailedAndContinueDownload retries.
     */
    private ConcurrentHashMap<Long, DTHdImageVer> mHdImageVersionCache;

    /**
     * Null input is ignored; a later info for the same id replaces the earlier one, so one entry
     * per id is kept.
     */
    private void addInfoToUploadCache(DTHdImageInfo info) {
        if (info == null) {
            return;
        }
        DTHdImageInfo temp = mUploadingCache.get(info.userOrGroupId);
        if (temp != null) {
            mUploadingCache.remove(Long.valueOf(info.userOrGroupId));
        }
        mUploadingCache.put(info.userOrGroupId, info);
    }

    /**
     * Same replace-by-id rule as addInfoToUploadCache, applied to the URL lookup cache; replacing
     * the entry also replaces the listener that getUserUrlCancelTodo and the response handlers
     * will use.
     */
    private void addInfoToGettingCache(DTHdImageInfo info) {
        if (info == null) {
            return;
        }
        DTHdImageInfo temp = mGettingInfoCache.get(info.userOrGroupId);
        if (temp != null) {
            mGettingInfoCache.remove(Long.valueOf(info.userOrGroupId));
        }
        mGettingInfoCache.put(info.userOrGroupId, info);
    }

    /**
     * Same replace-by-id rule for the download cache; only the newest info's imageSize is then
     * seen by isDownloading.
     */
    private void addInfoToDownloadCache(DTHdImageInfo info) {
        if (info == null) {
            return;
        }
        DTHdImageInfo temp = mDownloadCache.get(info.userOrGroupId);
        if (temp != null) {
            mDownloadCache.remove(Long.valueOf(info.userOrGroupId));
        }
        mDownloadCache.put(info.userOrGroupId, info);
    }

    public void setIsUserMerging(boolean isMerging) {
        synchronized (mLock) {
            this.mIsUserMerging = isMerging;
        }
    }

    public void setIsFollowMerging(boolean isMerging) {
        synchronized (mLock) {
            this.mIsFollowMerging = isMerging;
        }
    }

    public void setIsGroupMerging(boolean isMerging) {
        synchronized (mLock) {
            this.mIsGroupMerging = isMerging;
        }
    }

    public void setIsUploading(boolean uploading) {
        synchronized (mLock) {
            this.mIsUploading = uploading;
        }
    }

    /**
     * True when a user, group or follow merge is running; the lock makes the three reads one
     * consistent snapshot.
     */
    public boolean getIsMergine() {
        synchronized (mLock) {
            if (mIsUserMerging || mIsGroupMerging || mIsFollowMerging) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for uploadHdImage callers; isCanceld is checked in uploadCompleteTodo so a caller
     * that has cancelled gets no completion call.
     */
    public interface ImageUploaderListener {
        void onImageUploaderComplete(long userOrGroupId);

        void onImageUploaderCanceled(long userOrGroupId);

        boolean isCanceld();
    }

    /**
     * Callback for download callers; complete is reported after the file has been renamed into
     * place and caches updated, cancel after the listener's download was stopped.
     */
    public interface ImageDownloaderListener {
        void onImageDownloaderComplete(long userOrGroupId);

        void onImageDownloaderCanceled(long userOrGroupId);
    }

    /**
     * One instance per S3 upload step, holding the same DTHdImageInfo across the small and the big
     * upload so both URLs collect on one object.
     */
    public class HdImageS3FileUploaderListener implements NewS3FileUploader.S3FileUploaderListener {
        private DTHdImageInfo mHdImageInfo;

        public HdImageS3FileUploaderListener(DTHdImageInfo info) {
            this.mHdImageInfo = info;
        }

        public void onUpdateProgress(int progressInPercentage) {
        }

        /**
         * The URL is stored on the info before onS3UploadComplete, which either starts the big
         * upload or queues the server update that sends these URLs.
         */
        public void onComplete(String url) {
            TZLog.i(tag, "S3 upload success: id " + mHdImageInfo.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(mHdImageInfo.imageSize) + " category " + DTHdImageInfo.descCategory(mHdImageInfo.category) + " url:" + url);
            mHdImageInfo.setUrl(url);
            onS3UploadComplete(mHdImageInfo);
        }

        /**
         * The caller is told first, then uploadCancelTodo deletes the temporary upload files,
         * removes the cache entry and clears the uploading flag.
         */
        public void onCanceled() {
            TZLog.i(tag, "S3 upload cancel... id " + mHdImageInfo.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(mHdImageInfo.imageSize) + " category " + DTHdImageInfo.descCategory(mHdImageInfo.category));
            ImageUploaderListener l = mHdImageInfo.mUploaderListener;
            if (l != null) {
                l.onImageUploaderCanceled(mHdImageInfo.userOrGroupId);
            }
            uploadCancelTodo(mHdImageInfo.userOrGroupId);

            TZLog.i(tag, "onCanceled thumbnial canceled");
        }
    }

    /**
     * Final step after the server has accepted the new URLs: temporary upload files are moved to
     * the standard display paths, the caller is notified, and old files for the id are removed.
     */
    private void uploadCompleteTodo(long userOrGroupId) {
        TZLog.d(tag, "upload complete todo id " + userOrGroupId);

        // No entry means there is nothing to finish for this id; the method returns before
        // removing anything or clearing the uploading flag.
        DTHdImageInfo info = mUploadingCache.get(userOrGroupId);
        if (info == null) {
            return;
        } else {
            //rename file
            String uploadSmallImage = info.uploadSmallImage;
            TZLog.d(tag, "prepare rename local small:" + uploadSmallImage);
            if (uploadSmallImage != null) {
                // The rename happens only when no standard small image (size 2) exists yet for the
                // id, so an existing display file is not overwritten here.
                if (!HeadImgMgr.getInstance().haveGroupHeadImage(userOrGroupId, HeaderType.Elrania, 2)) {
                    String to = HeadImgMgr.getInstance().generateDstFilePathStr(HeaderType.Elrania, userOrGroupId, 2);
                    TZLog.d(tag, "rename small image local=" + uploadSmallImage + " to=" + to);
                    try {
                        new File(uploadSmallImage).renameTo(new File(to));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String uploadBigImage = info.uploadBigImage;
            TZLog.d(tag, "prepare rename local big:" + uploadBigImage);
            if (uploadBigImage != null) {
                // Same rule for the big image, size 1; renameTo signals failure by returning
                // false, and the try block only catches exceptions such as a SecurityException.
                if (!HeadImgMgr.getInstance().haveGroupHeadImage(userOrGroupId, HeaderType.Elrania, 1)) {
                    String to = HeadImgMgr.getInstance().generateDstFilePathStr(HeaderType.Elrania, userOrGroupId, 1);
                    TZLog.d(tag, "rename big imagelocal=" + uploadBigImage + " to=" + to);
                    try {
                        new File(uploadBigImage).renameTo(new File(to));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ImageUploaderListener l = info.mUploaderListener;
            if (l != null) {
                if (!l.isCanceld()) {
                    l.onImageUploaderComplete(userOrGroupId);
                }
            }
            // Only an upload of the current user's own image triggers the app-wide
            // UPLOAD_HEAD_IMAGE broadcast.
            if (info.userOrGroupId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.UPLOAD_HEAD_IMAGE));
            }
        }
        // The cache entry is removed before the cleanup; clearOldHdImageFile with false keeps the
        // two standard paths, so the files just renamed into them survive.
        mUploadingCache.remove(Long.valueOf(userOrGroupId));
        clearOldHdImageFile(userOrGroupId, false);
        setIsUploading(false);
    }

    /**
     * Runs on S3 cancel or on a failed server response; the uploading flag is cleared even when no
     * entry exists for the id.
     */
    private void uploadCancelTodo(long userOrGroupId) {
        TZLog.d(tag, " upload cancel todo: delete tmp file ");
        DTHdImageInfo info = mUploadingCache.get(userOrGroupId);
        if (info != null) {
            try {
                TZLog.d(tag, "delete file: " + info.uploadSmallImage);
                FileUtil.deleteFile(info.uploadSmallImage);
                TZLog.d(tag, "delete file: " + info.uploadBigImage);
                FileUtil.deleteFile(info.uploadBigImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUploadingCache.remove(Long.valueOf(info.userOrGroupId));
        }
        setIsUploading(false);
    }

    private boolean checkHdImageExists(String localFilepath) {
        return new File(localFilepath).exists();
    }

    /**
     * For example a target path P becomes P_tmp; the download writes there and the file is renamed
     * to P on completion.
     */
    private String getDownloadTmpFilePath(String dst) {
        return dst + PREFIX_TMP;
    }


    /**
     * Bound to one download; the optional mListener is set by downloadHeadImage before the
     * download starts.
     */
    public class HdImageS3FileDownloaderListener implements S3FileDownloader.S3FileDownloaderListener {
        private DTHdImageInfo mHdImageInfo;
        private ImageDownloaderListener mListener;

        public HdImageS3FileDownloaderListener(DTHdImageInfo info) {
            this.mHdImageInfo = info;
        }

        public void onDownloadProgress(int progressInPercentage) {
        }

        /**
         * Order matters: the temp file is renamed first so that the final file exists before
         * onS3DownloadComplete sends refresh broadcasts, and the caller's listener is told last.
         */
        public void onDownloadComplete() {
            TZLog.d(tag, "S3 Downloader Complete id " + mHdImageInfo.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(mHdImageInfo.imageSize) + " category " + DTHdImageInfo.descCategory(mHdImageInfo.category));
            String tmpFile = mHdImageInfo.downloadTmpFilePath;
            String dstFile = mHdImageInfo.downloadTrueFilePath;
            TZLog.d(tag, "down file rename ");
            TZLog.d(tag, "tmpfile=" + tmpFile);
            TZLog.d(tag, "truefile=" + dstFile);
            // Without both paths there is nothing to rename; completion is still reported so the
            // caches are cleared.
            if (tmpFile != null && dstFile != null) {
                try {
                    new File(tmpFile).renameTo(new File(dstFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                TZLog.d(tag, "S3 Downloader Complete . rename failed! " + mHdImageInfo);
            }

            onS3DownloadComplete(mHdImageInfo.userOrGroupId);
            if (mListener != null) {
                mListener.onImageDownloaderComplete(mHdImageInfo.userOrGroupId);
            }
        }

        /**
         * Removes the download entry and deletes both the temp file and the final path, so a
         * partly written or stale file is not left behind for checkHdImageExists to find.
         */
        public void onDownloadCanceled() {
            TZLog.d(tag, "S3 Downloader Canceld id " + mHdImageInfo.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(mHdImageInfo.imageSize) + " category " + DTHdImageInfo.descCategory(mHdImageInfo.category));
            if (mListener != null) {
                mListener.onImageDownloaderCanceled(mHdImageInfo.userOrGroupId);
            }
            mDownloadCache.remove(Long.valueOf(mHdImageInfo.userOrGroupId));
            String tmpFile = mHdImageInfo.downloadTmpFilePath;
            TZLog.d(tag, "delete tmp file: " + tmpFile);
            try {
                FileUtil.deleteFile(tmpFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String dstFile = mHdImageInfo.downloadTrueFilePath;
            TZLog.d(tag, "delete target file: " + dstFile);
            try {
                FileUtil.deleteFile(dstFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void setImageDownloaderListener(ImageDownloaderListener l) {
            this.mListener = l;
        }
    }

    /**
     * startDownload writes to dstFilePath, which callers pass as the temp path, and reports
     * through the listener; release sits in finally so the downloader is released even if
     * startDownload throws.
     */
    private void downloadFileFromS3Server(String mediaUrl, String dstFilePath, HdImageS3FileDownloaderListener listener) {
        S3FileDownloader contentDownloader = new S3FileDownloader(
                dstFilePath, mediaUrl);
        contentDownloader.setDownloaderListener(listener);

        try {
            contentDownloader.startDownload();
            if (contentDownloader.isCanceled()) {
                TZLog.d(tag, "s3 download canceled!");
            }
        } finally {
            TZLog.d(tag, "release content downloader obj");
            contentDownloader.release();
        }
    }

    /**
     * Post-download bookkeeping for one id. If the cached hdVer differs from displayVer,
     * displayVer is raised in both cache and database; for example hdVer 5 and displayVer 4 become
     * 5 and 5. Then the pending lookup and download entries are used to pick refresh broadcasts,
     * removed, and old files for the id are cleared.
     */
    private void onS3DownloadComplete(final long userOrGroupId) {
        DTHdImageVer ver = mHdImageVersionCache.get(userOrGroupId);
        if ((ver != null) && (ver.hdVer != ver.displayVer)) {
            syncHdVersionToDisplayVersionInCache(userOrGroupId);
            DBContactManager.syncHdVersionToDisplayVersionInDB(userOrGroupId);
        }

        // A pending URL lookup means the download came from a server response; its category
        // decides the list broadcast.
        DTHdImageInfo info = mGettingInfoCache.get(userOrGroupId);
        if (info != null) {
            sendRefreshBroadcast(info.category, userOrGroupId);
            mGettingInfoCache.remove(Long.valueOf(userOrGroupId));
            // The follow-list update is posted to the main thread and so runs after this method
            // has returned; it marks a followed user's head image as downloaded in memory and in
            // the database.
            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    DTFollowerInfo follow = FollowListMgr.getInstance().getFollowInfo(userOrGroupId);
                    if (follow != null) {
                        follow.isHeadimgDownloadSucess = 1;
                        FollowListDBUtil.updateFollowLoadImgSuccessDB(userOrGroupId, 1);
                    }
                }
            });
        }
        DTHdImageInfo downloadInfo = mDownloadCache.get(userOrGroupId);
        if (downloadInfo != null) {
            // Size 2 is the small display image, refreshed in lists and in the own profile; size 1
            // is the big image, announced only with the profile big-image broadcast.
            int size = downloadInfo.imageSize;
            if (size == 2) {
                sendRefreshBroadcast(downloadInfo.category, userOrGroupId);
                if (userOrGroupId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                    Intent intent = new Intent("refresh_my_profile_head_img");
                    DTApplication.getInstance().sendBroadcast(intent);
                }
            } else if (size == 1) {
                sendRefreshProfileBigHeadImg(userOrGroupId);
            }
        }
        mDownloadCache.remove(Long.valueOf(userOrGroupId));
        clearOldHdImageFile(userOrGroupId, false);
    }

    /**
     * The id travels as the long extra "userOrGroupId" so receivers can match it to the image they
     * show.
     */
    private void sendRefreshProfileBigHeadImg(long userOrGroupId) {
        Intent intent = new Intent("refresh_profile_big_head_img");
        intent.putExtra("userOrGroupId", userOrGroupId);
        DTApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Run on a new thread by uploadHdImage; it starts the small-image S3 upload, and the listener
     * chain continues from there.
     */
    public class HdImageUploadTask implements Runnable {
        private DTHdImageInfo mHdImageInfo;

        public HdImageUploadTask(DTHdImageInfo info) {
            mHdImageInfo = info;
        }

        public void run() {
            uploadHeadImage(mHdImageInfo);
        }
    }

    /**
     * Posted to the worker thread by downloadHdImage so downloads run one after another.
     */
    public class HdimgDownloadTask implements Runnable {
        private DTHdImageInfo mHdImageInfo;
        private ImageDownloaderListener mListener;

        public HdimgDownloadTask(DTHdImageInfo info, ImageDownloaderListener listener) {
            mHdImageInfo = info;
            mListener = listener;
        }

        public void run() {
            downloadHeadImage(mHdImageInfo, mListener);
        }

    }

    /**
     * Posted by NewSmallHdImageCheckTask so the check and any download it starts run on the worker
     * thread.
     */
    public class SmallHdImageCheckTask implements Runnable {
        private long mUserOrGroupId;
        private HeaderType mHeaderType;

        public SmallHdImageCheckTask(long uOgId, HeaderType type) {
            mUserOrGroupId = uOgId;
            mHeaderType = type;
        }

        public void run() {
            refreshSmallHdImage(mUserOrGroupId, mHeaderType);
        }

    }

    /**
     * Returns at once; the check itself runs later on the worker thread.
     */
    public void NewSmallHdImageCheckTask(long userOrGroupId, HeaderType headerType) {
        SmallHdImageCheckTask task = new SmallHdImageCheckTask(userOrGroupId, headerType);
        mWorkThreadHandler.post(task);
    }

    /**
     * Starts a small-image download for an id when none is already under way. It skips ids of 0 or
     * less, any running merge, and ids with an upload, a URL lookup or a small download in
     * progress. It then needs a version cache entry and a database record with a small-image URL.
     */
    private void refreshSmallHdImage(long userOrGroupId, HeaderType headerType) {
        if (userOrGroupId <= 0) {
            return;
        }
        TZLog.d(tag, " --------------prepare refresh small Hdimage " + userOrGroupId);
        if (getIsMergine()) {
            TZLog.d(tag, "merging user:" + mIsUserMerging + " group:" + mIsGroupMerging + " follow:" + mIsFollowMerging + " upload:" + mIsUploading);
            return;
        }

        DTHdImageInfo oldInfo = mUploadingCache.get(userOrGroupId);
        if (oldInfo != null) {
            TZLog.d(tag, "task in upload Cache!");
            return;
        } else {
            oldInfo = mGettingInfoCache.get(userOrGroupId);
            if (oldInfo != null) {
                TZLog.d(tag, "task in getting Cache!");
                return;
            }
        }

        // getInstance() returns this same singleton, so this is the same isDownloading check on
        // this object; only a size-2 download blocks the check.
        if (getInstance().isDownloading(userOrGroupId, 2)) {
            TZLog.d(tag, "task in download Cache!");
            return;
        }

        DTHdImageVer ver = getHdImageVersionCache(userOrGroupId);
        if (ver != null) {
            DTHdImageInfo dtHdImageInfo = DBContactManager.getDTImageInfoById(userOrGroupId);
            // Without a stored small-image URL there is nothing to download, and no server lookup
            // is started here.
            if (dtHdImageInfo != null && dtHdImageInfo.smallImage != null) {
                TZLog.d(tag, "hdimage not exists,but have hdimage url." + userOrGroupId + " " + dtHdImageInfo.hdVer);
                dtHdImageInfo.headerType = headerType;
                // Always requests the small image and always uses CATEGORY_USER, so the completion
                // broadcast takes the friend-list or own-profile path even for a group id.
                dtHdImageInfo.imageSize = 2;
                dtHdImageInfo.category = CATEGORY_USER;
                // downloadHdImage posts a new task to the worker thread, so the download runs
                // after this check finishes.
                HdImageManager.getInstance().downloadHdImage(dtHdImageInfo, null);
            }
        }
    }

    /**
     * Public entry point for a download; null input is ignored, and an id with an upload in
     * progress is skipped because uploadCompleteTodo will move the uploaded files into place.
     */
    public void downloadHdImage(DTHdImageInfo headerInfo, ImageDownloaderListener listener) {
        if (headerInfo == null) {
            return;
        }
        DTHdImageInfo temp = mUploadingCache.get(headerInfo.userOrGroupId);
        if (temp != null) {
            TZLog.d(tag, " this download task " + headerInfo.userOrGroupId + " in uploadingCache, no need download.");
            return;
        }
        TZLog.i(tag, "downloadHdImage: id " + headerInfo.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(headerInfo.imageSize) + " category " + DTHdImageInfo.descCategory(headerInfo.category));
        HdimgDownloadTask task = new HdimgDownloadTask(headerInfo, listener);
        mWorkThreadHandler.post(task);
    }

    /**
     * Runs on the worker thread. It first stores the requested hdVer as the cached hdVer so
     * getDownloadLocalFilePath names the file for that version; for example hdVer 3 yields the
     * version-3 path. An existing file ends the task at once; otherwise the temp and final paths
     * are set on the info and the download runs synchronously.
     */
    private void downloadHeadImage(DTHdImageInfo headerInfo, ImageDownloaderListener listener) {
        long userOrGroupId = headerInfo.userOrGroupId;
        int hdVer = headerInfo.hdVer;
        // With a new entry both values become hdVer, so onS3DownloadComplete later finds them
        // equal; with an existing entry only hdVer moves and displayVer catches up after the
        // download.
        addHdImageVersionCache(userOrGroupId, hdVer, hdVer, HDVERSION_TYPE_HDVER);

        String targetLocalFilePath = getDownloadLocalFilePath(headerInfo.headerType, headerInfo.userOrGroupId, headerInfo.imageSize);
        TZLog.d(tag, " download target file " + targetLocalFilePath);
        TZLog.d(tag, " down small file: " + headerInfo.smallImage);

        // The file for this version is already on disk, so displayVer is raised to hdVer in
        // database and cache, and the caller and UI are told as if the download had finished.
        if (checkHdImageExists(targetLocalFilePath)) {
            TZLog.d(tag, "needn't down file because file exist! ");
            DTHdImageVer ver = mHdImageVersionCache.get(headerInfo.userOrGroupId);
            if ((ver != null) && (ver.hdVer != ver.displayVer)) {
                DBContactManager.syncHdVersionToDisplayVersionInDB(headerInfo.userOrGroupId);
                addHdImageVersionCacheAll(headerInfo.userOrGroupId, ver.hdVer, ver.hdVer);
            }

            if (listener != null) {
                listener.onImageDownloaderComplete(headerInfo.userOrGroupId);
            }
            sendRefreshBroadcast(headerInfo.category, headerInfo.userOrGroupId);
            mGettingInfoCache.remove(Long.valueOf(headerInfo.userOrGroupId));
            return;
        }
        // Registered before the download starts so isDownloading and refreshSmallHdImage see it
        // while the transfer runs.
        addInfoToDownloadCache(headerInfo);
        String tmpFilepath = getDownloadTmpFilePath(targetLocalFilePath);
        TZLog.d(tag, "download tmp file " + tmpFilepath);

        // The listener reads these two paths to rename the temp file on success or delete both on
        // cancel.
        headerInfo.downloadTmpFilePath = tmpFilepath;
        headerInfo.downloadTrueFilePath = targetLocalFilePath;

        String smallImg = headerInfo.getUrl();
        // Only a non-empty URL beginning with "http" is fetched; otherwise both entries are
        // dropped and no listener is called.
        if (smallImg != null && !"".equals(smallImg) && smallImg.startsWith("http")) {
            TZLog.d(tag, "begin down file ! url:" + smallImg);
            HdImageS3FileDownloaderListener s3Downloader = new HdImageS3FileDownloaderListener(headerInfo);
            s3Downloader.setImageDownloaderListener(listener);
            downloadFileFromS3Server(smallImg, tmpFilepath, s3Downloader);
        } else {
            mDownloadCache.remove(Long.valueOf(userOrGroupId));
            mGettingInfoCache.remove(Long.valueOf(userOrGroupId));
        }
    }

    /**
     * With a version cache entry the path is the image directory plus a file name built for
     * ver.hdVer; without one it is the standard path for the header type, id and size.
     */
    private String getDownloadLocalFilePath(HeaderType headType, long userOrGroupId, int imageSize) {
        TZLog.d(tag, " getDownloadLocalFilePath " + userOrGroupId);

        DTHdImageVer ver = getHdImageVersionCache(userOrGroupId);
        if (ver != null) {
            TZLog.d(tag, " hdImageVer " + ver.hdVer + " " + ver.displayVer);
        }

        String localPath;
        if (ver != null) {
            localPath = HeadImgMgr.getInstance().getImageDirectoryPath() + "/" +
                    HeadImgMgr.getInstance().generateSpecificVersionHeadImageFilePath(headType, userOrGroupId, imageSize, ver.hdVer);
        } else {
            localPath = HeadImgMgr.getInstance().generateDstFilePathStr(headType, userOrGroupId, imageSize);
        }
        return localPath;
    }

    /**
     * For an id that HybridGroupManager knows, the URLs go straight to setLogoImage. Otherwise one
     * DTUploadHdImageTask per id is queued to send them to the server. The tag lookup is by id and
     * task type, so a repeated call while a task exists adds nothing.
     */
    public void NewUpdateHdImageUrlTask(DTHdImageInfo info) {
        GroupModel gm = HybridGroupManager.getInstance().getGroupById(info.userOrGroupId);
        if (gm != null) {
            TZLog.d(tag, "smsgroup call id " + info.userOrGroupId +
                    " small:" + info.smallImage +
                    " big:" + info.bigImage);
            HybridGroupManager.getInstance().setLogoImage(info.userOrGroupId, info.smallImage, info.bigImage);
        } else {
            TZLog.d(tag, "Task Update HdImage Url to server: id " + info.userOrGroupId + " category " + DTHdImageInfo.descCategory(info.category));

            DTTask task = DTTaskManager.getInstance().getTaskByTag(info.userOrGroupId, DTTask.TaskType.UPLOAD_HDIMAGE);
            if (task == null) {
                task = new DTUploadHdImageTask(info);
                DTTaskManager.getInstance().addTask(task);
                task.setTag(info.userOrGroupId);
            } else {
                TZLog.d(tag, " Update hdImage task already exist userOrgroup " + info.userOrGroupId);
            }
        }
    }

    /**
     * The info with its listener is stored before the task is queued so the response handler can
     * find it. A repeated call for the same id replaces the stored info and listener but queues no
     * second task.
     */
    public void startGetHdImageUrlTask(long userOrGroupId, int category, ImageDownloaderListener listener) {
        DTHdImageInfo info = new DTHdImageInfo(category, userOrGroupId);
        info.mDownloaderListener = listener;
        addInfoToGettingCache(info);
        TZLog.d(tag, "get HdImage Url : id " + userOrGroupId + " category " + DTHdImageInfo.descCategory(category));

        DTTask task = DTTaskManager.getInstance().getTaskByTag(userOrGroupId, DTTask.TaskType.GET_HDIMAGE_URL);
        if (task == null) {
            task = new DTGetHdImageUrlTask(userOrGroupId, category);
            DTTaskManager.getInstance().addTask(task);
            task.setTag(userOrGroupId);
        } else {
            TZLog.d(tag, " get hdImage url task already exist userOrgroup " + userOrGroupId);
        }
    }

    /**
     * Same deduplication for the current user's own id; no lookup entry is stored, so the response
     * handler builds a fresh info with no listener.
     */
    public void startGetMyHdImageUrlTask() {
        DTTask task = DTTaskManager.getInstance().getTaskByTag(DtAppInfo.getInstance().getMyUserIdAsLong(), DTTask.TaskType.GET_HDIMAGE_URL);
        if (task == null) {
            task = new DTGetHdImageUrlTask(DtAppInfo.getInstance().getMyUserIdAsLong(), HdImageManager.CATEGORY_USER);
            DTTaskManager.getInstance().addTask(task);
            task.setTag(DtAppInfo.getInstance().getMyUserIdAsLong());
        } else {
            TZLog.d(tag, " get My hdImage url task already exist userOrgroup " + DtAppInfo.getInstance().getMyUserIdAsLong());
        }
    }

    /**
     * Always starts with the small image (size 2); the big image follows once the small upload
     * completes. Each call starts a new thread, and the flag is set before that thread starts.
     */
    public void uploadHdImage(long userNumId, int uploadType, ImageUploaderListener listener) {
        setIsUploading(true);

        DTHdImageInfo info = new DTHdImageInfo(uploadType, userNumId, 2, HeaderType.Elrania);
        info.mUploaderListener = listener;
        HdImageUploadTask task = new HdImageUploadTask(info);
        new Thread(task).start();
    }

    /**
     * The file sent is the temporary path HeadImgMgr gives for the info's header type, id and
     * size; setUploadImage records that path on the info before the upload begins.
     */
    private void uploadHeadImage(DTHdImageInfo info) {
        TZLog.d(tag, "upload HeadImage id " + info.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(info.imageSize) + " category " + DTHdImageInfo.descCategory(info.category));
        String dstFile = HeadImgMgr.getInstance().generateTmpDstFilePathStr(info.headerType, info.userOrGroupId, info.imageSize);
        TZLog.d(tag, " ==>" + dstFile);
        info.setUploadImage(dstFile);
        uploadToS3Server(dstFile, new HdImageS3FileUploaderListener(info));
    }

    /**
     * Blocking upload of one file. The object name is "An_Head_" plus the current time to the
     * second in the "yyyy-MM-dd-HH-mm-ss" pattern, with Locale.US so the digits stay ASCII on any
     * device locale. The finally block closes the uploader and clears the field even if
     * startUpload throws.
     */
    private void uploadToS3Server(String filePath, HdImageS3FileUploaderListener listener) {
        TZLog.i(tag, "S3 upload begin: " + filePath);
        mNewS3FileUploader = new NewS3FileUploader(filePath, false);
        mNewS3FileUploader.setObjectDomain(64);
        mNewS3FileUploader.setObjectLifecycle(7);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        String date = format.format(new Date());
        String objectname = "An_Head_" + date;
        mNewS3FileUploader.setS3FileName(objectname);
        mNewS3FileUploader.SetS3FileUploaderListener(listener);
        try {
            mNewS3FileUploader.startUpload();
            if ((mNewS3FileUploader != null) && mNewS3FileUploader.isCanceled()) {
                TZLog.i(tag, "User canceled upload thumbnail");
            }
        } finally {
            if (mNewS3FileUploader != null) {
                mNewS3FileUploader.close();
                mNewS3FileUploader = null;
            }
        }
    }

    /**
     * The field is read once into a local so that a concurrent reset to null in uploadToS3Server
     * cannot occur between the null check and stopUpload; returns true only if an uploader was
     * running.
     */
    public boolean uploadStop() {
        boolean result = false;
        NewS3FileUploader uploader = mNewS3FileUploader;
        if (uploader != null) {
            TZLog.d(tag, "s3 stop by user.");
            uploader.stopUpload();
            result = true;
        }
        return result;
    }

    /**
     * Server reply to a group URL update. On success it marks the task done, stores URLs and
     * version in the database, raises displayVer, updates caches and models, then finishes the
     * upload. On failure it marks the task failed, tells the caller and cleans up.
     */
    public void onUpdateGroupHdImageResponse(DTUpdateGroupHdImageResponse resp) {
        TZLog.i(tag, "onUpdateGroupHdImageResponse  id " + resp.groupId + " hdver " + resp.hdVer);
        if (resp.getErrCode() == 0) {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), true);
            DTHdImageInfo info = mUploadingCache.get(resp.groupId);
            // Database and cache updates happen only when the upload is still tracked; an
            // untracked success only closes the task.
            if (info != null) {
                DBContactManager.updateUserOrGroupHdImageAsync(resp.groupId, resp.hdVer, info.smallImage, info.bigImage);
                DBContactManager.syncHdVersionToDisplayVersionInDB(resp.groupId);
                syncHdHeadImagVersionToMgrCache(info, resp.groupId, resp.hdVer);
                uploadCompleteTodo(resp.groupId);
            }
        } else {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), false);
            DTHdImageInfo info = mUploadingCache.get(resp.groupId);
            if (info != null) {
                ImageUploaderListener l = info.mUploaderListener;
                if (l != null) {
                    l.onImageUploaderCanceled(info.userOrGroupId);
                }
            }
            // Called even with no tracked upload, so the uploading flag is cleared in every
            // failure case.
            uploadCancelTodo(resp.groupId);
            TZLog.i(tag, "onUpdateGroupHdImageResponse failed !");
        }
    }

    /**
     * Reply for a group handled by HybridGroupManager, reported as raw values rather than through
     * DTTaskManager. A zero errcode counts as success, and the model's version and the version
     * cache are set only if the group is found.
     */
    public void onUpdateSmsGroupHdImageResponse(long errcode, long smsGroupId, int hdVer) {
        TZLog.d(tag, " onUpdateSmsGroupHdImageResponse  id " + smsGroupId + " hdVer " + hdVer);
        if (errcode == 0) {
            DTHdImageInfo info = mUploadingCache.get(smsGroupId);
            if (info != null) {
                // set hd version
                GroupModel model = HybridGroupManager.getInstance().getGroupById(smsGroupId);
                if (model != null) {
                    model.setHdHeadImgVersion(hdVer);
                    addHdImageVersionCacheAll(smsGroupId, hdVer, hdVer);
                }
                DBContactManager.updateUserOrGroupHdImageAsync(smsGroupId, hdVer, info.smallImage, info.bigImage);
                DBContactManager.syncHdVersionToDisplayVersionInDB(smsGroupId);
                uploadCompleteTodo(smsGroupId);
            }
        } else {
            DTHdImageInfo info = mUploadingCache.get(smsGroupId);
            if (info != null) {
                ImageUploaderListener l = info.mUploaderListener;
                if (l != null) {
                    l.onImageUploaderCanceled(info.userOrGroupId);
                }
            }
            uploadCancelTodo(smsGroupId);
        }
    }

    /**
     * User counterpart of onUpdateGroupHdImageResponse, with one extra step after the upload
     * finishes.
     */
    public void onUpdateUserHdImageResponse(DTUpdateUserHdImageResponse resp) {
        TZLog.i(tag, "onUpdateUserHdImageResponse  id " + resp.userId + " hdver " + resp.hdVer);
        if (resp.getErrCode() == 0) {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), true);
            DTHdImageInfo info = mUploadingCache.get(resp.userId);
            if (info != null) {
                DBContactManager.updateUserOrGroupHdImageAsync(resp.userId, resp.hdVer, info.smallImage, info.bigImage);
                DBContactManager.syncHdVersionToDisplayVersionInDB(resp.userId);
                syncHdHeadImagVersionToMgrCache(info, resp.userId, resp.hdVer);
                uploadCompleteTodo(resp.userId);
                // Must come after uploadCompleteTodo, which renames the uploaded small image into
                // the standard size-2 path that uploadUserOldHeaderImg reads.
                uploadUserOldHeaderImg(resp.userId);
            }
        } else {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), false);
            DTHdImageInfo info = mUploadingCache.get(resp.userId);
            if (info != null) {
                ImageUploaderListener l = info.mUploaderListener;
                if (l != null) {
                    l.onImageUploaderCanceled(info.userOrGroupId);
                }
            }
            uploadCancelTodo(resp.userId);
            TZLog.i(tag, "onUpdateUserHdImageResponse failed !");
        }
    }

    /**
     * Sends the current standard small image again through the older head-image command. It
     * returns if no file exists there. The bitmap is cropped, turned into bytes and Base64-encoded
     * with flag 0, and any Throwable on the way is swallowed.
     */
    private void uploadUserOldHeaderImg(long userId) {
        TZLog.d(tag, "upload head image for old " + userId);
        String localPath = HeadImgMgr.getInstance().generateDstFilePathStr(HeaderType.Elrania, userId, 2);
        if (!checkHdImageExists(localPath)) {
            return;
        }
        try {
            byte[] imageBytes = ToolsForImage.bitmap2Bytes(ToolsForImage.getDefaultCropedBitmap(localPath));
            DTUpdateMyHeadImgCmd cmd = new DTUpdateMyHeadImgCmd();
            cmd.base64_imgStr = TZBase64.encode(imageBytes, 0);
            TZLog.d(tag, " updateMyHeadImg DTUpdateMyHeadImgCmd ");
            TpClient.getInstance().updateMyHeadImg(cmd);
        } catch (Throwable e) {
            // failures here are ignored
        }
    }

    /**
     * Server reply to a user URL lookup. With hdVer of 1 or more, URLs and version go to the
     * database, the version cache is updated, and a small-image download is started with the
     * pending listener. An hdVer of 0 or an error instead cancels the lookup.
     */
    public void onGetUserHdImageResponse(DTGetUserHdImageResponse resp) {
        long userId = resp.userId;
        int hdVer = resp.hdVer;
        TZLog.d(tag, " sync user url in server to local db response " + resp.toString());
        TZLog.d(tag, "onGetUserHdImageResponse id " + userId + " hdver " + hdVer);
        TZLog.d(tag, " smallImage: " + resp.smallImage);
        TZLog.d(tag, " bigImage: " + resp.bigImage);

        if (resp.getErrCode() == 0) {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), true);
            if (hdVer >= 1) {
                // hdVer >= 1, exist one image which can be download
                DBContactManager.updateUserOrGroupHdImageAsync(userId, hdVer, resp.smallImage, resp.bigImage);
                // May be null when the lookup came from startGetMyHdImageUrlTask, which stores no
                // entry; the version sync then sets both hdVer and displayVer.
                DTHdImageInfo info = mGettingInfoCache.get(userId);
                // refresh version in cache and HybridGroupModel & User model
                syncHdHeadImagVersionToMgrCache(info, userId, hdVer);
                // add to download cache
                if (info == null) {
                    // A fresh info has no listener, so downloadHdImage receives null for it.
                    info = new DTHdImageInfo(CATEGORY_USER);
                    info.headerType = HeaderType.Elrania;
                    info.userOrGroupId = userId;
                }
                // Only the small image is fetched from a lookup; the big URL is stored on the info
                // but no download is started for it here.
                info.imageSize = 2;
                info.hdVer = hdVer;
                info.smallImage = resp.smallImage;
                info.bigImage = resp.bigImage;
                downloadHdImage(info, info.mDownloaderListener);
            } else {
                getUserUrlCancelTodo(userId);
            }
        } else {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), false);
            getUserUrlCancelTodo(userId);
            TZLog.i(tag, "onGetUserHdImageResponse failed !");
        }
    }

    /**
     * Tells the pending caller of a failed or empty lookup and drops the entry; also used for
     * group ids.
     */
    private void getUserUrlCancelTodo(long userId) {
        TZLog.d(tag, "getUserUrlCancelTodo " + userId);
        DTHdImageInfo info = mGettingInfoCache.get(userId);
        if (info != null) {
            ImageDownloaderListener l = info.mDownloaderListener;
            if (l != null) {
                l.onImageDownloaderCanceled(userId);
            }
            mGettingInfoCache.remove(Long.valueOf(userId));
        }
    }

    /**
     * Group counterpart of onGetUserHdImageResponse; a missing lookup entry yields a
     * CATEGORY_GROUP info, so the finished download sends the group-list broadcast.
     */
    public void onGetGroupHdImageResponse(DTGetGroupHdImageResponse resp) {
        long groupId = resp.groupId;
        int hdVer = resp.hdVer;
        String smallImg = resp.smallImage;
        String bigImg = resp.bigImage;
        TZLog.d(tag, " sync group url in server to local db response ");
        TZLog.d(tag, "onGetGroupHdImageResponse id " + groupId + " hdver " + hdVer);
        TZLog.d(tag, " smallImage: " + smallImg);
        TZLog.d(tag, " bigImage: " + bigImg);

        if (resp.getErrCode() == 0) {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), true);
            if (hdVer >= 1) {
                // hdVer >= 1, exist one image which can be download
                DBContactManager.updateUserOrGroupHdImageAsync(groupId, hdVer, smallImg, bigImg);
                DTHdImageInfo info = mGettingInfoCache.get(groupId);
                // refresh version in cache and HybridGroupModel & User model
                syncHdHeadImagVersionToMgrCache(info, groupId, hdVer);
                // add to download cache
                if (info == null) {
                    info = new DTHdImageInfo(CATEGORY_GROUP);
                    info.headerType = HeaderType.Elrania;
                    info.userOrGroupId = groupId;
                }
                info.imageSize = 2;
                info.hdVer = hdVer;
                info.smallImage = smallImg;
                info.bigImage = bigImg;
                downloadHdImage(info, info.mDownloaderListener);
            } else {
                getUserUrlCancelTodo(groupId);
            }
        } else {
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), false);
            getUserUrlCancelTodo(groupId);
            TZLog.i(tag, "onGetGroupHdImageResponse failed !");
        }

    }

    /**
     * Steps the upload chain after each S3 part. After the small part (size 2) the same info is
     * switched to size 1 and the big file is uploaded on the current thread. After the big part
     * (size 1) the server update is posted to the main thread. Any other size does nothing.
     */
    public void onS3UploadComplete(final DTHdImageInfo tmpResponse) {
        if (tmpResponse == null) {
            return;
        }
        TZLog.d(tag, "onS3UploadComplete: id " + tmpResponse.userOrGroupId + " imagesize " + DTHdImageInfo.descImageSize(tmpResponse.imageSize) + " category " + DTHdImageInfo.descCategory(tmpResponse.category));
        int size = tmpResponse.imageSize;
        if (size == 2) {
            TZLog.d(tag, "onS3UploadComplete: img_size_small");
            // The info is cached before the next step so server responses and cancels can find the
            // paths and listener by id.
            addInfoToUploadCache(tmpResponse);
            tmpResponse.imageSize = 1;
            uploadHeadImage(tmpResponse);
        } else if (size == 1) {
            TZLog.d(tag, "onS3UploadComplete: img_size_big");
            addInfoToUploadCache(tmpResponse);
            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    NewUpdateHdImageUrlTask(tmpResponse);
                }
            });
        }
        TZLog.d(tag, "onS3UploadCompleteEnd");
    }

    /**
     * Returns null for an unknown id; callers treat null as no version known.
     */
    public DTHdImageVer getHdImageVersionCache(long userOrGroupId) {
        if (this.mHdImageVersionCache == null) {
            return null;
        }
        return this.mHdImageVersionCache.get(userOrGroupId);
    }

    /**
     * Updates fields of an existing DTHdImageVer in place, as the type selects; for a new id it
     * stores a new entry with both values. For example a new id with type 1, hdVer 4 and
     * displayVer 2 is stored as 4 and 2.
     */
    public void addHdImageVersionCache(long userOrGroupId, int hdVer, int displayVer, int type) {
        DTHdImageVer ver = mHdImageVersionCache.get(userOrGroupId);
        if (ver != null) {
            if (type == HDVERSION_TYPE_HDVER) {
                ver.hdVer = hdVer;
            } else if (type == HDVERSION_TYPE_DISPLAY) {
                ver.displayVer = displayVer;
            } else if (type == HDVERSION_TYPE_ALL) {
                ver.hdVer = hdVer;
                ver.displayVer = displayVer;
            }
        } else {
            DTHdImageVer temp = new DTHdImageVer(userOrGroupId, hdVer, displayVer);
            mHdImageVersionCache.put(userOrGroupId, temp);
        }
        TZLog.d(tag, " mHdImageVersionCache.size=" + mHdImageVersionCache.size());
    }

    public void addHdImageVersionCacheAll(long userOrGroupId, int hdVer, int displayVer) {
        addHdImageVersionCache(userOrGroupId, hdVer, displayVer, HDVERSION_TYPE_ALL);
    }

    /**
     * Marks the newest version as the one held locally; no effect for an id without an entry.
     */
    public void syncHdVersionToDisplayVersionInCache(long userOrGroupId) {
        DTHdImageVer ver = mHdImageVersionCache.get(userOrGroupId);
        if (ver != null) {
            ver.displayVer = ver.hdVer;
        }
    }

    /**
     * The database step runs first; the retry pass then iterates whatever mHdImageVersionCache
     * holds.
     */
    public void initialize() {
        DBContactManager.initHdimageVersionList();
        checkDownloadFailedAndContinueDownload();
    }

    /**
     * Retries downloads left unfinished: each id whose hdVer differs from displayVer goes through
     * refreshSmallHdImage, called directly on the calling thread, so the same guards apply.
     * ConcurrentHashMap iterators do not throw ConcurrentModificationException if entries change
     * during the loop.
     */
    private void checkDownloadFailedAndContinueDownload() {
        TZLog.d(tag, "..................checkDownloadFailedAndContinueDownload ");
        Set<Long> keys = mHdImageVersionCache.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            long userOrGroupId = ((Long) it.next()).longValue();
            DTHdImageVer ver = mHdImageVersionCache.get(userOrGroupId);
            TZLog.d(tag, "----------------------id " + userOrGroupId + " hdver " + ver.hdVer + " displayver " + ver.displayVer);
            if (ver.hdVer != ver.displayVer) {
                refreshSmallHdImage(userOrGroupId, HeaderType.Elrania);
            }
        }
    }

    /**
     * Matches size as well as id; for example while a big (size 1) download runs,
     * isDownloading(id, 2) returns false.
     */
    public boolean isDownloading(long userOrGroup, int imageSize) {
        DTHdImageInfo info = mDownloadCache.get(userOrGroup);
        if (info != null && info.imageSize == imageSize) {
            return true;
        }
        return false;
    }

    /**
     * Updates the version cache and the in-memory model for a new server version. With a pending
     * lookup only hdVer changes, so displayVer waits for the download; otherwise both become
     * hdVer. A null info updates the cache only.
     */
    private void syncHdHeadImagVersionToMgrCache(DTHdImageInfo info, long userOrGroupId, int hdVer) {
        TZLog.d(tag, "syncHdHeadImagVersionToMgrCache id " + userOrGroupId + " hdVer " + hdVer);
        DTHdImageInfo getInfo = mGettingInfoCache.get(userOrGroupId);
        if (getInfo != null) {
            addHdImageVersionCache(userOrGroupId, hdVer, hdVer, HDVERSION_TYPE_HDVER);
        } else {
            addHdImageVersionCacheAll(userOrGroupId, hdVer, hdVer);
        }

        if (info != null) {
            // The current user's own image updates the profile version and posts a
            // ProfileHdImgUploadCompletedEvent on the default EventBus whatever the category.
            if (info.userOrGroupId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                TZLog.d(tag, "refresh MyProfile " + userOrGroupId + " hdver:" + hdVer);
                MyProfileMgr.getMyProfile().hdHeadImgVersion = hdVer;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileHdImgUploadCompletedEvent(hdVer));
            } else {
                // A followed user also gets the downloaded flag set to 1 in memory and in the
                // follow-list database.
                if (info.category == CATEGORY_FOLLOW) {
                    TZLog.d(tag, "refresh Follow User " + userOrGroupId + " hdver:" + hdVer);
                    DTFollowerInfo follow = FollowListMgr.getInstance().getFollowInfo(userOrGroupId);
                    if (follow != null) {
                        follow.hdHeadImgVersion = hdVer;
                        follow.isHeadimgDownloadSucess = 1;
                        FollowListDBUtil.updateFollowLoadImgSuccessDB(follow.userID, 1);
                    }
                } else if (info.category == CATEGORY_USER) {
                    DTFriend user = ContactDataMgr.getInstance().getDTFriend(userOrGroupId);
                    if (user != null) {
                        TZLog.d(tag, "refresh User " + userOrGroupId + " hdver:" + hdVer);
                        user.hdHeadImgVersion = hdVer;
                    }
                } else if (info.category == CATEGORY_GROUP) {
                    // The group is looked up in ContactDataMgr first and in HybridGroupManager
                    // only if not found there.
                    GroupModel group = ContactDataMgr.getInstance().getGroupModelByGroupId(userOrGroupId);
                    if (group != null) {
                        TZLog.d(tag, "refresh Group " + userOrGroupId + " hdver:" + hdVer);
                        group.setHdHeadImgVersion(hdVer);
                    } else {
                        group = HybridGroupManager.getInstance().getGroupById(userOrGroupId);
                        if (group != null) {
                            group.setHdHeadImgVersion(hdVer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one refresh action: the group list for CATEGORY_GROUP, then the own-profile action for
     * the current user's id, then the follow list for CATEGORY_FOLLOW, and the friend list for
     * anything else. Each intent carries the id as "userOrGroupId".
     */
    private void sendRefreshBroadcast(int category, long userOrGroupId) {
        Intent intent = new Intent();
        intent.putExtra("userOrGroupId", userOrGroupId);

        if (category == CATEGORY_GROUP) {
            TZLog.d(tag, "refresh UI REFRESH_GROUPLIST_HEADIMG");
            intent.setAction(BroadcastAction.REFRESH_GROUPLIST_HEADIMG);
            DTApplication.getInstance().sendBroadcast(intent);
        } else {
            if (userOrGroupId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                TZLog.d(tag, "refresh UI DOWNLOAD_MYPROFILE_COMPLETE");
                intent.setAction(BroadcastAction.DOWNLOAD_MYPROFILE_COMPLETE);
                DTApplication.getInstance().sendBroadcast(intent);
            } else {
                if (category == CATEGORY_FOLLOW) {
                    TZLog.d(tag, "refresh UI REFRESH_FOLLOWLIST_HEADIMG");
                    intent.setAction(BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG);
                    DTApplication.getInstance().sendBroadcast(intent);
                } else {
                    TZLog.d(tag, "refresh UI REFRESH_FRIENDLIST_HEADIMG");
                    intent.setAction(BroadcastAction.REFRESH_FRIENDLIST_HEADIMG);
                    DTApplication.getInstance().sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Deletes every file for the id that clearOldHdImageFile finds, the two standard paths
     * included.
     */
    public void clearUserOrGroupHdImageFile(long userOrGroupId) {
        clearOldHdImageFile(userOrGroupId, true);
    }

    /**
     * The directory is the standard small-image path up to its last '/'; if there is no '/' past
     * the first character, nothing is deleted. Each path that DTClearCache.findSimilarPath returns
     * for the id is deleted, except the standard small and big paths when bDelAll is false. For
     * example with bDelAll false and the results [standard small, other file], only the other file
     * is deleted.
     */
    private void clearOldHdImageFile(long userOrGroupId, boolean bDelAll) {
        TZLog.d(tag, "clearOldHdImageFile: id " + userOrGroupId + " bDelAll: " + bDelAll);
        String dispalyImage = HeadImgMgr.getInstance().generateDstFilePathStr(HeaderType.Elrania, userOrGroupId, 2);
        String targetLocalBigImage = HeadImgMgr.getInstance().generateDstFilePathStr(HeaderType.Elrania, userOrGroupId, 1);
        String basePath = null;
        int index = dispalyImage.lastIndexOf('/');
        if (index > 0) {
            basePath = dispalyImage.substring(0, index);
            TZLog.d(tag, "basePath: " + basePath);
        }
        if (basePath != null) {
            ArrayList<String> allPaths = DTClearCache.findSimilarPath(basePath, String.valueOf(userOrGroupId));
            if (allPaths != null) {
                TZLog.d(tag, "allPaths.size=" + allPaths.size());
                for (int i = 0; i < allPaths.size(); i++) {
                    String path = allPaths.get(i);
                    if (path.equals(dispalyImage) || path.equals(targetLocalBigImage)) {
                        if (bDelAll) {
                            TZLog.i(tag, "delete all file:" + path);
                            try {
                                FileUtil.deleteFile(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            TZLog.d(tag, "ignore file:" + path);
                        }
                    } else {
                        TZLog.i(tag, "delete file:" + path);
                        try {
                            FileUtil.deleteFile(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
