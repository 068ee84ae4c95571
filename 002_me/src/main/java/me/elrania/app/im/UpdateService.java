/*
 * Shows a custom download notification with a progress bar and percent text. Each start with a
 * non-null intent prepares the target APK file in the app directory and posts the notification at
 * 0%. It then starts a thread that only sends a message to a handler, and the handler cancels that
 * same notification. downloadFile streams a URL to a file path and updates the notification in
 * steps of 5%, using the notification fields that showDownloadNotification sets.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.elrania.app.im.route.ActivityRouter;
import me.elrania.app.im.util.DownloadUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.ImageCompressConfig;

public class UpdateService extends Service {
    String apkName = "ExampleApp.apk";
    /**
     * notify and cancel share this id, so every update replaces the same notification.
     */
    int notificationId = 0;
    Notification notification;
    NotificationManager notificationManager;
    RemoteViews notificationView;
    Intent launchIntent;
    PendingIntent contentPendingIntent;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent ends the service, which asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DownloadUtil.prepareTargetFile(apkName, FileUtil.APP_DIR);
        showDownloadNotification();
        startDownloadThread();
        return super.onStartCommand(intent, flags, startId);
    }

    public void startDownloadThread() {
        // The handler belongs to the thread running onStartCommand, so the cancel runs on that
        // thread even though the message is sent from the new thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                notificationManager.cancel(notificationId);
            }
        };

        final Message message = new Message();

        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(message);
            }
        }).start();
    }

    public void showDownloadNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.tickerText = "开始下载";

        // 自定义布局: 刷新UI
        notificationView = new RemoteViews(getPackageName(), R.layout.update_notification_item);
        notificationView.setTextViewText(R.id.notificationTitle, "正在下载...");
        notificationView.setTextViewText(R.id.notificationPercent, "0%");
        // The maximum is 100 and indeterminate is false, so progress values are read as a
        // percentage.
        notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = notificationView;

        launchIntent = new Intent(UpdateService.this, ActivityRouter.MAIN_ACTIVITY);
        // Tapping the notification opens the main activity given by ActivityRouter.
        contentPendingIntent = PendingIntent.getActivity(UpdateService.this, 0, launchIntent, 0);

        notification.contentIntent = contentPendingIntent;
        notificationManager.notify(notificationId, notification);
    }

    public long downloadFile(final String downloadUrl, final String savePath)
            throws Exception {
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(ImageCompressConfig.CONNECT_TIMEOUT);
        conn.setReadTimeout(ImageCompressConfig.CONNECT_TIMEOUT);
        // Content length is -1 when the server sends none. In that case only the first read moves
        // the progress, and the final check returns -1.
        int fileSize = conn.getContentLength();
        InputStream input = null;
        OutputStream output = null;
        try {
            // Only a 404 is turned into an exception here. Other response codes go on to
            // getInputStream.
            if (conn.getResponseCode() == 404) {
                throw new Exception("fail!");
            } else {
                input = conn.getInputStream();
            }

            output = new FileOutputStream(savePath, false);
            byte[] buffer = new byte[1024];
            int readedBytes = 0;
            int percent = 0;
            int downloadedSize = 0;

            while ((readedBytes = input.read(buffer)) != -1) {
                output.write(buffer, 0, readedBytes);
                downloadedSize += readedBytes;
                // percent moves by at most 5 per read. For example, with a size of 10240 and
                // 1024-byte reads, the first read gives 5% because percent was 0. At 2048 bytes,
                // 20 - 5 = 15 >= 5 gives 10%, so the shown value can trail the real one. The 100L
                // keeps the multiply in long, so large sizes cannot overflow an int.
                if (percent == 0 || (fileSize > 0 && (downloadedSize * 100L / fileSize - 5) >= percent)) {
                    percent += 5;

                    //刷新进度条
                    notification.setLatestEventInfo(UpdateService.this, "正在下载...", percent + "%", contentPendingIntent);
                    notification.contentView = notificationView;
                    notificationView.setTextViewText(R.id.notificationPercent, percent + "%");
                    notificationView.setProgressBar(R.id.notificationProgress, 100, percent, false);
                    notificationManager.notify(notificationId, notification);
                }
            }

            // Returns fileSize when at least that many bytes arrived, and 0 otherwise.
            return downloadedSize >= fileSize ? fileSize : 0;
        } finally {
            // The nested finally blocks make sure the output is closed and the connection is
            // dropped even if closing the input throws.
            try {
                if (input != null) {
                    input.close();
                }
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
    }
}
