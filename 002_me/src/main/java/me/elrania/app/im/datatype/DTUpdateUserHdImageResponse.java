/*
 * Response carrying a user id and its hdVer number.
 */
package me.elrania.app.im.datatype;

public class DTUpdateUserHdImageResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int hdVer;
    public long userId;
}
