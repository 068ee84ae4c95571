/*
 * Request holding one record id, typed Object, for a call-recording URL command.
 */
package me.elrania.app.im.datatype;

public class DTResignCallRecordingURLCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object recordID;
}
