/*
 * Request to add a group: its name, an int group type, a list of members, a public key and a flag
 * for adding it to the friend list. The getters return the name and the member list.
 */
package me.elrania.app.im.datatype;

public class DTAddGroupCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object bAddtoFriendList;
    public String groupName;
    public int groupType;
    public Object publicKey;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGroupContact> subUsers;
    public String getGroupName() {
        return groupName;
    }
    /**
     * Returns the live list rather than a copy, so a caller that adds or removes members changes
     * this request.
     */
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGroupContact> getSubUsers() {
        return subUsers;
    }
}
