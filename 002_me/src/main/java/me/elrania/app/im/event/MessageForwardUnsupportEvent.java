/*
 * Carries one public int type, 0 unless the sender assigns it.
 */
package me.elrania.app.im.event;

public class MessageForwardUnsupportEvent {
    public int type;
}
