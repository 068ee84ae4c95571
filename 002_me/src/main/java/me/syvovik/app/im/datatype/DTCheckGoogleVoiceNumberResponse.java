/*
 * transferable comes back as an int, not a boolean.
 */
package me.syvovik.app.im.datatype;

public class DTCheckGoogleVoiceNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int transferable;
}
