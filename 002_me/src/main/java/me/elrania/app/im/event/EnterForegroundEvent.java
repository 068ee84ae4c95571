/*
 * Exposes a public, untyped stayInBackgroundTime field for senders to fill.
 */
package me.elrania.app.im.event;

public class EnterForegroundEvent {
    public Object stayInBackgroundTime;
}
