/*
 * Command with no instance fields, only the int constant RECORDING_VOICE_MAIL, equal to 1.
 */
package me.elrania.app.im.datatype;

public class DTGetUserCallRecordingsCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public static final int RECORDING_VOICE_MAIL = 1;
}
