/*
 * Request carrying a group id and the new group name.
 */
package me.elrania.app.im.datatype;

public class DTUpdateGroupNameCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupID;
    public String groupName;
}
