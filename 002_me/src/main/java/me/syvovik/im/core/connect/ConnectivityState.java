package me.syvovik.im.core.connect;

/**
 * The network state at one moment: the status and, when reachable, the network type.
 */
public class ConnectivityState {
    private final NetworkStatus status;
    private final int networkType;

    public ConnectivityState(NetworkStatus status, int networkType) {
        this.status = status;
        this.networkType = networkType;
    }

    public NetworkStatus getStatus() {
        return status;
    }

    public int getNetworkType() {
        return networkType;
    }
}
