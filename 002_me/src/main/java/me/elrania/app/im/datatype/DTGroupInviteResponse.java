/*
 * Response exposing a private long groupId through its getter, 0 unless filled from outside.
 */
package me.elrania.app.im.datatype;

public class DTGroupInviteResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private long groupId;
    public long getGroupId() {
        return groupId;
    }
}
