/*
 * Callbacks that ConnectManager posts on the main thread as a connection is started, made, failed
 * or lost.
 */
package me.syvovik.im.core.connect;

public interface ConnectionListener {
    void onConnected();
    void onConnecting();
    void onConnectFailed(int p0);
    void onDisConnected(int p0, me.syvovik.im.core.connect.DisconnectedExtCode p1);
}
