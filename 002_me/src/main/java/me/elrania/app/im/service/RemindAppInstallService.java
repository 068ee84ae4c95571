package me.elrania.app.im.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.StorageStats;

/**
 * Reminds the user to install an offer's app: on start it notes the traffic received and the storage
 * left, then after a while checks whether the clicked offers' apps were installed.
 */
public abstract class RemindAppInstallService extends Service {
    /** How long after the start the install check runs. */
    private static final long CHECK_DELAY = 60 * 1000;

    protected Gson gson = new Gson();
    protected long initialTraffic;
    protected long initialStorage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            remindInstallCheck();
        }
    };

    public abstract void remindInstallCheck();

    public static boolean isPackageInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            DTApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initialTraffic = StorageStats.getReceiveTotalTraffic();
        initialStorage = StorageStats.getExternalStorageLeft();
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_DELAY);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }
}
