/*
 * Names a group by a public long id, 0 unless assigned.
 */
package me.elrania.app.im.event;

public class SaveGroupToFriendListEvent {
    public long groupId;
}
