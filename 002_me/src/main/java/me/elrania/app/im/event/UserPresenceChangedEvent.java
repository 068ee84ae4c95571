/*
 * Holds no fields, so an instance carries no data beyond its class.
 */
package me.elrania.app.im.event;

public class UserPresenceChangedEvent {
    public UserPresenceChangedEvent(long p0, int p1) {
    }
    public UserPresenceChangedEvent() {
    }
}
