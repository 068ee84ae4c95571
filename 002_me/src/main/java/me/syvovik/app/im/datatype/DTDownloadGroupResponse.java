/*
 * A downloaded group: id, name, owner, members as DTGroupContact, background image url, verCode,
 * and whether members may add users.
 */
package me.syvovik.app.im.datatype;

public class DTDownloadGroupResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String backgroundImageUrl;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGroupContact> childUsers;
    public long groupID;
    public String groupName;
    public long groupOwnerId;
    public boolean memberAddUserDisabled;
    public int verCode;
}
