/*
 * Receives which signal changed, followed by its old level and then its new level.
 */
package me.syvovik.im.core.connect;

public interface SignalLevelChangeListener {
    void onSignalLevelChange(me.syvovik.im.core.connect.SignalLevelChangeType p0, int p1, int p2);
}
