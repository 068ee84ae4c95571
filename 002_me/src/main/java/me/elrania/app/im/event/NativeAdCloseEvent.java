/*
 * Has no fields; only the event's class identifies it.
 */
package me.elrania.app.im.event;

public class NativeAdCloseEvent {
    public NativeAdCloseEvent(int p0) {
    }
    public NativeAdCloseEvent() {
    }
}
