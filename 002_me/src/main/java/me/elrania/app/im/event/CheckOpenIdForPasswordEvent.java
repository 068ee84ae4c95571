/*
 * Holds a DTCheckOpenIdForPasswordResponse in a public field that senders fill in.
 */
package me.elrania.app.im.event;

public class CheckOpenIdForPasswordEvent {
    public me.elrania.app.im.datatype.DTCheckOpenIdForPasswordResponse response;
}
