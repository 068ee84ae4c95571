/*
 * Head image of user uesrID, held as text in headPhoto.
 */
package me.syvovik.app.im.datatype;

public class DTDownloadHeadImgResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String headPhoto;
    public long uesrID;
}
