package me.elrania.app.im.group;

/**
 * A pending change of one member's status in a group (kept by {@link GroupCache} until handled):
 * the member's phone number, the kind of change, the group and its raw type.
 */
public class GroupMemberStatusChangedAction {
    private String phoneNumber;
    private int statusChangeType;
    private long groupId;
    private int rawType;

    public GroupMemberStatusChangedAction(String phoneNumber, int statusChangeType, long groupId, int rawType) {
        this.phoneNumber = phoneNumber;
        this.statusChangeType = statusChangeType;
        this.groupId = groupId;
        this.rawType = rawType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStatusChangeType() {
        return statusChangeType;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getRawType() {
        return rawType;
    }

    @Override
    public String toString() {
        return "statusChangeType=" + statusChangeType + " groupId=" + groupId + " rawType=" + rawType;
    }
}
