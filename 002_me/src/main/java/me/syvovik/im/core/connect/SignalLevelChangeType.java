package me.syvovik.im.core.connect;

/**
 * Which signal's level changed.
 */
public enum SignalLevelChangeType {
    Wifi, Cellular
}
