package me.elrania.app.im.event;

/**
 * Posted when the device moves to another reachable network.
 */
public class NetworkChangedEvent {
}
