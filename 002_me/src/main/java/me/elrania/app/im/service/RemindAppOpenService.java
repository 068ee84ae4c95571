/*
 * Scans running apps repeatedly on the main thread until the service is destroyed; subclasses
 * provide scanRunningApps. The running flag ensures one scan chain per service instance and stops
 * rescheduling after onDestroy.
 */
package me.elrania.app.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

/**
 * Reminds the user to open an offer's installed app: scans the running apps every scanIntervalMillis
 * until the service stops.
 */
public abstract class RemindAppOpenService extends Service {
    /**
     * Protected so a subclass can change the period; the next reschedule reads the new value.
     */
    protected long scanIntervalMillis = 3 * 1000;

    protected Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            // A run already queued when onDestroy cleared the flag returns without scanning.
            if (!running) {
                return;
            }
            scanRunningApps();
            // Checked again because scanRunningApps may have stopped the service while running.
            if (running) {
                handler.postDelayed(this, scanIntervalMillis);
            }
        }
    };

    public abstract void scanRunningApps();

    public static boolean isAppRunning(String packageName) {
        if (packageName == null) {
            return false;
        }
        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            if (packageName.equals(process.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands while scanning do not start a second chain.
        if (!running) {
            running = true;
            handler.postDelayed(scan, scanIntervalMillis);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(scan);
        super.onDestroy();
    }
}
