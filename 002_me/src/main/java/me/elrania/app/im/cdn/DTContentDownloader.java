package me.elrania.app.im.cdn;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;

/**
 * Downloads one stored object of a message from the server's content storage through the native
 * core into a file of the given folder. A fresh download names the file after the object and the
 * file type; a resumed one writes on into the named file. Progress (onDownloadDataReceived), the
 * end (onDownloadComplete) and failure (onDownloadFailed) are told on the main thread.
 */
public class DTContentDownloader {
    private static final String TAG = "DTContentDownloader";
    private static final int PART_SIZE = 64 * 1024;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface DTContentDownloaderListener {
        void onDownloadDataReceived(long objectId, int size);

        void onDownloadComplete(long objectId);

        void onDownloadFailed(long objectId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long objectId;
    private final long size;
    private final String dirPath;
    private final String fileName;
    private DTContentDownloaderListener listener;
    private volatile boolean canceled;

    /**
     * A fresh download into dirPath; the file is named after the object with fileType as extension.
     * resume is false for a fresh download.
     */
    public DTContentDownloader(long objectId, long size, String dirPath, String fileType, boolean resume) throws FileNotFoundException {
        this(objectId, size, dirPath, objectId + "_" + System.currentTimeMillis() + "." + fileType);
    }

    /**
     * Resumes the download into the named file of dirPath.
     */
    public DTContentDownloader(long objectId, long size, String dirPath, String fileName) throws FileNotFoundException {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new FileNotFoundException("cannot create " + dirPath);
        }
        this.objectId = objectId;
        this.size = size;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setListener(DTContentDownloaderListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        EXECUTOR.execute(() -> {
            String url = DTContentUploader.OBJECT_URLS.get(objectId);
            String source = url == null ? null : TzimCore.getInstance().getStoredFile(url);
            if (source == null) {
                TZLog.e(TAG, "object " + objectId + " not found");
                tell(l -> l.onDownloadFailed(objectId));
                return;
            }
            File target = new File(dirPath, fileName);
            long have = target.exists() ? target.length() : 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target, have > 0)) {
                in.skip(have);
                byte[] buf = new byte[PART_SIZE];
                int len;
                while (!canceled && (len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    final int received = len;
                    tell(l -> l.onDownloadDataReceived(objectId, received));
                }
                if (!canceled) {
                    tell(l -> l.onDownloadComplete(objectId));
                }
            } catch (Exception e) {
                TZLog.e(TAG, "download " + objectId + " failed " + e);
                tell(l -> l.onDownloadFailed(objectId));
            }
        });
    }

    public void cancelDownload() {
        canceled = true;
    }

    public void closeDownload() {
        listener = null;
    }

    private interface Call {
        void on(DTContentDownloaderListener listener);
    }

    private void tell(Call call) {
        mainHandler.post(() -> {
            DTContentDownloaderListener l = listener;
            if (!canceled && l != null) {
                call.on(l);
            }
        });
    }
}
