/*
 * Response carrying a group id and its hdVer number.
 */
package me.elrania.app.im.datatype;

public class DTUpdateGroupHdImageResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupId;
    public int hdVer;
}
