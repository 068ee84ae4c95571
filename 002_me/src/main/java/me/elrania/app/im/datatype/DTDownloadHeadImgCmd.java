/*
 * Command holding a single long userID on top of DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTDownloadHeadImgCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long userID;
}
