package me.elrania.app.im.event;

/**
 * Posted when the connection to the server is lost.
 */
public class DisconnectedEvent {
}
