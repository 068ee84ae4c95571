/*
 * Request holding one whole phone number, typed Object, to unregister.
 */
package me.elrania.app.im.datatype;

public class DTUnregisterSecondPhoneNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object wholePhoneNumber;
}
