/*
 * Command holding email and isResend, both typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTRegisterEmailCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object email;
    public Object isResend;
}
