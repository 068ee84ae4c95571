/*
 * Command with no fields of its own and two constructors whose bodies are empty.
 */
package me.elrania.app.im.datatype;

public class DTGetInviteLinkCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public DTGetInviteLinkCmd(me.elrania.app.im.datatype.GetInviteLinkParam p0) {
    }
    public DTGetInviteLinkCmd() {
    }
}
