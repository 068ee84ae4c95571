/*
 * Request with add and delete payloads for system contacts, both untyped Objects.
 */
package me.elrania.app.im.datatype;

public class DTUpdateSystemContactsCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object AddRequest;
    public Object DeleteUserIds;
}
