/*
 * Receives the new and the previous network state; previous is null on a first notification.
 */
package me.syvovik.im.core.connect;

public interface ConnectivityChangeListener {
    void onConnectivityChange(ConnectivityState current, ConnectivityState previous);
}
