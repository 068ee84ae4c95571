/*
 * Request to buy a call recording, identified by its record ID.
 */
package me.elrania.app.im.datatype;

public class DTBuyUserCallRecordingCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object recordID;
}
