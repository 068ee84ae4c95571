/*
 * Friends' presence as a list of DTFriendPresence.
 */
package me.syvovik.app.im.datatype;

public class DTRequestFriendsPresenceResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTFriendPresence> friendPresencelist;
}
