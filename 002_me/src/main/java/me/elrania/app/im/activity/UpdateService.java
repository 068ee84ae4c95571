/*
 * Downloads an app package in the background, shows its progress in a notification, and offers it
 * for install only if its signing certificates match the running app's. onStartCommand prepares
 * the target file and the notification, then startDownload runs downloadFile on a worker thread
 * and reports to a Handler with message 1 for success or 0 for failure. downloadFile and the
 * handler share the notification builder, the custom RemoteViews and pendingIntent, so
 * initNotification must run before the download starts. On success the notification's tap action
 * becomes an install intent for the file; on failure the file is deleted and the notification says
 * so; in both cases the service stops itself.
 */
package me.elrania.app.im.activity;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

import okhttp3.Response;

import app.base.account.AccountActivity;
import app.base.util.ApkFileHelper;
import app.base.util.ChannelTypes;
import app.base.util.NotificationChannelHelper;
import app.base.util.StorageFolders;
import me.elrania.app.im.util.NougatTools;
import me.elrania.app.im.util.Global;

public class UpdateService extends Service {
    public Intent downloadIntent;
    public String apkFileName = "Talkly.apk";
    // 通知栏跳转Intent
    public PendingIntent pendingIntent;
    /**
     * All updates reuse this id, so progress, success and failure replace one notification instead
     * of stacking.
     */
    public int notificationId = 0;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notificationManager;
    public RemoteViews remoteViews;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent ends the service without downloading anything.
        if (intent == null) {
            this.stopSelf();
            return START_NOT_STICKY;
        }
        // The target file must be set up before startDownload, whose worker and handler both read
        // ApkFileHelper.apkFile.
        ApkFileHelper.initApkFile(apkFileName, StorageFolders.downloadFolder);

        initNotification();
        startDownload();


        return super.onStartCommand(intent, flags, startId);
    }

    public void startDownload() {
        // Messages are handled on the thread that created this Handler, the main thread for
        // onStartCommand, while the download itself runs on the worker below.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // The view intent goes through NougatTools with the package archive type,
                        // and the returned intent is the one wrapped in the tap action.
                        Intent tempIntend = NougatTools.formatFileProviderIntent(UpdateService.this, ApkFileHelper.apkFile, intent, "application/vnd.android.package-archive");
                        tempIntend.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, tempIntend, 0);
                        notificationBuilder.setContentTitle(apkFileName);
                        notificationBuilder.setContentText("下载成功，点击安装");
                        notificationBuilder.setContentIntent(pendingIntent);

                        notificationManager.notify(notificationId, notificationBuilder.build());
                        stopSelf();
                        break;
                    // Failure has no break and falls through to default, so it also stops the
                    // service after updating the notification.
                    case 0:
                        notificationBuilder.setContentTitle(apkFileName);
                        notificationBuilder.setContentText("下载失败");
                        notificationManager.notify(notificationId, notificationBuilder.build());


                    default:
                        stopSelf();
                        break;
                }

            }
        };
        // One message object is filled on the worker and sent from whichever path the download
        // takes.
        final Message msg = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long l = downloadFile("http://talkly.example/androidtest/apk/TalklyForAndroid.apk", ApkFileHelper.apkFile.toString());
                    // A positive size is checked for its signature. A short download returns 0,
                    // and its partial file is deleted before failure is reported.
                    if (l > 0) {
                        if (isSignedLikeThisApp(ApkFileHelper.apkFile.toString())) {
                            msg.what = 1;
                        } else {
                            TZLog.i("UpdateService", "apk signature mismatch");
                            new File(ApkFileHelper.apkFile.toString()).delete();
                            msg.what = 0;
                        }
                        handler.sendMessage(msg);
                    } else {
                        new File(ApkFileHelper.apkFile.toString()).delete();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as the one thrown for a 404, removes the partial file
                    // and reports failure just like a short download.
                    new File(ApkFileHelper.apkFile.toString()).delete();
                    msg.what = 0;
                    handler.sendMessage(msg);

                }
            }
        }).start();

    }

    /**
     * Returns true only when both signer lists are non-empty and equal as sets, so their order is
     * ignored but an extra or missing certificate on either side fails; any exception also yields
     * false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    public void initNotification() {
        notificationManager = NotificationManagerCompat.from(this);
        // The builder is tied to the update channel; on API 26 and later the same channel id is
        // also set explicitly below.
        notificationBuilder = new NotificationCompat.Builder(UpdateService.this, NotificationChannelHelper.getChannelId(ChannelTypes.UPDATE.getKey()));

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
        notificationBuilder.setLargeIcon(bitmap);// 设置大图标
        notificationBuilder.setSmallIcon(R.drawable.icon);// 设置小图

        notificationBuilder.setTicker("开始下载");// 设置在status bar上显示的提示文字
        remoteViews = new RemoteViews(getPackageName(), R.layout.update_notification_item);
        // 在Notification的布局上显示文字信息
        remoteViews.setTextViewText(R.id.notificationTitle, "正在下载...");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        // 在Notification的布局上显示进度
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        // 把自定义的Notification布局设置给系统的Notification
        notificationBuilder.setCustomContentView(remoteViews);
        // While the download runs, tapping the notification opens the launcher activity; the
        // handler replaces this tap action on success.
        downloadIntent = new Intent(UpdateService.this, AccountActivity.launcherActivityClass);
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, downloadIntent, 0);
        notificationBuilder.setContentIntent(pendingIntent);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(NotificationChannelHelper.getChannelId(ChannelTypes.UPDATE.getKey()));
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    /**
     * Downloads url into the given file and updates the progress notification.
     *
     * @return the total size (the received size if none was announced), or 0 if fewer bytes than
     * announced were received
     */
    public long downloadFile(String url, String folder) throws Exception {
        long totalSize = 0;
        long downloadCount = 0;
        long updateCount = 0;
        Response resp = null;
        OutputStream os = null;
        try {
        resp = OkHttpUtils
                .get()
                .url(url)
                .build().connTimeOut(Global.TimeOut)
                .readTimeOut(Global.TimeOut)
                .execute();
        InputStream is = resp.body().byteStream();
        // contentLength is -1 when the server announces no length; the progress and return checks
        // below handle that case.
        totalSize = resp.body().contentLength();
        TZLog.i("UpdateService", "totalSize=" + totalSize);
        // Only a 404 is rejected here, after the body is opened; the exception passes through the
        // finally block to the caller.
        if (resp.code() == 404) {
            throw new Exception("fail!");
        }
        // false means the file is overwritten, not appended to.
        os = new FileOutputStream(folder,
                false);
        byte[] buffer = new byte[1024];
        int readsize = 0;
        while ((readsize = is.read(buffer)) != -1) {
            os.write(buffer, 0, readsize);
            downloadCount += readsize;
            TZLog.i("UpdateService", "updateCount=" + updateCount + "...downloadCount=" + downloadCount);

            // The first chunk always moves the shown percent to 5, and each later step adds 5 only
            // once the real percent is at least 5 above the shown value. With totalSize 100000 and
            // 1024-byte reads, the real percent reaches 10 at 10240 bytes, and the display moves
            // to 10. With totalSize -1 the quotient is negative, so only the first step fires.
            if (updateCount == 0 || (downloadCount * 100 / totalSize - 5) >= updateCount) {
                updateCount += 5;

                // 改变通知栏
                notificationBuilder.setContentTitle("正在下载...");
                notificationBuilder.setContentText(updateCount + "%");
                notificationBuilder.setContentIntent(pendingIntent);

                // 这里相当于修改了系统notification的布局子控件
                remoteViews.setTextViewText(R.id.notificationPercent, updateCount + "%");
                remoteViews.setProgressBar(R.id.notificationProgress, 100, (int) updateCount, false);
                // 将notification的应用设置为自定义布局
                notificationManager.notify(notificationId, notificationBuilder.build());
            }

        }
        // A body that ended early returns 0, which startDownload treats as failure; with an
        // unknown length of -1 this check never triggers.
        if (downloadCount < totalSize) {
            return 0;
        }

        // For an unknown length the byte count read is returned, so any non-empty body counts as a
        // positive size.
        return totalSize < 0 ? downloadCount : totalSize;
        } finally {
            // The nested finally closes the response even if closing the output stream throws.
            try {
                if (os != null) {
                    os.close();
                }
            } finally {
                if (resp != null) {
                    resp.close();
                }
            }
        }
    }

}
