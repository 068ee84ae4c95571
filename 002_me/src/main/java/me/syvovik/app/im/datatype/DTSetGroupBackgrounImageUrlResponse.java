/*
 * Response naming the group and its profile version after a background image change.
 */
package me.syvovik.app.im.datatype;

public class DTSetGroupBackgrounImageUrlResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupId;
    public int profileVersionCode;
}
