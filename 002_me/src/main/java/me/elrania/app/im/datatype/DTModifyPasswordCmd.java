/*
 * Command with a long userId and three password values typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTModifyPasswordCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object currentPassword;
    public Object currentPassword2;
    public Object newPassword;
    public long userId;
}
