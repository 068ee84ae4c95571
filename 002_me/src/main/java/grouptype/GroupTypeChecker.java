package grouptype;

import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.ContactDataMgr;

/**
 * Group types as the code uses them: 1 an in-app group, 2 an SMS group, 6 a hybrid group (app users
 * and phone numbers), 7 a PSTN SMS group, 8 an in-app broadcast list, 9 a PSTN SMS broadcast list.
 */
public final class GroupTypeChecker {

    private GroupTypeChecker() {
    }

    /**
     * The type of a loaded group, or 0 when no group with this id is loaded.
     */
    public static int getGroupType(long groupId) {
        GroupModel group = ContactDataMgr.getInstance().getGroupModelByGroupId(groupId);
        return group != null ? group.getGroupType() : 0;
    }

    public static int getGroupTypeById(long groupId) {
        return getGroupType(groupId);
    }

    public static boolean isHybridGroupType(int groupType) {
        return groupType == 6 || groupType == 7 || groupType == 9;
    }

    public static boolean isHybridGroup(int groupType) {
        return isHybridGroupType(groupType);
    }

    public static boolean isPstnGroupType(int groupType) {
        return groupType == 7 || groupType == 9;
    }

    public static boolean isSmsGroupType(int groupType) {
        return groupType == 2;
    }
}
