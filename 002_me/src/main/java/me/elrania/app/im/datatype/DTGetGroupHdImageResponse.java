/*
 * Response with big and small image strings, a long groupId and an int hdVer.
 */
package me.elrania.app.im.datatype;

public class DTGetGroupHdImageResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String bigImage;
    public long groupId;
    public int hdVer;
    public String smallImage;
}
