/*
 * Result of deleting a group, giving its groupID.
 */
package me.syvovik.app.im.datatype;

public class DTDelGroupResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupID;
}
