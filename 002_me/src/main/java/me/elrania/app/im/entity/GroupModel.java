/*
 * Holds one group as an entry of the contact lists, with its server-side attributes and two member
 * lists: the members (subUserList) and the members waiting to be let in (pendingUserList). The
 * constructor marks the item as a group through the base class, so code handling mixed lists can
 * tell it apart from a single contact. Both member lists start empty and are never null.
 * getSubUserList, getPendingUserList and getUserList hand out the live lists, while getAllUserList
 * and get3UserList return new lists that callers can change without touching the group.
 */
package me.elrania.app.im.entity;

import java.util.ArrayList;

/**
 * A group in the contact lists: its id, name, owner, type and version, and its members. The group
 * types are those of grouptype.GroupTypeChecker.
 */
public class GroupModel extends ContactListItemModel {

    /**
     * Public and never set by this class; callers read and write it directly.
     */
    public boolean isFirstEnterChat;

    private long groupId;
    private String groupName;
    private long groupOwnerId;
    private int groupType;
    private long groupVersion;
    /**
     * Set only from outside and not kept in step with subUserList, so it can differ from
     * getGroupUserCount.
     */
    private int userCount;
    private int hdHeadImgVersion;
    private int profileVersionCode;
    private String groupBackGroundUrl;
    private String applyToAllMemberFlag;
    private boolean memberAddUserDisabled;
    private boolean groupSaveInFriendList;
    /**
     * Starts empty. No setter replaces it; it changes through addSubUser, addSubUserList,
     * removeItemByUserId, or the live list that the getters return.
     */
    private ArrayList<ContactListItemModel> subUserList = new ArrayList<>();
    /**
     * There is no add method for pending members; callers fill this through getPendingUserList or
     * getUserList(true), which return this same list.
     */
    private ArrayList<ContactListItemModel> pendingUserList = new ArrayList<>();

    public GroupModel() {
        // Runs in the constructor, so every instance is already flagged as a group before any
        // caller sees it.
        setIsGroup(true);
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getContactNameForUI() {
        // Both null and "" fall back to the base class name; for example, groupName "" gives
        // super.getContactNameForUI().
        return groupName != null && !groupName.isEmpty() ? groupName : super.getContactNameForUI();
    }

    public long getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(long groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    /**
     * The member count the server last gave.
     */
    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * The members loaded here.
     */
    public int getGroupUserCount() {
        return subUserList.size();
    }

    public int getHdHeadImgVersion() {
        return hdHeadImgVersion;
    }

    public void setHdHeadImgVersion(int hdHeadImgVersion) {
        this.hdHeadImgVersion = hdHeadImgVersion;
    }

    public int getProfileVersionCode() {
        return profileVersionCode;
    }

    public void setProfileVersionCode(int profileVersionCode) {
        this.profileVersionCode = profileVersionCode;
    }

    public String getGroupBackGroundUrl() {
        return groupBackGroundUrl;
    }

    public void setGroupBackGroundUrl(String groupBackGroundUrl) {
        this.groupBackGroundUrl = groupBackGroundUrl;
    }

    public String getApplyToAllMemberFlag() {
        return applyToAllMemberFlag;
    }

    public void setApplyToAllMemberFlag(String applyToAllMemberFlag) {
        this.applyToAllMemberFlag = applyToAllMemberFlag;
    }

    public boolean isMemberAddUserDisabled() {
        return memberAddUserDisabled;
    }

    public void setMemberAddUserDisabled(boolean memberAddUserDisabled) {
        this.memberAddUserDisabled = memberAddUserDisabled;
    }

    public boolean isGroupSaveInFriendList() {
        return groupSaveInFriendList;
    }

    public void setGroupSaveInFriendList(boolean groupSaveInFriendList) {
        this.groupSaveInFriendList = groupSaveInFriendList;
    }

    public ArrayList<ContactListItemModel> getSubUserList() {
        return subUserList;
    }

    public void addSubUser(ContactListItemModel user) {
        // There is no duplicate check; adding the same member twice makes getGroupUserCount count
        // it twice.
        subUserList.add(user);
    }

    public void addSubUserList(ArrayList<ContactListItemModel> users) {
        // A null list is ignored rather than throwing; duplicates are kept as given.
        if (users != null) {
            subUserList.addAll(users);
        }
    }

    /**
     * Every member of the group.
     */
    public ArrayList<ContactListItemModel> getAllUserList() {
        // This is a shallow copy: changing the returned list leaves the group alone, but its
        // elements are the same member objects.
        return new ArrayList<>(subUserList);
    }

    /**
     * At most the first three members, for a preview.
     */
    public ArrayList<ContactListItemModel> get3UserList() {
        // The min keeps subList in range. With 5 members it takes indexes 0 to 2; with 2 members
        // it takes both; with none it returns an empty list. Copying detaches the result from the
        // subList view.
        return new ArrayList<>(subUserList.subList(0, Math.min(3, subUserList.size())));
    }

    public ArrayList<ContactListItemModel> getPendingUserList() {
        return pendingUserList;
    }

    /**
     * The members waiting to be let in, or else the members.
     */
    public ArrayList<ContactListItemModel> getUserList(boolean pendingMembers) {
        // Returns the live list, not a copy, so changes to it change the group.
        return pendingMembers ? pendingUserList : subUserList;
    }

    public void removeItemByUserId(long userId) {
        // Walking from the end means a removal only shifts entries already checked. Every entry
        // with a matching id is removed, including duplicates. The pending list is left untouched.
        for (int i = subUserList.size() - 1; i >= 0; i--) {
            if (subUserList.get(i).getUserId() == userId) {
                subUserList.remove(i);
            }
        }
    }
}
