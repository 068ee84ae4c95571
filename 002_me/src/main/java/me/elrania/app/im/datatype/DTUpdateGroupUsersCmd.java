/*
 * Request to change a group's members: contacts to add as DTGroupContact entries, user ids to
 * delete, and the owner id.
 */
package me.elrania.app.im.datatype;

public class DTUpdateGroupUsersCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGroupContact> AddedChildUserIDs;
    public java.util.ArrayList<Long> DelChildUserIDs;
    public long groupID;
    public long groupOnwerId;
}
