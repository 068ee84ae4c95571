/*
 * Result of adding a group: its id, version, user count and elraniaID.
 */
package me.syvovik.app.im.datatype;

public class DTAddGroupResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int elraniaID;
    public long groupID;
    public long groupVersion;
    public int userCount;
}
