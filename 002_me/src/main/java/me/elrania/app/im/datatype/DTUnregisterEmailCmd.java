/*
 * Request holding one email address, typed Object, to unregister.
 */
package me.elrania.app.im.datatype;

public class DTUnregisterEmailCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object emailAddress;
}
