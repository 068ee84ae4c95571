/*
 * The reason passed to ConnectManager.connect; there it is only written to the log.
 */
package me.syvovik.im.core.connect;

public enum ConnectReason {
    Default;
}
