package grouptype;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ContactDataMgr;

/**
 * Group types as the code uses them: 1 an in-app group, 2 a group chat of friends, 6 an in-app group made from
 * contacts, 7 a PSTN SMS group, 8 an in-app broadcast list, 9 a PSTN SMS broadcast list; the hybrid
 * ones (7, 8, 9: app users and phone numbers) are HybridGroupManager's.
 */
public final class GroupTypeChecker {

    private GroupTypeChecker() {
    }

    /**
     * The type of a loaded group, a hybrid group, or a group only stored so far (one just made), or 0 when no
     * group has this id.
     */
    public static int getGroupType(long groupId) {
        GroupModel group = ContactDataMgr.getInstance().getGroupModelByGroupId(groupId);
        if (group == null) {
            group = HybridGroupManager.getInstance().getGroupById(groupId);
        }
        return group != null ? group.getGroupType() : DBContactManager.getGroupTypeByGroupId(groupId);
    }

    public static int getGroupTypeById(long groupId) {
        return getGroupType(groupId);
    }

    public static boolean isHybridGroupType(int groupType) {
        return groupType == 7 || groupType == 8 || groupType == 9;
    }

    public static boolean isHybridGroup(int groupType) {
        return isHybridGroupType(groupType);
    }

    public static boolean isPstnGroupType(int groupType) {
        return groupType == 7 || groupType == 9;
    }

    /**
     * The SMS groups and broadcast lists that the compose screen makes (7, 9); a group of friends is 2.
     */
    public static boolean isSmsGroupType(int groupType) {
        return isPstnGroupType(groupType);
    }
}
