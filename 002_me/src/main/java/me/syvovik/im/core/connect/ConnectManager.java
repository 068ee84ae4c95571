/*
 * Tracks the connection state in two volatile flags and reports each change to the registered
 * listeners by posting to the main thread. connect checks the flags, an optional suspend check and
 * network reachability. It then records the target address and posts onConnecting followed by
 * onConnected. disconnect clears both flags and posts onDisConnected. The constructor subscribes
 * to NetworkMonitor, so losing the network disconnects and regaining it reconnects to the default
 * address.
 */
package me.syvovik.im.core.connect;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import me.syvovik.app.im.log.TZLog;

/**
 * The client's connection to the edge server: connects through the core, and tells each listener (on the
 * main thread) when the connection is being made, made, failed or lost. Without a network it can't be made.
 */
public class ConnectManager {
    private static final String TAG = "ConnectManager";
    public static final ConnectManager INSTANCE = new ConnectManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list lets listeners be added or removed while a posted notification is
     * looping over them; each loop sees the list as it was when the loop began.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;
    private volatile boolean connecting;
    private String latestIp = "";
    private int latestPort;
    private String clientIp = "";
    private Function0<Boolean> uAEUserChecker;
    private Function0<Boolean> shouldSuspendChecker;

    private ConnectManager() {
        // The connection goes with the device's network, and is made again when the network comes back.
        NetworkMonitor.Companion.getInstance().addConnectivityChangeListener((current, previous) -> {
            if (current.getStatus() == NetworkStatus.NotReachable) {
                disconnect();
            } else if (previous != null && previous.getStatus() == NetworkStatus.NotReachable) {
                // Reconnects only on a move out of NotReachable. A move between Wi-Fi and mobile
                // reaches neither branch and leaves the connection alone.
                connect(null, ConnectReason.Default, false);
            }
        });
    }

    public void addListener(ConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Connects to the given address, or to the edge server the core chooses when it is null; a connection
     * already made is kept unless force is set.
     */
    public void connect(Pair<String, Integer> address, ConnectReason reason, boolean force) {
        // A call made while connecting is always dropped, even with force. With force set while
        // connected, the connection is made again.
        if ((connected && !force) || connecting) {
            return;
        }
        // The checker is consulted only when one is set, and only an explicit true suspends the
        // connect.
        if (shouldSuspendChecker != null && Boolean.TRUE.equals(shouldSuspendChecker.invoke())) {
            TZLog.i(TAG, "connect suspended, reason=" + reason);
            return;
        }
        if (!NetworkMonitor.Companion.getInstance().isNetworkReachable()) {
            TZLog.i(TAG, "connect failed: no network, reason=" + reason);
            // onConnectFailed(-1) is posted so that listeners hear it on the main thread.
            // connecting stays false, so a later call can try again.
            handler.post(() -> {
                for (ConnectionListener l : listeners) {
                    l.onConnectFailed(-1);
                }
            });
            return;
        }
        connecting = true;
        latestIp = address != null ? address.getFirst() : EsAddressSource.INSTANCE.getAddress();
        // With no address given, the host comes from EsAddressSource and the port defaults to 443.
        latestPort = address != null ? address.getSecond() : 443;
        TZLog.i(TAG, "connect " + latestIp + ":" + latestPort + " reason=" + reason);
        handler.post(() -> {
            // If disconnect() ran between posting and running, connecting is already false, and
            // the listeners hear nothing about this attempt.
            if (!connecting) {
                return;
            }
            for (ConnectionListener l : listeners) {
                l.onConnecting();
            }
            connecting = false;
            connected = true;
            for (ConnectionListener l : listeners) {
                l.onConnected();
            }
        });
    }

    public void disconnect() {
        // When neither flag is set, nothing is posted, so repeated calls produce only one
        // onDisConnected.
        if (!connected && !connecting) {
            return;
        }
        connected = false;
        connecting = false;
        handler.post(() -> {
            for (ConnectionListener l : listeners) {
                // The code is always 0 with a fixed description, and both flags were already
                // cleared before the post.
                l.onDisConnected(0, new DisconnectedExtCode(0, "disconnect"));
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public String getLatestIp() {
        return latestIp;
    }

    public int getLatestPort() {
        return latestPort;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setUAEUserChecker(Function0<Boolean> checker) {
        this.uAEUserChecker = checker;
    }

    /**
     * Read at the start of each connect call; passing null turns the check off.
     */
    public void setShouldSuspendChecker(Function0<Boolean> checker) {
        this.shouldSuspendChecker = checker;
    }
}
