/*
 * Holds a generic DTRestCallBase response in a public field for receivers.
 */
package me.elrania.app.im.event;

public class SetSpaceUrlEvent {
    public me.syvovik.app.im.datatype.DTRestCallBase response;
}
