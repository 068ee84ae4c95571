/*
 * startDownload runs download on a new thread per call, then posts the completion to the main
 * looper, so the listener runs on the main thread after download returns, whether it succeeded or
 * not. download streams the image into a ".tmp" file beside the target and renames it over the
 * target only after the whole body was copied, so the target path never holds a partial image.
 */
package me.elrania.app.im.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.elrania.app.im.manager.ChatSettingMgr;
import me.syvovik.app.im.log.TZLog;

/**
 * Downloads one conversation's chat background into its file
 * (ChatSettingMgr.getChatBgSaveFilePath) and tells its listener on the main thread when done.
 */
public class BackGroundImageDownloader {

    private static final String TAG = "BackGroundImageDownloader";

    public interface BackGroundImageDownloaderListener {
        void onBackGroundImageDownloaderComplete(String conUserId);
    }

    private final String conUserId;
    private final String imageUrl;
    /**
     * Not final: it is read when the posted runnable runs on the main thread, so the listener set
     * last before then is the one told; null means no one is told.
     */
    private BackGroundImageDownloaderListener listener;

    public BackGroundImageDownloader(String conUserId, String imageUrl) {
        this.conUserId = conUserId;
        this.imageUrl = imageUrl;
    }

    public void setListener(BackGroundImageDownloaderListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBackGroundImageDownloaderComplete(conUserId);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private void download() {
        File file = new File(ChatSettingMgr.getInstance().getChatBgSaveFilePath(conUserId));
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            // A path without a directory part has no parent, so mkdirs is skipped rather than
            // called on null.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(file)) {
                TZLog.e(TAG, "could not save the background of " + conUserId);
            }
        } catch (Exception e) {
            TZLog.e(TAG, "download " + imageUrl + " failed: " + e);
            // Removes a partial copy left by a failed read or write.
            tmp.delete();
        } finally {
            // Runs on success and failure alike; connection is still null when the failure came
            // before it was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
