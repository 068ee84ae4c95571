package me.elrania.app.im.group;

import android.util.Pair;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.DtAppInfo;

/**
 * A group whose members can be app users or phone numbers (texted through the owner's private
 * number). Its members are {@link HybridGroupMember}s: raw type 1 is an app user id, the other
 * raw types are phone numbers.
 */
public class HybridGroup extends GroupModel {
    private String ownerPrivateNumber;
    private String groupOwnerName;
    private long groupFlag;
    private boolean leftGroup;
    private boolean largeVolumnMode;

    public String getOwnerPrivateNumber() {
        return ownerPrivateNumber;
    }

    public void setOwnerPrivateNumber(String ownerPrivateNumber) {
        this.ownerPrivateNumber = ownerPrivateNumber;
    }

    public String getGroupOwnerName() {
        return groupOwnerName;
    }

    public void setGroupOwnerName(String groupOwnerName) {
        this.groupOwnerName = groupOwnerName;
    }

    public long getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(long groupFlag) {
        this.groupFlag = groupFlag;
    }

    public boolean hasLeftGroup() {
        return leftGroup;
    }

    public void setLeftGroup(boolean leftGroup) {
        this.leftGroup = leftGroup;
    }

    /**
     * Many members: the owner's texts go out as a bulk message.
     */
    public boolean isGroupInLargeVolumnMode() {
        return largeVolumnMode;
    }

    public void setGroupInLargeVolumnMode(boolean largeVolumnMode) {
        this.largeVolumnMode = largeVolumnMode;
    }

    public HybridGroupMember getGroupMemberByRawId(String rawId) {
        if (rawId == null) {
            return null;
        }
        for (ContactListItemModel member : getAllUserList()) {
            if (member instanceof HybridGroupMember && rawId.equals(((HybridGroupMember) member).getRawId())) {
                return (HybridGroupMember) member;
            }
        }
        return null;
    }

    public boolean isGroupMemberSuspend(String rawId) {
        HybridGroupMember member = getGroupMemberByRawId(rawId);
        return member != null && member.IsSuspend();
    }

    /**
     * How the user appears in the group: as the app user, or as the private number the group
     * texts through (raw type 2).
     */
    public Pair<String, Integer> getMyRawIdAndTypeInGroup() {
        String myUserId = DtAppInfo.getInstance().getUserID();
        HybridGroupMember me = getGroupMemberByRawId(myUserId);
        if (me != null) {
            return new Pair<String, Integer>(me.getRawId(), me.getRawType());
        }
        if (ownerPrivateNumber != null && !ownerPrivateNumber.isEmpty()) {
            return new Pair<String, Integer>(ownerPrivateNumber, 2);
        }
        return new Pair<String, Integer>(myUserId, 1);
    }
}
