/*
 * startPing schedules the ping Runnable on the main looper every PING_INTERVAL (30,000 ms). Each
 * run calls TzimCore's heartbeat, logs how long that call took, then reposts itself. The pinging
 * flag stops startPing from queuing a second chain. stopPing clears it, and so does a run that
 * finds ConnectManager disconnected; either way the chain ends and a later startPing can begin
 * anew.
 */
package me.syvovik.app.im.ping;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;
import me.syvovik.im.core.connect.ConnectManager;

/**
 * Pings the edge server every PING_INTERVAL while the client is connected and logs each round trip
 * time; the pings stop when the connection is gone.
 */
public class PingManager {
    private static final String TAG = "PingManager";
    private static final long PING_INTERVAL = 30 * 1000;
    private static final PingManager instance = new PingManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pinging;

    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            if (!ConnectManager.INSTANCE.isConnected()) {
                pinging = false;
                return;
            }
            long start = SystemClock.elapsedRealtime();
            TzimCore.getInstance().heartbeat();
            TZLog.d(TAG, "ping " + (SystemClock.elapsedRealtime() - start) + " ms");
            handler.postDelayed(this, PING_INTERVAL);
        }
    };

    public static PingManager getInstance() {
        return instance;
    }

    public void startPing() {
        if (pinging) {
            return;
        }
        pinging = true;
        TZLog.i(TAG, "startPing");
        // The first heartbeat comes one interval after the start, not at once.
        handler.postDelayed(ping, PING_INTERVAL);
    }

    public void stopPing() {
        pinging = false;
        handler.removeCallbacks(ping);
    }
}
