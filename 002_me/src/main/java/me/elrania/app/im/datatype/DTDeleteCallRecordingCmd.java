/*
 * Request to delete a call recording, by record ID.
 */
package me.elrania.app.im.datatype;

public class DTDeleteCallRecordingCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object recordID;
}
