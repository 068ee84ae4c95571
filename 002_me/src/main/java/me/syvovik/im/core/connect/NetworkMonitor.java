/*
 * Keeps a cached ConnectivityState and a signal level, and tells the registered listeners when
 * either changes. The state is first read lazily from TpClientForJNI's context on the first query.
 * After that, only handleNetworkChange refreshes it, by reading the active network from
 * ConnectivityManager again. The status, Wi-Fi and availability queries are all derived from the
 * cached status and the stored level. is2GNetwork is the exception: it queries the system on each
 * call.
 */
package me.syvovik.im.core.connect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.syvovik.app.im.tp.TpClientForJNI;

/**
 * Watches the device's network: its status, type and signal level, and tells the listeners when they
 * change.
 */
public class NetworkMonitor {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private NetworkMonitor instance;

        /**
         * Synchronized, so concurrent first calls share one lazily created monitor.
         */
        public synchronized NetworkMonitor getInstance() {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
            return instance;
        }
    }

    /**
     * Copy-on-write lists let listeners be added while a notification loop is running.
     */
    private final List<ConnectivityChangeListener> connectivityListeners = new CopyOnWriteArrayList<>();
    private final List<SignalLevelChangeListener> signalListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first query or broadcast; after that, only handleNetworkChange replaces it.
     */
    private ConnectivityState state;
    /**
     * Reads as 4 until setSignalLevel is first called.
     */
    private int signalLevel = 4;

    public void addConnectivityChangeListener(ConnectivityChangeListener listener) {
        connectivityListeners.add(listener);
    }

    public void addSignalLevelChangeListener(SignalLevelChangeListener listener) {
        signalListeners.add(listener);
    }

    private ConnectivityState readState(Context context) {
        // A missing context counts as no network, with type -1.
        if (context == null) {
            return new ConnectivityState(NetworkStatus.NotReachable, -1);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is active but not connected, for example one still connecting, also
        // counts as NotReachable with type -1.
        if (info == null || !info.isConnected()) {
            return new ConnectivityState(NetworkStatus.NotReachable, -1);
        }
        // Any connected type other than TYPE_WIFI counts as ReachableViaWWAN; the raw type is kept
        // for getNetworkType.
        NetworkStatus status = info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.ReachableViaWifi
                : NetworkStatus.ReachableViaWWAN;
        return new ConnectivityState(status, info.getType());
    }

    private ConnectivityState current() {
        if (state == null) {
            state = readState(TpClientForJNI.getContext());
        }
        return state;
    }

    /** Reads the network again after a connectivity broadcast and tells the listeners when it changed. */
    public void handleNetworkChange(Context context, Intent intent) {
        // previous is read from the field rather than through current(). So if no query ran before
        // the first broadcast, previous is null, and the listeners always hear that broadcast.
        ConnectivityState previous = state;
        state = readState(context);
        // Only a change of status notifies. A move from Wi-Fi to mobile does notify, but a move to
        // another network of the same status, such as one Wi-Fi network to another, does not.
        if (previous == null || previous.getStatus() != state.getStatus()) {
            for (ConnectivityChangeListener l : connectivityListeners) {
                l.onConnectivityChange(state, previous);
            }
        }
    }

    /** Sets the signal level (0-4) and tells the listeners the old and new level. */
    public void setSignalLevel(SignalLevelChangeType type, int level) {
        // The type is not stored: Wi-Fi and cellular share one level, and a report of either
        // replaces it. For example, after a level of 4, setSignalLevel(Cellular, 1) sends
        // (Cellular, 4, 1), and setting 1 again notifies no one.
        int old = signalLevel;
        signalLevel = level;
        if (old != level) {
            for (SignalLevelChangeListener l : signalListeners) {
                l.onSignalLevelChange(type, old, level);
            }
        }
    }

    public NetworkStatus getNetworkStatus() {
        return current().getStatus();
    }

    public int getNetworkType() {
        return current().getNetworkType();
    }

    public boolean isNetworkReachable() {
        // Every availability query below comes down to this one status check, so they always
        // agree.
        return getNetworkStatus() != NetworkStatus.NotReachable;
    }

    public boolean isNetworkAvailable() {
        return isNetworkReachable();
    }

    public boolean isNetworkConnected() {
        return isNetworkReachable();
    }

    public boolean isConnected() {
        return isNetworkReachable();
    }

    public boolean isWifiConnected() {
        return getNetworkStatus() == NetworkStatus.ReachableViaWifi;
    }

    public boolean isWifiNetwork() {
        return isWifiConnected();
    }

    public boolean isNetworkMetered() {
        // "Metered" here means any reachable network that is not Wi-Fi, following readState's
        // mapping.
        return getNetworkStatus() == NetworkStatus.ReachableViaWWAN;
    }

    /** True on a 2G mobile network (GPRS, EDGE, CDMA, 1xRTT, iDEN). */
    public boolean is2GNetwork() {
        // Unlike the other queries, this one reads the active network on each call and ignores the
        // cached state.
        Context context = TpClientForJNI.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    public boolean isNetworkGood() {
        // For example, a reachable network at level 2 is good, but at level 1 it is not; with no
        // network, the level is not looked at.
        return isNetworkReachable() && signalLevel >= 2;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getSignalStrength() {
        return signalLevel;
    }

    public String getSignalInfo() {
        // Uses the enum constant's name, for example "ReachableViaWifi level 4".
        return getNetworkStatus() + " level " + signalLevel;
    }
}
