/*
 * Request holding the new password as a plain public string field.
 */
package me.elrania.app.im.datatype;

public class DTSetupPasswordCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String password;
}
