package me.elrania.app.im.util;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

/**
 * The network self check, step by step: the device on a network, the network reachable, the
 * connection to the server, the login. The last two wait for the answer, so they run off the main
 * thread.
 */
public class NetSelfCheckUtil {
    private static final String TAG = "NetSelfCheckUtil";
    private static final long WAIT_MS = 30000;
    private static final long POLL_MS = 500;

    public static boolean checkIfConnectedToNet() {
        return DTApplication.getInstance().getNetworkMonitor().isNetworkConnected();
    }

    public static boolean checkIfNetWorkAvailable() {
        return DTApplication.getInstance().getNetworkMonitor().isNetworkReachable();
    }

    /**
     * Connects again when the connection is down and waits up to 30 s for it.
     */
    public static boolean reconnectServer() {
        AppConnectionManager manager = AppConnectionManager.getInstance();
        if (!manager.isConnected() && !manager.isAppConnecting()) {
            manager.connect();
        }
        boolean connected = waitFor(new Condition() {
            @Override
            public boolean holds() {
                return AppConnectionManager.getInstance().isConnected();
            }
        });
        TZLog.i(TAG, "reconnectServer connected=" + connected);
        return connected;
    }

    /**
     * Logs in again when not logged in and waits up to 30 s for the answer.
     */
    public static boolean reLogin() {
        AppConnectionManager manager = AppConnectionManager.getInstance();
        if (!manager.isAppLogined()) {
            manager.Login();
        }
        boolean logined = waitFor(new Condition() {
            @Override
            public boolean holds() {
                return AppConnectionManager.getInstance().isAppLogined();
            }
        });
        TZLog.i(TAG, "reLogin logined=" + logined);
        return logined;
    }

    private interface Condition {
        boolean holds();
    }

    private static boolean waitFor(Condition condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.holds()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
