/*
 * Command holding a single phoneNumber string, null until set.
 */
package me.elrania.app.im.datatype;

public class DTReactivateGoogleVoiceNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String phoneNumber;
}
