package me.elrania.app.im.entity;

/**
 * A friend request the user received: who sent it (user id, public id, name), where it stands
 * (inviteStatus) and whether its dialog is showing.
 */
public class FriendRequestData {
    public long userId;
    public long publicId;
    public String name;
    public int inviteStatus;
    public boolean isShowDialog;
}
