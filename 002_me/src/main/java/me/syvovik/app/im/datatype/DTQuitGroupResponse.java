/*
 * Result of quitting a group, giving its groupId.
 */
package me.syvovik.app.im.datatype;

public class DTQuitGroupResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupId;
}
