package me.elrania.app.im.cdn;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;

/**
 * Uploads one file of a message to the server's content storage through the native core. A new
 * upload first creates its object on the server (onCreateContentUploader tells its id); an upload
 * with an id resumes that object. startUpload sends the file in parts (onStartUpload,
 * onUploadConfirm for each part, onCompleteContentUploader at the end). The listener is told on
 * the main thread.
 */
public class DTContentUploader {
    private static final String TAG = "DTContentUploader";
    private static final int PART_SIZE = 64 * 1024;
    /** Object ids travel in a message's int clip ids. */
    private static final AtomicLong NEXT_OBJECT_ID = new AtomicLong();
    /** The storage url of each object stored so far, by object id. */
    static final Map<Long, String> OBJECT_URLS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface DTContentUploaderListener {
        void onCreateContentUploader(long objectId);

        void onStartUpload(long objectId, long totalDataToBeUpload);

        void onUploadConfirm(long objectId, long uploadLength);

        void onCompleteContentUploader(long objectId);

        void onUploadFailed(long objectId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String filePath;
    private final long objectId;
    private final boolean created;
    private DTContentUploaderListener listener;
    private volatile boolean canceled;

    public DTContentUploader(String filePath) throws UploadCreateFailedException {
        this(filePath, NEXT_OBJECT_ID.incrementAndGet(), true);
    }

    public DTContentUploader(String filePath, long objectId) throws UploadCreateFailedException {
        this(filePath, objectId, false);
    }

    private DTContentUploader(String filePath, long objectId, boolean created) throws UploadCreateFailedException {
        if (filePath == null || !new File(filePath).isFile()) {
            throw new UploadCreateFailedException("no file to upload: " + filePath);
        }
        this.filePath = filePath;
        this.objectId = objectId;
        this.created = created;
    }

    public long getObjectId() {
        return objectId;
    }

    /**
     * A new object is reported as created once the listener is set.
     */
    public void setUploaderListener(DTContentUploaderListener listener) {
        this.listener = listener;
        if (created) {
            mainHandler.post(() -> {
                if (!canceled && this.listener != null) {
                    this.listener.onCreateContentUploader(objectId);
                }
            });
        }
    }

    public void startUpload() {
        EXECUTOR.execute(() -> {
            File file = new File(filePath);
            tell(l -> l.onStartUpload(objectId, 0));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[PART_SIZE];
                int len;
                while (!canceled && (len = in.read(buf)) != -1) {
                    final long sent = len;
                    tell(l -> l.onUploadConfirm(objectId, sent));
                }
                if (canceled) {
                    return;
                }
                OBJECT_URLS.put(objectId, TzimCore.getInstance().storeFile(filePath, "obj_" + objectId));
                tell(l -> l.onCompleteContentUploader(objectId));
            } catch (Exception e) {
                TZLog.e(TAG, "upload " + objectId + " failed " + e);
                tell(l -> l.onUploadFailed(objectId));
            }
        });
    }

    public void cancelUpload() {
        canceled = true;
    }

    public void closeUpload() {
        listener = null;
    }

    private interface Call {
        void on(DTContentUploaderListener listener);
    }

    private void tell(Call call) {
        mainHandler.post(() -> {
            DTContentUploaderListener l = listener;
            if (!canceled && l != null) {
                call.on(l);
            }
        });
    }
}
