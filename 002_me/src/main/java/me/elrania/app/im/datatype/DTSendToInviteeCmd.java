/*
 * Request carrying a single untyped parameter for sending to an invitee.
 */
package me.elrania.app.im.datatype;

public class DTSendToInviteeCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object param;
}
