/*
 * Resolves the source in two steps: a url recorded under the key by NewS3FileUploader in this
 * process wins over the url built in the constructor, and then the native core's stored copy of
 * that url is read if it has one, otherwise an HTTP connection is opened. startDownload runs on
 * the caller's thread. stopDownload from another thread ends the copy loop after the current
 * buffer. The listener is read once at the start, so release during a download does not stop its
 * callbacks.
 */
package me.elrania.app.im.cdn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;

/**
 * Downloads a file from the server's file storage into a local path: startDownload blocks until
 * the file is there (onDownloadComplete) and reports progress in percent. A file the native core
 * stores is copied from it; any other url is fetched over HTTP. A stop or a failure ends with
 * onDownloadCanceled.
 */
public class S3FileDownloader {
    private static final String TAG = "S3FileDownloader";
    private static final int TIME_OUT = 30 * 1000;

    public interface S3FileDownloaderListener {
        void onDownloadProgress(int progress);

        void onDownloadComplete();

        void onDownloadCanceled();
    }

    private final String localPath;
    private final String url;
    private final String key;
    private S3FileDownloaderListener listener;
    private volatile boolean canceled;

    public S3FileDownloader(String localPath, String url) {
        this.localPath = localPath;
        this.url = url;
        this.key = null;
    }

    /**
     * The object stored under key (below rootUrl, for userId).
     */
    public S3FileDownloader(String localPath, String rootUrl, String key, String userId) {
        this.localPath = localPath;
        // With no rootUrl the key alone serves as the url; rootUrl "r" and key "a/b.jpg" give
        // "r/a/b.jpg".
        this.url = rootUrl == null ? key : rootUrl + "/" + key;
        this.key = key;
    }

    public void setDownloaderListener(S3FileDownloaderListener listener) {
        this.listener = listener;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void stopDownload() {
        canceled = true;
    }

    public void startDownload() {
        S3FileDownloaderListener l = listener;
        // The key is only looked up when this downloader was built with one.
        String storedUrl = key != null && NewS3FileUploader.KEY_URLS.containsKey(key) ? NewS3FileUploader.KEY_URLS.get(key) : url;
        String stored = storedUrl == null ? null : TzimCore.getInstance().getStoredFile(storedUrl);
        File target = new File(localPath);
        // The mkdirs result is not checked; a folder that cannot be made shows up when the output
        // file is opened.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            InputStream in;
            long total;
            if (stored != null) {
                in = new FileInputStream(stored);
                total = new File(stored).length();
            } else {
                conn = (HttpURLConnection) new URL(storedUrl).openConnection();
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                in = conn.getInputStream();
                // getContentLength is -1 when no length is sent, and the total > 0 guard then
                // skips progress reports.
                total = conn.getContentLength();
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int len;
                while (!canceled && (len = input.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (l != null && total > 0) {
                        // Long arithmetic keeps large files from overflowing; 4096 of 16384 bytes
                        // gives 25.
                        l.onDownloadProgress((int) (done * 100 / total));
                    }
                }
            }
        } catch (Exception e) {
            TZLog.e(TAG, "download " + storedUrl + " failed " + e);
            // Any failure, including a null url that new URL rejects, is reported as a cancel.
            canceled = true;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A stop during the copy leaves a partial file at localPath and ends with
        // onDownloadCanceled.
        if (l != null) {
            if (canceled) {
                l.onDownloadCanceled();
            } else {
                l.onDownloadComplete();
            }
        }
    }

    public void release() {
        listener = null;
    }
}
