package me.elrania.app.im.cdn;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;

/**
 * Uploads a file to the server's file storage through the native core: startUpload blocks until
 * the file is stored and then tells the listener its url (onComplete), or onCanceled when the
 * upload was stopped or failed. The object is stored under the key given (a backup part), the name
 * set with setS3FileName, or else the file's name.
 */
public class NewS3FileUploader {
    private static final String TAG = "NewS3FileUploader";
    /** The url of each object stored under a key, for S3FileDownloader. */
    static final Map<String, String> KEY_URLS = new ConcurrentHashMap<>();

    public interface S3FileUploaderListener {
        void onUpdateProgress(int percent);

        void onComplete(String url);

        void onCanceled();
    }

    private final String filePath;
    private final boolean asyncMode;
    private String key;
    private String rootUrl;
    private String s3FileName;
    private int objectDomain;
    private int objectLifecycle;
    private boolean useShortDomain;
    private S3FileUploaderListener listener;
    private volatile boolean canceled;

    public NewS3FileUploader(String filePath, boolean asyncMode) {
        this.filePath = filePath;
        this.asyncMode = asyncMode;
    }

    /**
     * An upload stored under key (below rootUrl, for userId).
     */
    public NewS3FileUploader(String filePath, String rootUrl, String key, String userId, boolean asyncMode) {
        this(filePath, asyncMode);
        this.key = key;
        this.rootUrl = rootUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setS3FileName(String name) {
        this.s3FileName = name;
    }

    /** The kind of object (profile image, message content, ...) the server keeps it as. */
    public void setObjectDomain(int domain) {
        this.objectDomain = domain;
    }

    /** How long (in days) the server keeps the object. */
    public void setObjectLifecycle(int days) {
        this.objectLifecycle = days;
    }

    public void setUseShortDomain(boolean useShortDomain) {
        this.useShortDomain = useShortDomain;
    }

    public void SetS3FileUploaderListener(S3FileUploaderListener listener) {
        this.listener = listener;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void stopUpload() {
        canceled = true;
    }

    public void startUpload() {
        S3FileUploaderListener l = listener;
        if (canceled || filePath == null || !new File(filePath).isFile()) {
            TZLog.e(TAG, "startUpload no file " + filePath);
            canceled = true;
            if (l != null) {
                l.onCanceled();
            }
            return;
        }
        String name = key != null ? key : s3FileName;
        String url = rootUrl != null && key != null ? TzimCore.getInstance().storeObject(rootUrl, key, filePath) : TzimCore.getInstance().storeFile(filePath, name);
        if (key != null) {
            KEY_URLS.put(key, url);
        }
        TZLog.i(TAG, "stored " + filePath + " domain " + objectDomain + " lifecycle " + objectLifecycle + " at " + url);
        if (l != null) {
            l.onUpdateProgress(100);
            l.onComplete(url);
        }
    }

    public void close() {
        listener = null;
    }
}
