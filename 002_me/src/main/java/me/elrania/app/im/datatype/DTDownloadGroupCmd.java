/*
 * Command holding a single long groupID on top of DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTDownloadGroupCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupID;
}
