/*
 * Response with big and small image strings, an int hdVer and a long userId.
 */
package me.elrania.app.im.datatype;

public class DTGetUserHdImageResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String bigImage;
    public int hdVer;
    public String smallImage;
    public long userId;
}
