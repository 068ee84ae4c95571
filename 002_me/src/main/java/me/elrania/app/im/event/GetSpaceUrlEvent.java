/*
 * Holds a DTGetSpaceUrlResponse in a public field that the sender fills.
 */
package me.elrania.app.im.event;

public class GetSpaceUrlEvent {
    public me.elrania.app.im.datatype.DTGetSpaceUrlResponse response;
}
