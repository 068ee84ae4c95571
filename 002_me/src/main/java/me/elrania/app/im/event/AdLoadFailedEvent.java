/*
 * Empty event type; neither constructor keeps any state in it.
 */
package me.elrania.app.im.event;

public class AdLoadFailedEvent {
    public AdLoadFailedEvent(int p0) {
    }
    public AdLoadFailedEvent() {
    }
}
