/*
 * Runs the client side of group chats. It sends create, rename, download, delete, member-update
 * and quit commands through TpClient, then applies each server response to the database, the
 * in-memory contact and conversation caches, and messages to other members. Each outgoing command
 * gets a cookie from DTTask.allocateTaskId, and most commands are parked in mGroupCommandMap until
 * the matching on...Response handler takes them back to recover the request's details. Registered
 * GroupMgrListeners hear each outcome afterwards. Incoming group messages enter through
 * handleMessage and are routed by message type. Users invited by another member wait in a
 * per-group pending map until the owner accepts or ignores them, and an accepted invitee is
 * announced differently from a direct add.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTDelGroupCmd;
import me.elrania.app.im.datatype.DTDownloadGroupCmd;
import me.elrania.app.im.datatype.DTQuitGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupNameCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.datatype.enums.DTActivityType;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ConMemberEntity;
import me.elrania.app.im.entity.ConMemberSysEntity;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.QuitGroupEvent;
import me.elrania.app.im.event.TemporaryGroupRefreshEvent;
import me.elrania.app.im.headimg.DTDownloadHeadimgTask;
import me.elrania.app.im.profile.ProfileUtils;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTDownloadGroupResponse;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTQuitGroupResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtGroupCommonMessage;
import me.syvovik.app.im.datatype.message.DtGroupEditMessage;
import me.syvovik.app.im.datatype.message.DtGroupInfoMessage;
import me.syvovik.app.im.datatype.message.DtSyncGroupContactInfoMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import grouptype.GroupTypeChecker;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance, reached through getInstance, holds every parked command, listener and pending
 * invitee, so all callers share one view of in-flight group operations.
 */
public class GroupMgr {
    private static final String tag = "GroupMgr";
    /**
     * Cookie of the delete started from the confirmation dialog, cleared to 0 when the user
     * cancels it and read back through getCommandCooike.
     */
    private int mCommandCooike = 0;
    /**
     * Maps a command cookie to the request that carried it. A response brings back only the
     * cookie, so this is how a handler recovers the group id, name or member lists it concerns.
     * Entries are added when a command is sent and removed by the matching handler.
     */
    private HashMap<Integer, DTRestCallBase> mGroupCommandMap = new HashMap<Integer, DTRestCallBase>();
    /**
     * Listeners told about each response; addListener keeps the list free of duplicates.
     */
    private ArrayList<GroupMgrListener> mListeners = new ArrayList<GroupMgrListener>();
    /**
     * JSON keys shared by the join/quit format, {"group":id,"users":[ids]}, and the invite format,
     * whose user entries carry userName and userId.
     */
    private static final String GROUP_MSG_GROUP_KEY = "group";
    private static final String GROUP_MSG_GROUP_USERS_KEY = "users";
    private static final String GROUP_MSG_USER_NAME_KEY = "userName";
    private static final String GROUP_MSG_USER_ID_KEY = "userId";
    public static byte[] mPhotoByte;
    /**
     * Group id mapped to users invited by a member and not yet added by the owner. Access is
     * guarded by synchronizing on this map, and a group's entry is dropped once its list empties.
     */
    private HashMap<Long, ArrayList<PendingAddGroupUserInfo>> mPendingAddUsersMap = new HashMap<Long, ArrayList<PendingAddGroupUserInfo>>();
    /**
     * One-shot callbacks keyed by the cookie of the add command that acceptUserAsGroupMember
     * started; each is fired and removed when that command's response arrives.
     */
    private HashMap<Integer, OnAcceptUserAsGroupMemberListener> mOnAcceptUserAsGroupMemberListeners = new HashMap<Integer, OnAcceptUserAsGroupMemberListener>();

    public static GroupMgr getInstance() {
        return GroupMgrHolder.INSTANCE;
    }

    /**
     * Keeps the instance in a nested class, so it is built the first time getInstance reads
     * INSTANCE, and class initialisation makes that construction happen once.
     */
    public static abstract class GroupMgrHolder {
        public static final GroupMgr INSTANCE = new GroupMgr();
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private GroupMgr() {
    }

    /**
     * Builds an add-group command from the name, member list, type and friend-list flag, sends it,
     * and returns the cookie that listeners later see in onAddGroupResponse. The command is stored
     * before sending, so a fast response still finds it. createChildUsersForGroup builds a member
     * list in the expected shape, with the current user last.
     */
    public int createGroup(String groupName, ArrayList<DTGroupContact> subUsers, int groupType, boolean bAddtoFriendList) {
        TZLog.i(tag, "createGroup groupName=" + groupName + " groupType=" + groupType + " addToFriendList = " + bAddtoFriendList);
        DTAddGroupCmd addGroupCmd = new DTAddGroupCmd();
        addGroupCmd.setCommandCookie(DTTask.allocateTaskId());
        addGroupCmd.groupName = groupName;
        addGroupCmd.publicKey = "";
        addGroupCmd.groupType = groupType;
        addGroupCmd.subUsers = subUsers;
        addGroupCmd.bAddtoFriendList = bAddtoFriendList;
        mGroupCommandMap.put(addGroupCmd.getCommandCookie(), addGroupCmd);
        TpClient.getInstance().addGroup(addGroupCmd);
        return addGroupCmd.getCommandCookie();
    }

    /**
     * Factory for a group message carrying a type, a freshly allocated message id and the group
     * id; the caller fills in the conversation, recipient and sender fields.
     */
    public static DtGroupCommonMessage createGroupCommonMessage(int msgType, long groupID) {
        DtGroupCommonMessage msg = new DtGroupCommonMessage();
        msg.setMsgType(msgType);
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        msg.setGroupId(String.valueOf(groupID));
        return msg;
    }

    /**
     * Turns user ids into group-member records by looking each id up in the friend list and the
     * unknown list for its elrania id, display name and contact id. The input is copied before
     * iterating. Example: ids [11, 12] give three records: one for 11, one for 12, then one for
     * the current user with an empty display name and no contact id.
     */
    public ArrayList<DTGroupContact> createChildUsersForGroup(ArrayList<Long> tempSubUsers) {
        ArrayList<Long> subUsers = new ArrayList<Long>();
        subUsers.addAll(tempSubUsers);

        ArrayList<DTGroupContact> childUsers = new ArrayList<DTGroupContact>();
        for (Long subUserID : subUsers) {
            DTContact contact = ContactUtil.getContactByUserIdInFriendListAndUnknowList(subUserID);
            DTGroupContact groupContact = new DTGroupContact();
            groupContact.elraniaID = contact.getElraniaId();
            groupContact.userID = contact.getUserId();
            groupContact.displayName = contact.getDisplayName();
            groupContact.contactId = contact.getContactId();
            childUsers.add(groupContact);
        }

        // The current user is added as the last member
        DTGroupContact groupContact = new DTGroupContact();
        groupContact.userID = Long.valueOf(DtAppInfo.getInstance().getUserID());
        groupContact.elraniaID = Long.valueOf(DtAppInfo.getInstance().getElraniaID());
        groupContact.displayName = "";
        childUsers.add(groupContact);

        return childUsers;
    }

    /**
     * Completes a createGroup call. The cookie leads back to the original command, which supplies
     * the name, type and member list the response lacks. On success the group and its members are
     * written to the database. For types other than 6 it also sends group info to members and ties
     * the model to its conversation. The command then leaves the map and listeners are told, on
     * success and error alike. A response with an unknown cookie is dropped without notifying
     * anyone.
     */
    public void onAddGroupResponse(DTAddGroupResponse response) {
        TZLog.i(tag, String.format("onAddGroupResponse errCode(%d) cmdCookie(%d) groupId(%d)", response.getErrCode(), response.getCommandCookie(), response.groupID));
        DTAddGroupCmd addGroupCmd = (DTAddGroupCmd) mGroupCommandMap.get(response.getCommandCookie());
        if (addGroupCmd == null) {
            TZLog.e(tag, String.format("onAddGroupResponse no Group in adding return"));
            return;
        }

        if (response.getErrCode() == 0) {
            TZLog.i(tag, "groupType = " + addGroupCmd.groupType + ", userCount = " + response.userCount);
            GroupModel createGroup = new GroupModel();
            // The current user is recorded as owner; the server supplies the group id, elrania id,
            // version and member count.
            createGroup.setGroupOwnerId(Long.valueOf(DtAppInfo.getInstance().getUserID()));
            createGroup.setGroupName(addGroupCmd.groupName);
            createGroup.setGroupType(addGroupCmd.groupType);
            createGroup.setElraniaId(response.elraniaID);
            createGroup.setGroupId(response.groupID);
            createGroup.setGroupVersion(response.groupVersion);
            createGroup.setUserCount(response.userCount);
            createGroup.isFirstEnterChat = true;
            DBContactManager.creatGroup(createGroup);
             
            ArrayList<ContactListItemModel> childUsers = new ArrayList<ContactListItemModel>();
            
            // The current user is skipped because createChildUsersForGroup appended them, so only
            // other members become sub-user rows and entries in childUsers. Example: members [11,
            // 12, me] produce two rows.
            for (DTGroupContact contact : addGroupCmd.subUsers) {
                if (contact.userID == Long.valueOf(DtAppInfo.getInstance().getUserID()).longValue()) {
                    continue;
                }
                ContactListItemModel childUser = new ContactListItemModel();
                childUser.setContactId(contact.contactId);
                childUser.setElraniaId(contact.elraniaID);
                childUser.setUserId(contact.userID);
                childUser.setContactName(contact.displayName);
                
                childUsers.add(childUser);
                
                DBContactManager.creatGroupSubUser(response.groupID, contact.userID, contact.elraniaID, contact.contactId, contact.displayName, false, null);
            }
          
            if (childUsers.size() > 0) {
                createGroup.addSubUserList(childUsers);
            }
            // Type 6 groups get only the database writes here: no group-info message and no
            // conversation binding.
            if (addGroupCmd.groupType != 6)
            {
                GroupSendInfoMgr.getInstance().sendGroupInfoMessage(createGroup, childUsers, null);
                GroupSendInfoMgr.getInstance().synGroupInfoMessage(String.valueOf(response.groupID));
                
                // a group chat of friends (type 2) opens on a conversation that holds its members
                DTConversation con = addGroupCmd.groupType == 2 ? ConversationMgr.getInstance().getConversationFromMapForGroup(String.valueOf(createGroup.getGroupId()), createGroup)
                        : ConversationMgr.getInstance().getConversationFromMap(String.valueOf(createGroup.getGroupId()));
                if (con != null) {
                    con.setCurrentGroupModel(createGroup);
                    ConversationUtil.saveConversationMember(con, childUsers);
                }
            }
        } else {
            TZLog.e(tag, "onAddGroupResponse errorCode=" + response.getErrCode());
        }

        // The command is removed before the listeners run, so a listener that looks up this cookie
        // no longer finds it.
        mGroupCommandMap.remove(addGroupCmd.getCommandCookie());

        for (GroupMgrListener listener : mListeners) {
            listener.onAddGroupResponse(response, addGroupCmd);
        }
    }

    /**
     * Sends a rename and returns its cookie. The command is stored so that
     * onUpdateGroupNameResponse can write the new name to the database, since the response does
     * not carry the name.
     */
    public int updateGroupName(long groupID, String groupName) {
        TZLog.i(tag, "updageGroupName groupId = " + groupID + " groupName = " + groupName);
        DTUpdateGroupNameCmd dtUpdateGroupNameCmd = new DTUpdateGroupNameCmd();
        dtUpdateGroupNameCmd.groupID = groupID;
        dtUpdateGroupNameCmd.groupName = groupName;
        dtUpdateGroupNameCmd.setCommandCookie(DTTask.allocateTaskId());

        TpClient.getInstance().updateGroupName(dtUpdateGroupNameCmd);

        mGroupCommandMap.put(dtUpdateGroupNameCmd.getCommandCookie(), dtUpdateGroupNameCmd);
        return dtUpdateGroupNameCmd.getCommandCookie();
    }

    /**
     * Asks the server for a group's details; onDownloadGroupResponse uses the stored command only
     * to confirm that the cookie is one this manager issued.
     */
    public int downloadGroup(long groupID) {
        TZLog.i(tag, "downloadGroup groupId " + groupID);
        DTDownloadGroupCmd downloadGroupCmd = new DTDownloadGroupCmd();
        downloadGroupCmd.setCommandCookie(DTTask.allocateTaskId());
        downloadGroupCmd.groupID = groupID;

        mGroupCommandMap.put(downloadGroupCmd.getCommandCookie(), downloadGroupCmd);
        TpClient.getInstance().downloadGroup(downloadGroupCmd);
        return downloadGroupCmd.getCommandCookie();
    }

    /**
     * On success, refreshes the group's conversation with the owner, the version and a member
     * count equal to the size of the returned child list; for example, four child users give a
     * count of 4. The command is removed whether or not the server reported an error. A null
     * response or an unknown cookie leaves the map untouched.
     */
    public void onDownloadGroupResponse(DTDownloadGroupResponse response) {
        if (response == null) {
            return;
        }
        TZLog.i(tag, "onDownloadGroupResponse inGroupMgr " + response.toString());
        DTDownloadGroupCmd dtDownloadGroupCmd = (DTDownloadGroupCmd) mGroupCommandMap.get(response.getCommandCookie());
        if (dtDownloadGroupCmd == null) {
            TZLog.e(tag, String.format("onDownloadGroupResponse dtDownloadGroupCmd is null"));
            return;
        }
        if (response.getErrCode() == 0) {
            String groupId = String.valueOf(response.groupID);
            String groupOwnerId = String.valueOf(response.groupOwnerId);
            int groupCount = response.childUsers.size();
            int groupVersion = response.verCode;
            // Updata Group Infor
            ConversationMgr.getInstance().getConversationFromMapForGroup(groupId, groupOwnerId, groupCount, groupVersion);
            TZLog.i(tag, "GroupMgr...groupId=" + groupId + ",groupOwnerId=" + groupOwnerId + ",groupCount=" + groupCount);
        }
        mGroupCommandMap.remove(dtDownloadGroupCmd.getCommandCookie());
    }

    /**
     * Sends a delete and returns the cookie. Nothing is stored in mGroupCommandMap, and
     * onDeleteGroupResponse works from the response's group id alone.
     */
    public int deleteGroup(long groupID) {
        TZLog.i(tag, "delete group groupId = " + groupID);
        DTDelGroupCmd delGroupCmd = new DTDelGroupCmd();
        delGroupCmd.groupID = groupID;
        delGroupCmd.setCommandCookie(DTTask.allocateTaskId());

        TpClient.getInstance().deleteGroup(delGroupCmd);
        return delGroupCmd.getCommandCookie();
    }

    /**
     * On success, sends the private-group deletion info through GroupSendInfoMgr and deletes the
     * group from the database. It then runs deletePrivateGroup for the cache and conversation
     * cleanup and closes the waiting dialog that showDialogForDeleteGroup opened. On failure the
     * user sees a dialog with the server's error code. Listeners are told in both cases.
     */
    public void onDeleteGroupResponse(DTDelGroupResponse response) {
        TZLog.i(tag, String.format("onDeleteGroupResponse errCode(%d) cmdCookie(%d) groupId(%d)", response.getErrCode(), response.getCommandCookie(), response.groupID));

        if (response.getErrCode() == 0) {
            GroupSendInfoMgr.getInstance().sendGroupInfoForDeletePrivateGroup(response.groupID);

            DBContactManager.deleteGroupInDB(response.groupID);
            deletePrivateGroup(String.valueOf(response.groupID));

            DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.dismissWaitingDialog();
            }
        } else {
            showGroupOperationFailedDialog(R.string.pstn_group_delete_group_failed, response.getErrCode());
        }

        for (GroupMgrListener listener : mListeners) {
            listener.onDeleteGroupResponse(response);
        }
    }

    /**
     * Sends a member-add command (tag 0) for the given contacts and returns its cookie. The
     * command carries the owner's id, taken from the cached group model, else from the owner
     * stored on the group's conversation when it is non-empty, else from the current user. A null
     * userList only skips the log line; it is still placed in the command.
     */
    public int addGroupUsers(long groupId, ArrayList<DTGroupContact> userList) {
        if (userList != null) {
            TZLog.i(tag, "addGroupuser is Called!! groupid = " + groupId + "!!  userListCount:" + userList.size());
        }

        DTUpdateGroupUsersCmd updateGroupUsersCmd = new DTUpdateGroupUsersCmd();
        updateGroupUsersCmd.setCommandCookie(DTTask.allocateTaskId());
        updateGroupUsersCmd.groupID = groupId;
        updateGroupUsersCmd.AddedChildUserIDs = userList;
        updateGroupUsersCmd.DelChildUserIDs = new ArrayList<Long>();
        updateGroupUsersCmd.setCommandTag(0);
        long userId = Long.valueOf(DtAppInfo.getInstance().getUserID());
        GroupModel model = ContactDataMgr.getInstance().getGroupModeByID(groupId);
        if (model != null) {
            userId = model.getGroupOwnerId();
        } else {
            DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(groupId));
            if (conversation != null && conversation.getGroupOwnerId() != null && !conversation.getGroupOwnerId().isEmpty()) {
                userId = Long.parseLong(conversation.getGroupOwnerId());
            }
        }
        updateGroupUsersCmd.groupOnwerId = userId;
        mGroupCommandMap.put(updateGroupUsersCmd.getCommandCookie(), updateGroupUsersCmd);
        TpClient.getInstance().updateGroupUsers(updateGroupUsersCmd);

        return updateGroupUsersCmd.getCommandCookie();
    }

    /**
     * Sends a member-removal command (tag 1) listing user ids and returns its cookie; unlike
     * addGroupUsers, it sets no owner id on the command.
     */
    public int deleteGroupUser(long groupID, ArrayList<Long> userList) {
        TZLog.i(tag, "delete Group User groupId = " + groupID);
        DTUpdateGroupUsersCmd updateGroupUsersCmd = new DTUpdateGroupUsersCmd();
        updateGroupUsersCmd.groupID = groupID;
        updateGroupUsersCmd.AddedChildUserIDs = new ArrayList<DTGroupContact>();
        updateGroupUsersCmd.DelChildUserIDs = userList;
        updateGroupUsersCmd.setCommandCookie(DTTask.allocateTaskId());
        updateGroupUsersCmd.setCommandTag(1);
        mGroupCommandMap.put(updateGroupUsersCmd.getCommandCookie(), updateGroupUsersCmd);
        TpClient.getInstance().updateGroupUsers(updateGroupUsersCmd);
        return updateGroupUsersCmd.getCommandCookie();
    }

    /**
     * Finishes an add, taking the added contacts from the stored command because the response
     * gives only the new version and count. Every contact other than the current user becomes a
     * sub-user row, and for types other than 6 each also gets an add-user hint. For type 6, the
     * conversation and its member table are updated and join and added-into-group messages are
     * sent; other types send group info instead. Listeners run on success and error alike,
     * followed by any one-shot accept callback for this cookie.
     */
    public void onAddGroupUserResponse(DTUpdateGroupUsersResponse response) {
        int groupType = GroupTypeChecker.getGroupType(response.groupID);
        TZLog.i(tag, String.format("onAddGroupUserResponse errCode(%d) cookie(%d) userCount(%d) groupId(%d) goupType(%d)", response.getErrCode(), response.getCommandCookie(), response.userCount, response.groupID, groupType));
        DTUpdateGroupUsersCmd updateGroupUsersCmd = (DTUpdateGroupUsersCmd) mGroupCommandMap.get(response.getCommandCookie());
        if (updateGroupUsersCmd == null) {
            TZLog.e(tag, String.format("onAddGroupUserResponse updateGroupUsersCmd is null"));
            return;
        } else {
            if (response.getErrCode() == 0) {
                boolean isInviteByMember = false;
                // When the group is not cached, a minimal model is built from the command's owner
                // id and the type derived from the group id, so the rest of the method can still
                // run.
                GroupModel groupModel = ContactUtil.getGroupContactModelByUserId(response.groupID);
                
                if (groupModel == null) {
                    TZLog.i(tag, "groupModel is null create it");
                    groupModel = new GroupModel();
                    groupModel.setGroupId(response.groupID);
                    groupModel.setGroupOwnerId(updateGroupUsersCmd.groupOnwerId);
                    groupModel.setGroupType(GroupTypeChecker.getGroupType(response.groupID));
                }

                groupModel.setGroupVersion(response.groupVersion);
                // the server counts the owner too; the group's count is of its other members, as read from the database
                groupModel.setUserCount(response.userCount - 1);
                ArrayList<ContactListItemModel> childUsers = new ArrayList<ContactListItemModel>();
                for (DTGroupContact contact : updateGroupUsersCmd.AddedChildUserIDs) {
                    if (contact.userID == Long.valueOf(DtAppInfo.getInstance().getUserID()).longValue())
                        continue;
                    ContactListItemModel childUser = new ContactListItemModel();
                    childUser.setContactId(contact.contactId);
                    childUser.setElraniaId(contact.elraniaID);
                    childUser.setUserId(contact.userID);
                    childUser.setContactName(contact.displayName);
                    
                    TZLog.i(tag, "onAddGroupUserResponse added userId = " + contact.userID + " name = " + contact.displayName + " elraniaId = " + contact.elraniaID);
                    
                    childUsers.add(childUser);
                    DBContactManager.creatGroupSubUser(response.groupID, contact.userID, contact.elraniaID, contact.contactId, contact.displayName, false, null);
                    
                    if (groupModel.getGroupType() != 6) {
                        GroupSendInfoMgr.getInstance().sendGroupInfoForAddUserHint(String.valueOf(contact.userID), response.groupID);
                    }
                    // A user found here was invited by another member and is pending. Clearing the
                    // pending entry and removing their pending row from the model lets
                    // addSubUserList below add them back as a full member. It also marks this add
                    // as an accepted invitation.
                    if (getPendingAddGroupUserInfo(response.groupID, contact.userID) != null) {
                        removePendingAddUserOfGroup(response.groupID, contact.userID);
                        groupModel.removeItemByUserId(contact.userID);
                        isInviteByMember = true;
                    }
                }
                DBContactManager.updateGroupVersionAndCountByGroupId(groupModel.getGroupId(), response.groupVersion, response.userCount);
                TZLog.i(tag, "onAddGroupUserResponse groupId = " + groupModel.getGroupId() + " groupName = " + groupModel.getGroupName() + " groupType = " + groupModel.getGroupType());
                groupModel.addSubUserList(childUsers);
                if (groupModel.getGroupType() == 6) {
                    String groupId = String.valueOf(response.groupID);
                    DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(groupId);
                    // A missing conversation is created from the model's owner and count and the
                    // new version. For an existing one, the version, count and owner are written
                    // to the conversation table, the group table and the object.
                    if (conversation == null) {
                        TZLog.i(tag, "onAddGroupUserResponse conversation is null create it");
                        conversation = ConversationUtil.CreateNewConversationForGroup(groupId, String.valueOf(groupModel.getGroupOwnerId()), groupModel.getUserCount(), (int)response.groupVersion);
                    } else {
                        TZLog.i(tag, "onAddGroupUserResponse update the conversation info");
                        DBContactManager.UpdateConversationVersionByGroupId(null, (int)groupModel.getGroupVersion(), groupModel.getUserCount(), groupId, String.valueOf(groupModel.getGroupOwnerId()));
                        DBContactManager.UpdateGroupVersionByGroupId((int) groupModel.getGroupVersion(), groupModel.getUserCount(), groupModel.getGroupId());
                        conversation.setGroupVersion((int) groupModel.getGroupVersion());
                        conversation.setUserCount(groupModel.getUserCount());
                        conversation.setGroupOwnerId(String.valueOf(groupModel.getGroupOwnerId()));
                    }
                    
                    ConversationUtil.saveConversationMember(conversation, groupModel.getSubUserList());
                    
                    // These ids are only the newly added users. The join message goes to every sub
                    // user in the model, while the added-into-group message goes only to these
                    // ids.
                    ArrayList<String> userChangedList = new ArrayList<>();
                    for (ContactListItemModel child : childUsers) {
                        userChangedList.add(String.valueOf(child.getUserId()));
                    }

                    sendUserJoinGroupMessage(groupModel.getGroupId(), userChangedList, groupModel);
                    
                    // Users who were pending invitees get type 311 through
                    // sendAddedIntoGroupInviteByMemberMessage; every other add gets type 310.
                    if (isInviteByMember) {
                        sendAddedIntoGroupInviteByMemberMessage(groupModel.getGroupId(), userChangedList);
                    } else {
                        sendAddedIntoGroupByOwnerMessage(groupModel.getGroupId(), userChangedList);
                    }
                } else {
                    GroupSendInfoMgr.getInstance().sendGroupInfoMessage(groupModel, childUsers, null);
                    GroupSendInfoMgr.getInstance().synGroupInfoMessage(String.valueOf(response.groupID));

                    // For type 3, the conversation's flag is set to 0 through
                    // updateIsValidByConId, the same value addUserHint sets.
                    if (groupModel.getGroupType() == 3) {
                        String groupId = String.valueOf(response.groupID);
                        DTConversation con = ConversationMgr.getInstance().getConversationFromMap(groupId);
                        if (con != null) {
                            ConversationMgr.getInstance().updateIsValidByConId(con.getConversationId(), 0);
                        }
                    }
                }
            } else {
                showGroupOperationFailedDialog(R.string.pstn_group_add_member_failed, response.getErrCode());
            }
        }

        mGroupCommandMap.remove(updateGroupUsersCmd.getCommandCookie());

        for (GroupMgrListener listener : mListeners) {
            listener.onAddGroupUsersResponse(response, updateGroupUsersCmd);
        }
        
        // The accept callback runs after the general listeners and is removed, so it fires at most
        // once per add.
        OnAcceptUserAsGroupMemberListener onAcceptUserAsGroupMemberListener = mOnAcceptUserAsGroupMemberListeners.get(updateGroupUsersCmd.getCommandCookie());
        if (onAcceptUserAsGroupMemberListener != null) {
            TZLog.i(tag, "OnAddGroupuserResponse remove listener");
            onAcceptUserAsGroupMemberListener.onAcceptUser();
            mOnAcceptUserAsGroupMemberListeners.remove(updateGroupUsersCmd.getCommandCookie());
        }
    }

    /**
     * Finishes a member removal using the stored command's id list. For each id it deletes the
     * sub-user row and collects the contact if the contact list knows it. Types other than 6 also
     * send a delete-user hint per id. The version and count are then stored. Type 6 sends a quit
     * message and drops the ids from the conversation's member table; other types send group info
     * naming the removed contacts. A server error reaches only the listeners, which run before the
     * command leaves the map.
     */
    public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse response) {
        TZLog.i(tag, String.format("onDeleteGroupUserResponse errCode(%d) cmdCookie(%d) groupId(%d)", response.getErrCode(), response.getCommandCookie(), response.groupID));
        DTUpdateGroupUsersCmd updateGroupUsersCmd = (DTUpdateGroupUsersCmd) mGroupCommandMap.get(response.getCommandCookie());
        if (updateGroupUsersCmd == null) {
            TZLog.e(tag, String.format("onDeleteGroupUserResponse updateGroupUsersCmd is null"));
            return;
        } else {
            if (response.getErrCode() == 0) {
                GroupModel group = ContactUtil.getGroupContactModelByUserId(response.groupID);
                if (group != null) {
                    ArrayList<ContactListItemModel> contacts = new ArrayList<ContactListItemModel>();
                    for (Long userId : updateGroupUsersCmd.DelChildUserIDs) {
                        ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
                        if (contact != null) {
                            contacts.add(contact);
                        }

                        DBContactManager.deleteGroupSubUser(group.getGroupId(), userId.longValue());

                        if (group.getGroupType() != 6) {
                            GroupSendInfoMgr.getInstance().sendGroupInfoForDeleteUserHint(String.valueOf(userId), response.groupID);
                        }
                    }
                    DBContactManager.updateGroupVersionByGroupId(group.getGroupId(), response.groupVersion);
                    // Example: a response count of 4 leaves the model at 3, the same subtraction
                    // the add path uses.
                    group.setUserCount(response.userCount - 1);
                    if (group.getGroupType() == 6) {
                        ArrayList<String> userChangedList = new ArrayList<>();
                        for (Long userId : updateGroupUsersCmd.DelChildUserIDs) {
                            userChangedList.add(String.valueOf(userId));
                        }
                        sendUserQuitGroupMessage(group.getGroupId(), userChangedList, group);

                        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(response.groupID));
                        if (conversation != null) {
                            ConversationUtil.deleteConversationMemberForDeleteById(conversation, userChangedList);
                        }
                    } else {
                        GroupSendInfoMgr.getInstance().sendGroupInfoMessage(group, null, contacts);
                        GroupSendInfoMgr.getInstance().synGroupInfoMessage(String.valueOf(response.groupID));
                    }
                } else {
                    // When the group is not cached, the kick-off failure dialog is shown with the
                    // response's error code.
                    TZLog.e(tag, String.format("onDeleteGroupUserResponse Can't find group model"));
                    showGroupOperationFailedDialog(R.string.pstn_group_kickoff_member_failed, response.getErrCode());
                }
            }
        }

        for (GroupMgrListener listener : mListeners) {
            listener.onDeleteGroupUserResponse(response, updateGroupUsersCmd.DelChildUserIDs);
        }
        mGroupCommandMap.remove(updateGroupUsersCmd.getCommandCookie());
    }

    /**
     * On success, writes the name saved in the stored command to the database; on failure, shows
     * the update-failed dialog. Listeners run either way, but an unknown cookie returns before
     * reaching them.
     */
    public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response) {
        TZLog.i(tag, String.format("onUpdateGroupNameResponse errCode(%d) cmdCookie(%d) groupId(%d)", response.getErrCode(), response.getCommandCookie(), response.groupID));
        DTUpdateGroupNameCmd updateGroupNameCmd = (DTUpdateGroupNameCmd) mGroupCommandMap.get(response.getCommandCookie());
        if (updateGroupNameCmd == null) {
            TZLog.e(tag, String.format("onUpdateGroupNameResponse updateGroupNameCmd is null"));
            return;
        } else {
            if (response.getErrCode() == 0) {
                DBContactManager.updateGroupNameByGroupId(updateGroupNameCmd.groupID, updateGroupNameCmd.groupName);
            } else {
                int resId = R.string.pstn_group_update_group_info_failed;
                showGroupOperationFailedDialog(resId, response.getErrCode());
            }
        }

        for (GroupMgrListener listener : mListeners) {
            listener.onUpdateGroupNameResponse(response);
        }
    }

    /**
     * Shows a warning with a single close button. Its text combines the failed operation's string
     * with the numeric error code, for example the add-member text followed by code 5. Nothing is
     * shown when no activity is current or the current one is finishing.
     */
    private void showGroupOperationFailedDialog(int resId, long errCode) {

        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        String message = currentActivity.getResources().getString(R.string.pstn_group_operate_failed, currentActivity.getString(resId), errCode);

        CustomAlertDialog.showCustomAlertDialog(currentActivity, currentActivity.getResources().getString(R.string.warning), message, null, currentActivity.getResources()
                .getString(R.string.close), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Refuses deletion while a call is active on this group, judged by comparing the current
     * call's user id with the group id. A match shows an explanatory dialog, but only if some
     * activity is current. Any other state, including no call at all, leads to the delete
     * confirmation.
     */
    private void deleteGroupButton(GroupModel groupModel, final DTActivity activity) {
        DTCall activeCall = DTCallManager.getInstance().getCurrentCall();

        if (activeCall != null) {
            Long groupId = Long.valueOf(activeCall.getUserId());

            if (groupId.longValue() == groupModel.getGroupId()) {
                String message = activity.getString(R.string.call_cannot_delete_group_when_in_call);
                String yesString = activity.getString(R.string.ok);
                if (DTApplication.getInstance().getCurrentActivity() != null) {
                    CustomAlertDialog.showCustomAlertDialog(DTApplication.getInstance().getCurrentActivity(), null, message, null, yesString, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                showDialogForDeleteGroup(groupModel, activity);
            }
        } else {
            showDialogForDeleteGroup(groupModel, activity);
        }
    }

    /**
     * A no clears mCommandCooike to 0. A yes opens a waiting dialog, sends deleteGroup and records
     * its cookie in mCommandCooike. On success onDeleteGroupResponse closes that waiting dialog;
     * on failure it shows the error dialog instead.
     */
    private void showDialogForDeleteGroup(final GroupModel groupModel, final DTActivity activity) {

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.group_dialog_delete_title), activity.getString(R.string.group_dialog_delete_text), null, activity.getString(R.string.no), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mCommandCooike = 0;
            }
        }, activity.getString(R.string.yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (activity != null) {
                    activity.showWaitingDialog(R.string.delete_group_notice);
                }

                int commandCookie = GroupMgr.getInstance().deleteGroup(groupModel.getGroupId());
                mCommandCooike = commandCookie;
            }
        });
    }

    /**
     * Decides whether the user may delete rather than quit. Type 1 groups always count as owned,
     * type 6 groups only when the stored owner id equals the current user's id, and every other
     * type never does.
     */
    public boolean isGroupOwner(GroupModel groupModel) {

        if (groupModel.getGroupType() == 1)
        {
            return true;
        } else if (groupModel.getGroupType() == 6 && groupModel.getGroupOwnerId() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
            return true;
        }
        return false;
    }

    /**
     * Owners pass through canOperateGroup and then deleteGroupButton; a failed check stops there,
     * after showing its own dialog. Non-owners get the quit dialog instead.
     */
    public void onClickDeleteGroup(GroupModel groupModel, DTActivity activity, DialogInterface.OnClickListener onDeleteClick) {
        boolean isGroupOwner = GroupMgr.getInstance().isGroupOwner(groupModel);

        if (isGroupOwner) {
            if (!GroupMgr.canOperateGroup(activity)) {
                return;
            }
            GroupMgr.getInstance().deleteGroupButton(groupModel, activity);
        } else {
            DialogUtil.showQuitGroupDialog(activity, groupModel.getGroupId(), groupModel.getGroupType());
        }
    }

    /**
     * Clears a group locally after deletion. Only type 6 groups are removed from the cache, the
     * database and the HD image records and files, followed by a GROUP_REFRESH_COMPLETE broadcast.
     * For every type, the conversation's flag is set to 1, the value deleteUserHint sets, keeping
     * the group name when a model was found and "" otherwise. groupId must parse as a long.
     */
    public void deletePrivateGroup(final String groupId) {
        int groupType = GroupTypeChecker.getGroupType(Long.valueOf(groupId));
        GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(Long.valueOf(groupId));
        String groupName = "";
        if (groupModel != null) {
            groupName = groupModel.getGroupName();
        } else {
            TZLog.e(tag, "deletePrivateGroup groupModel is null");
        }
        TZLog.i(tag, "GroupMgrdeletePrivateGroup groupId = " + groupId + " groupName = " + groupName + " groupType = " + groupType);
        if (groupType == 6) {
            ContactDataMgr.getInstance().removeGroup(Long.valueOf(groupId));
            DBContactManager.deleteGroupInDBAsync(Long.valueOf(groupId));
            DBContactManager.deleteHdImageInfoInDBAsync(Long.valueOf(groupId));
            HdImageManager.getInstance().clearUserOrGroupHdImageFile(Long.valueOf(groupId));
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE));
        }
        ConversationMgr.getInstance().updateIsValidByConId(Long.parseLong(groupId), groupName, 1);
    }

    /**
     * Checks network quality first and the login state second. The first failing check shows its
     * own information dialog and returns false, so at most one dialog appears.
     */
    public static boolean canOperateGroup(final Activity activity) {
        if (!DTApplication.getInstance().getNetworkMonitor().isNetworkGood()) {
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.operation_not_allowed_network_poor), null, activity.getString(R.string.ok), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }

        if (!AppConnectionManager.getInstance().isAppLogined()) {
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.operation_not_allowed_disconnected), null, activity.getString(R.string.ok), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Ignores a listener that is already registered, so none is told twice about one response.
     */
    public void addListener(GroupMgrListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(GroupMgrListener listener) {
        mListeners.remove(listener);
    }

    public int getCommandCooike() {
        return mCommandCooike;
    }

    /**
     * Picks how to refresh a group's picture from the friend record for that group. A positive HD
     * image version starts an HD image URL task when no model is cached or the new version is
     * higher. Otherwise the photo versions taken from the two profile version codes are compared,
     * with the old one defaulting to 0 when there is no model. Example: old 2 and new 3 queue a
     * head-image download tagged with the group id, unless a download task with that tag already
     * exists.
     */
    public void updateGroupHdImageOrOldPhoto(DTFriend friend, GroupModel groupModel) {
        TZLog.i(tag, "group " + friend.userId + ", old hdimage version " + ((groupModel != null) ? groupModel.getHdHeadImgVersion() : "null") + " new hdimage version " + friend.hdHeadImgVersion);
        if (friend.hdHeadImgVersion > 0) {
            if (groupModel != null && friend.hdHeadImgVersion > groupModel.getHdHeadImgVersion() || groupModel == null && friend.hdHeadImgVersion > 0) {
                TZLog.i(tag, "group, get small hdimage info..." + friend.userId);
                HdImageManager.getInstance().startGetHdImageUrlTask(friend.userId, 4, null);
            }
        } else {
            int newVersion = ProfileUtils.getPhotoVerCode(friend.profileVersionCode);
            int oldVersion = 0;
            if (groupModel != null) {
                oldVersion = ProfileUtils.getPhotoVerCode(groupModel.getProfileVersionCode());
            }
            TZLog.i(tag, " group profile old image version " + oldVersion + " new image version " + newVersion);
            if (newVersion > oldVersion) {
                if (DTTaskManager.getInstance().getTaskByTag(friend.userId, DTTask.TaskType.DOWNLOAD_HEADIMG) == null) {
                    DTDownloadHeadimgTask task = new DTDownloadHeadimgTask(friend.userId, newVersion);
                    DTTaskManager.getInstance().addTask(task);
                    // The tag set here is what getTaskByTag matches above to avoid starting a
                    // second download for the same group.
                    task.setTag(friend.userId);
                } else {
                    TZLog.i(tag, " download head iamge task already exist group " + friend.userId);
                }
            }
        }
    }

    /**
     * Callback for acceptUserAsGroupMember, run once the add command's response arrives, whether
     * the add succeeded or failed.
     */
    public interface OnAcceptUserAsGroupMemberListener {
        void onAcceptUser();
    }

    /**
     * Approves a pending invitee by adding them through addGroupUsers, using the contact's UI name
     * as display name, and keys the callback by the returned cookie. When the response comes back,
     * onAddGroupUserResponse finds the pending entry, removes it and sends the invited-by-member
     * notice.
     */
    public void acceptUserAsGroupMember(long groupId, ContactListItemModel contact, OnAcceptUserAsGroupMemberListener listener) {
        ArrayList<DTGroupContact> contacts = new ArrayList<DTGroupContact>();
        DTGroupContact dtGroupContact = new DTGroupContact();
        dtGroupContact.userID = contact.getUserId();
        dtGroupContact.elraniaID = contact.getElraniaId();
        dtGroupContact.displayName = contact.getContactNameForUI();
        dtGroupContact.contactId = contact.getContactId();
        contacts.add(dtGroupContact);
        int cmdCookie = GroupMgr.getInstance().addGroupUsers(groupId, contacts);
        if (listener != null) {
            mOnAcceptUserAsGroupMemberListeners.put(cmdCookie, listener);
        }
    }

    /**
     * Rejects a pending invitee without contacting the server. It drops the pending entry, deletes
     * the sub-user row asynchronously and removes the user from the cached group.
     */
    public void ignoreUserToJoinGroup(long groupId, ContactListItemModel contact) {
        TZLog.i(tag, "ignoreUserToJoinGroup groupId = " + groupId + " elraniaId = " + contact.getElraniaId());
        removePendingAddUserOfGroup(groupId, contact.getUserId());
        DBContactManager.deleteGroupSubUserAsync(groupId, contact.getUserId());
        ArrayList<String> userList = new ArrayList<String>();
        userList.add(String.valueOf(contact.getUserId()));
        ContactDataMgr.getInstance().removeSubUserOfGroup(groupId, userList);
    }

    /**
     * One invitee waiting for the owner's approval, together with the id of the member who invited
     * them.
     */
    public class PendingAddGroupUserInfo {
        public long pendingAddUerId;
        public long inviteUserId;
    }

    /**
     * Records an invitee under the group, creating the group's list on first use. A second record
     * for the same invitee in the same group is logged and ignored, so the first inviter is kept.
     */
    public void addPendingAddUserOfGroup(long groupId, long pendingAddUerId, long inviteUserId) {
        TZLog.i(tag, "addPendingAddUserOfGroup groupId = " + groupId + " userId = " + pendingAddUerId);
        
        synchronized(mPendingAddUsersMap) {
            ArrayList<PendingAddGroupUserInfo> pendingUserList = mPendingAddUsersMap.get(groupId);
            if (pendingUserList == null) {
                pendingUserList = new ArrayList<PendingAddGroupUserInfo>();
                mPendingAddUsersMap.put(groupId, pendingUserList);
            }
            
            PendingAddGroupUserInfo duplicatedPendingAddGroupUserInfo = null;
            for (PendingAddGroupUserInfo tmpInfo : pendingUserList) {
                if (tmpInfo.pendingAddUerId == pendingAddUerId) {
                    duplicatedPendingAddGroupUserInfo = tmpInfo;
                    break;
                }
            }
            if (duplicatedPendingAddGroupUserInfo == null) {
                PendingAddGroupUserInfo pendingAddGroupUserInfo = new PendingAddGroupUserInfo();
                pendingAddGroupUserInfo.pendingAddUerId = pendingAddUerId;
                pendingAddGroupUserInfo.inviteUserId = inviteUserId;
                pendingUserList.add(pendingAddGroupUserInfo);
            } else {
                TZLog.e(tag, "addPendingAddUserOfGroup add duplicate pending userId = " + pendingAddUerId);
            }
        } 
    }

    /**
     * Removes one invitee, and also the group's entry once its list becomes empty. That keeps
     * isGroupHasUserPendingAdd, which tests only whether an entry exists, in step with the lists.
     * An unknown group or user changes nothing.
     */
    public void removePendingAddUserOfGroup(long groupId, long pendingAddUserId) {
        TZLog.i(tag, "removePendingAddUserOfGroup groupId = " + groupId + " userId = " + pendingAddUserId);
        synchronized(mPendingAddUsersMap) {
            ArrayList<PendingAddGroupUserInfo> pendingUserList = mPendingAddUsersMap.get(groupId);
            if (pendingUserList != null) {
                PendingAddGroupUserInfo pendingAddGroupUserInfo = null;
                for (PendingAddGroupUserInfo tmpInfo : pendingUserList) {
                    if (tmpInfo.pendingAddUerId == pendingAddUserId) {
                        pendingAddGroupUserInfo = tmpInfo;
                        break;
                    }
                }
                if (pendingAddGroupUserInfo != null) {
                    pendingUserList.remove(pendingAddGroupUserInfo);
                }
                if (pendingUserList.size() == 0) {
                    mPendingAddUsersMap.remove(groupId);
                }
            }
        }
    }

    /**
     * Returns the map's own list for the group, or null when the group has no pending invitees.
     */
    public ArrayList<PendingAddGroupUserInfo> getPendingAddGroupUsers(long groupId) {
        return mPendingAddUsersMap.get(groupId);
    }

    /**
     * Linear search of the group's invitees; returns null when the group has none or the user is
     * not among them.
     */
    public PendingAddGroupUserInfo getPendingAddGroupUserInfo(long groupId, long userId) {
        synchronized(mPendingAddUsersMap) {
            ArrayList<PendingAddGroupUserInfo> pendingUsers = mPendingAddUsersMap.get(groupId);
            if (pendingUsers != null) {
                PendingAddGroupUserInfo pendingAddGroupUserInfo = null;
                for (PendingAddGroupUserInfo tmpInfo : pendingUsers) {
                    if (tmpInfo.pendingAddUerId == userId) {
                        pendingAddGroupUserInfo = tmpInfo;
                        break;
                    }
                }
                return pendingAddGroupUserInfo;
            } else {
                return null;
            }
        }
    }

    /**
     * Asks the group owner to add contacts by sending a direct, non-group message of type 308 with
     * the content {"group":id,"users":[{"userName":...,"userId":...}]}. The owner's
     * handleInviteUserIntoGroupByMemberMessage turns each entry into a pending invitee. If
     * building the JSON fails, the message is still sent, with no content set.
     */
    public void inviteUserIntoGroupByGroupMember(GroupModel groupModel, ArrayList<ContactListItemModel> inviteContacts) {
        TZLog.i(tag, "inviteUserIntoGroupByGroupMember groupId = " + groupModel.getGroupId());
        DtGroupCommonMessage message = new DtGroupCommonMessage();
        message.setMsgType(308);
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setGroupId(String.valueOf(groupModel.getGroupId()));
        message.setConversationId(String.valueOf(groupModel.getGroupOwnerId()));
        message.setConversationUserId(String.valueOf(groupModel.getGroupOwnerId()));
        message.setGroupChat(false);
        message.setSenderId(DtAppInfo.getInstance().getUserID());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(GROUP_MSG_GROUP_KEY, groupModel.getGroupId());
            JSONArray jsonArray = new JSONArray();
            for (ContactListItemModel contact : inviteContacts) {
                JSONObject userJson = new JSONObject();
                userJson.put(GROUP_MSG_USER_NAME_KEY, contact.getContactNameForUI());
                userJson.put(GROUP_MSG_USER_ID_KEY, contact.getUserId());
                jsonArray.put(userJson);
            }
            jsonObject.put(GROUP_MSG_GROUP_USERS_KEY, jsonArray);
            String jsonRep = jsonObject.toString();
            TZLog.i(tag, "inviteUserIntoGroupByGroupMember jsonRep = " + jsonRep);
            message.setContent(jsonRep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TpClient.getInstance().sendMessage(message);
    }

    /**
     * True exactly when the group has an entry in the pending map; removePendingAddUserOfGroup
     * deletes that entry once its list empties.
     */
    public boolean isGroupHasUserPendingAdd(long groupId) {
        boolean isGroupHasUserPendingAdd = true;
        synchronized(mPendingAddUsersMap) {
            ArrayList<PendingAddGroupUserInfo> pendingUsers = mPendingAddUsersMap.get(groupId);
            if (pendingUsers == null) {
                isGroupHasUserPendingAdd = false;
            } 
        }
        return isGroupHasUserPendingAdd;
    }

    public int getPendingUserCount(long groupId) {
        synchronized(mPendingAddUsersMap) {
            ArrayList<PendingAddGroupUserInfo> pendingUsers = mPendingAddUsersMap.get(groupId);
            if (pendingUsers == null) {
                return 0;
            } else {
                return pendingUsers.size();
            }
        }
    }

    /**
     * Sends a direct, non-group message of type 310 to each given user id, re-addressing the same
     * message object before each send. Nothing is handled locally.
     */
    public void sendAddedIntoGroupByOwnerMessage(long groupId, ArrayList<String> userChangedList) {
        TZLog.i(GroupMgr.tag, "sendAddedIntoGroupByOwnerMessage groupId=" + groupId);
        DTMessage msg = createGroupCommonMessage(310, groupId);
        
        for (String userId : userChangedList) {
            String recipientId = userId;
            msg.setConversationId(recipientId);
            msg.setConversationUserId(recipientId);
            msg.setGroupChat(false);
            msg.setSenderId(DtAppInfo.getInstance().getUserID());
            TpClient.getInstance().sendMessage(msg);
        }
    }
    
    /**
     * Builds {"group":groupId,"users":[ids as strings]}, for example group 42 with ["7","9"];
     * getGroupMembersByJsonRep parses this same shape. A JSON error yields "".
     */
    public static String makeJoinOrQuitGroupMessageContent(long groupId, ArrayList<String> userList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(GROUP_MSG_GROUP_KEY, groupId);
            jsonObject.put(GROUP_MSG_GROUP_USERS_KEY, new JSONArray(userList));
            return jsonObject.toString();
        } catch (JSONException e) {
            TZLog.i(tag, "makeJoinOrQuitGroupMessageContent exception = " + ExceptionUtils.getStackTrace(e));
            return "";
        }

    }
    
    /**
     * Announces new members with type 1028, but only when at least one id is given.
     */
    public void sendUserJoinGroupMessage(long groupId, ArrayList<String> userChangedList, GroupModel group) {
        TZLog.i(tag, "sendUserJoinGroupMessage groupId=" + groupId + ", userChangedList size = " + userChangedList.size());
        if (userChangedList.size() > 0) {
            sendUserJoinOrQuitGroupMessage(1028, groupId, userChangedList, group);
        }
    }
    
    /**
     * Announces departures with type 1027; unlike the join case, an empty list still sends.
     */
    public void sendUserQuitGroupMessage(long groupId, ArrayList<String> userList, GroupModel group) {
        TZLog.i(tag, "sendUserQuitGroupMessage groupId=" + groupId);
        sendUserJoinOrQuitGroupMessage(1027, groupId, userList, group);
    }
    
    /**
     * Builds the content once, then sends the message directly to every sub user of the given
     * model, re-addressing the same object each time. Afterwards the message is addressed to the
     * group conversation, flagged as a group chat, stamped with the current time and passed to
     * ConversationMgr, so the sender's own chat shows the event too. An exception while setting
     * the content returns before anything is sent.
     */
    private void sendUserJoinOrQuitGroupMessage(int msgType, long groupId, ArrayList<String> userChangedList, GroupModel group) {
        
        String jsonRep = "";
        DTMessage msg = createGroupCommonMessage(msgType, groupId);
        try {
            jsonRep = makeJoinOrQuitGroupMessageContent(groupId, userChangedList);
            TZLog.i(tag, "sendUserJoinOrQuitGroupMessage jsonRep = " + jsonRep);
            msg.setContent(jsonRep);  
            
        } catch (Exception e) {
            TZLog.e(tag, "sendUserJoinOrQuitGroupMessage exception e= " + ExceptionUtils.getStackTrace(e));
            return;
        }

        TZLog.i(tag, "===========begin send message");
        for (ContactListItemModel item : group.getSubUserList()) {
            String recipientId = String.valueOf(item.getUserId());
            
            msg.setConversationId(recipientId);
            msg.setConversationUserId(recipientId);
            msg.setGroupChat(false);
            msg.setSenderId(DtAppInfo.getInstance().getUserID());
            TpClient.getInstance().sendMessage(msg);
        }
        TZLog.i(tag, "============end send message");
        msg.setConversationId(String.valueOf(groupId));
        msg.setConversationUserId(String.valueOf(groupId));
        msg.setGroupChat(true);
        msg.setMsgTimestamp(System.currentTimeMillis());
        ConversationMgr.getInstance().handleMessage(msg);
    }
    
    /**
     * Same per-user sending as sendAddedIntoGroupByOwnerMessage, but with type 311.
     */
    public void sendAddedIntoGroupInviteByMemberMessage(long groupId, ArrayList<String> userChangedList) {
        TZLog.i(tag, "sendAddedIntoGroupInviteByMemberMessage groupId = " + groupId);
        DTMessage msg = createGroupCommonMessage(311, groupId);
        
        for (String userId : userChangedList) {
            String recipientId = userId;
            msg.setConversationId(recipientId);
            msg.setConversationUserId(recipientId);
            msg.setGroupChat(false);
            msg.setSenderId(DtAppInfo.getInstance().getUserID());
            TpClient.getInstance().sendMessage(msg);
        }
    }

    /**
     * Dispatches incoming group messages by type, and types not listed are ignored. 1028 and 1027
     * share one handler, which branches on the type itself.
     */
    public void handleMessage(DTMessage msg) {
        switch (msg.getMsgType()) {
        case 1028: {
            handleUserJoinOrQuitGroupMessage((DtGroupCommonMessage) msg);
            break;
        }

        case 1027: {
            handleUserJoinOrQuitGroupMessage((DtGroupCommonMessage) msg);
            break;
        }

        case GroupSendInfoMgr.MSG_TYPE_GROUP_ADD_USER_HINT:
            TZLog.i(tag, String.format("MSG_TYPE_GROUP_ADD_USER_HINT"));
            addUserHint(msg);
            break;
        case GroupSendInfoMgr.MSG_TYPE_GROUP_DELETE_USER_HINT:
            TZLog.i(tag, String.format("MSG_TYPE_GROUP_DEL_USER_HINT"));
            deleteUserHint(msg);
            break;

        case GroupSendInfoMgr.MSG_TYPE_GROUP_INFO: {
            saveGroupInfoMessage(msg);
            break;
        }

        case GroupSendInfoMgr.MSG_TYPE_REQUEST_GROUP_INFO: {
            GroupSendInfoMgr.getInstance().sendGroupInfoMessageForRequest(msg);
            break;
        }
        case GroupSendInfoMgr.MSG_TYPE_PRIVATE_GROUP_DELETE:
            TZLog.i(tag, String.format("MSG_TYPE_PRIVATE_GROUP_DELETE"));
            // The content is the group id as text; missing content becomes "", which
            // isSentByGroupOwner rejects because it does not parse as a number.
            String deletedGroupId = msg.getContent() == null ? "" : msg.getContent().trim();
            if (isSentByGroupOwner(msg, deletedGroupId)) {
                deletePrivateGroup(deletedGroupId);
            } else {
                TZLog.e(tag, "MSG_TYPE_PRIVATE_GROUP_DELETE sender " + msg.getSenderId() + " is not owner of group " + deletedGroupId);
            }
            break;
        case GroupSendInfoMgr.MSG_TYPE_SYN_GROUP_CONTACT_INFO: {
            sysGroupContectInfo(msg);
            break;
        }
        case 1035: {
            handleTemporaryGroupMemberQuitMessage(msg);
            break;
        }
        case 308: {
            handleInviteUserIntoGroupByMemberMessage((DtGroupCommonMessage)msg);
            break;
        }
        }
    }

    /**
     * Compares the sender with the group's owner, taken from the cached group model or, failing
     * that, from the group's conversation. An unparsable group id, or a group with no known owner,
     * returns false.
     */
    private boolean isSentByGroupOwner(DTMessage msg, String groupId) {
        long id;
        try {
            id = Long.parseLong(groupId);
        } catch (NumberFormatException e) {
            return false;
        }
        String ownerId = null;
        GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(id);
        if (groupModel != null) {
            ownerId = String.valueOf(groupModel.getGroupOwnerId());
        } else {
            DTConversation con = ConversationMgr.getInstance().getConversationFromMap(groupId);
            if (con != null) {
                ownerId = con.getGroupOwnerId();
            }
        }
        return ownerId != null && ownerId.equals(msg.getSenderId());
    }

    /**
     * For types other than 6, sets the group conversation's flag to 0 through
     * updateIsValidByConId; deleteUserHint sets 1. The message must be a DtGroupEditMessage, or
     * the cast fails.
     */
    public void addUserHint(DTMessage msg) {
        TZLog.i(tag, "GroupMgr...addUserHint...IsValid=0...ConversationId=" + msg.getConversationId());
        DtGroupEditMessage groupInfoMsg = (DtGroupEditMessage) msg;
        int groupType = GroupTypeChecker.getGroupType(groupInfoMsg.getGroupId());
        if (6 != groupType) {
            ConversationMgr.getInstance().updateIsValidByConId(groupInfoMsg.getGroupId(), null, 0);
        }
    }

    /**
     * Counterpart of addUserHint with the value 1; type 6 groups are skipped in both.
     */
    public void deleteUserHint(DTMessage msg) {
        TZLog.i(tag, "GroupMgr...deleteUserHint...IsValid=1...ConversationId=" + msg.getConversationId());
        DtGroupEditMessage groupInfoMsg = (DtGroupEditMessage) msg;
        int groupType = GroupTypeChecker.getGroupType(groupInfoMsg.getGroupId());
        if (6 != groupType) {
            ConversationMgr.getInstance().updateIsValidByConId(groupInfoMsg.getGroupId(), null, 1);
        }
    }

    /**
     * Applies a group-info message. A type 1 group owned by the current user is ignored. Otherwise
     * a missing conversation is created from the message's owner, count and version. An existing
     * one is updated only when the message's version is higher: a stored 5 with an incoming 6
     * updates the version and count, while an incoming 5 changes nothing.
     */
    public void saveGroupInfoMessage(DTMessage msg) {

        DtGroupInfoMessage groupInfoMsg = (DtGroupInfoMessage) msg;
        String groupOwnerId = String.valueOf(groupInfoMsg.getGroupOwnerId());
        int groupType = GroupTypeChecker.getGroupType(groupInfoMsg.getGroupId());

        if (groupType == 1 && DtAppInfo.getInstance().getUserID().equals(groupOwnerId)) {
            return;
        } else {
            String groupId = String.valueOf(groupInfoMsg.getGroupId());
            DTConversation con = ConversationMgr.getInstance().getConversationFromMap(groupId);

            if (con == null) {
                TZLog.i("Elrania", "saveGroupInfoMessage..........con==null");
                ConversationUtil.CreateNewConversationForGroup(groupId, groupOwnerId, groupInfoMsg.getGroupUserCount(), groupInfoMsg.getGroupVersion());
            } else {
                if (groupInfoMsg.getGroupVersion() > con.getGroupVersion()) {
                    DBContactManager.UpdateConversationVersionByGroupId(null, groupInfoMsg.getGroupVersion(), groupInfoMsg.getGroupUserCount(), groupId, groupOwnerId);
                    con.setGroupVersion(groupInfoMsg.getGroupVersion());
                    con.setUserCount(groupInfoMsg.getGroupUserCount());
                    TZLog.i(tag, "GroupMgr...groupId=" + groupId + ",groupOwnerId=" + groupOwnerId + ",groupCount=" + groupInfoMsg.getGroupUserCount());
                } else {
                    TZLog.i("Elrania", "saveGroupInfoMessage..........con.getGroupVersion()>=" + groupInfoMsg.getGroupVersion());
                }
            }

            // Refresh code 281 goes out when the message screen is showing, and 292 only when the
            // open chat is this same group; otherwise no UI refresh is requested.
            if (Global.CurActivityType == DTActivityType.ACTIVITY_TYPE_MESSAGE) {
                UIMgr.getInstance().handleRefreshUI(281, msg);
            } else if (DtUtil.isCurrentActivityChat()) {
                if (groupId.equals(ChatMgr.getInstance().getCurConversationUserID())) {
                    UIMgr.getInstance().handleRefreshUI(292, msg);
                }
            }
        }
    }

    /**
     * Merges a member list, sent as JSON and parsed by Gson into ConMemberSysEntity, into the
     * group's conversation. The current user is skipped. Each other member is added to the
     * in-memory conversation when one exists. Missing or empty JSON, or a null parse result, does
     * nothing.
     */
    public void sysGroupContectInfo(DTMessage msg) {
        DtSyncGroupContactInfoMessage syncMsg = (DtSyncGroupContactInfoMessage) msg;
        String strContent = syncMsg.getGroupInfoJsonRep();

        if (strContent == null || "".equals(strContent)) {
            return;
        }
        TZLog.i(tag, "GroupMgr...SYN_GROUP_CONTACT_INFO...strContent=" + strContent);
        ConMemberSysEntity entity = new Gson().fromJson(strContent, new TypeToken<ConMemberSysEntity>() {}.getType());
        if (entity == null) {
            return;
        }

        String groupId = entity.getGroupSessionId();
        DTConversation con = ConversationMgr.getInstance().getConversationFromMapForGroup(groupId);
        ArrayList<ConMemberEntity> memberList = new ArrayList<ConMemberEntity>();
        memberList.addAll(entity.getGroupInfoForSynDevice());
        TZLog.i(tag, "GroupMgr...SYN_GROUP_CONTACT_INFO...groupSessionId=" + entity.getGroupSessionId());

        if (memberList.size() > 0) {
            for (ConMemberEntity member : memberList) {
                DTConversationMember conMember = new DTConversationMember();
                conMember.setConversationId(groupId);
                conMember.setUserId(String.valueOf(member.getContactUserId()));
                conMember.setUserName(member.getContactDisplayName());
                conMember.setElraniaId(String.valueOf(member.getElraniaId()));

                if (DtAppInfo.getInstance().getUserID().equals(conMember.getUserId())) {
                    TZLog.i(tag, "GroupMgr...SYN_GROUP_CONTACT_INFO...UserId=Me");
                    continue;
                }

                if (con != null) {
                    ConversationUtil.AddConversationMember(conMember, con);
                }

                TZLog.i(tag, "GroupMgr...SYN_GROUP_CONTACT_INFO...UserId=" + conMember.getUserId());
                // Members already stored for this conversation are not inserted into the database
                // again, though the in-memory add above runs for each member.
                if (!(ConversationUtil.IsExistConMember(conMember.getUserId(), conMember.getConversationId()))) {
                    DatabaseManager.getInstance().insertConversationMemberToDB(conMember);
                }
            }
        }
    }

    /**
     * Handles type 1035, which onQuitGroupResponse sends when the quitting user had no cached
     * group model. The conversation is found by the message's conversation user id, and its count
     * drops by one but not below 0, so 3 becomes 2. If the sender is listed, they are removed from
     * the members and the database, announced locally with their id as content, and the group is
     * downloaded again. The sender is removed from the cached model and a
     * TemporaryGroupRefreshEvent is posted either way. A conversation with no members is left
     * untouched.
     */
    public void handleTemporaryGroupMemberQuitMessage(DTMessage msg) {
        TZLog.i(tag, "handleTemporaryGroupMemberQuitMessage, msg: " + msg.toString());
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationUserId());

        if (conversation == null) {
            return;
        }

        ArrayList<DTConversationMember> conMemberList = conversation.getConMemberList();
        if (conMemberList == null || conMemberList.isEmpty()) {
            return;
        }

        int usercount = conversation.getUserCount();

        if (usercount != 0) {
            usercount = usercount - 1;

        }

        conversation.setUserCount(usercount);

        int counter = 0;
        boolean is_found = false;

        DTConversationMember tmp = null;
        for (counter = 0; counter < conMemberList.size(); counter++) {
            tmp = conMemberList.get(counter);

            if (tmp.getUserId().equals(msg.getSenderId())) {
                is_found = true;

                break;
            }
        }

        if (is_found) {
            // counter still points at the sender's index because the loop broke there.
            conMemberList.remove(counter);
            msg.setContent(tmp.getUserId());
            ConversationMgr.getInstance().handleMessage(msg);

            long groupIdTmp = Long.parseLong(conversation.getConversationUserId());

            GroupMgr.getInstance().downloadGroup(groupIdTmp);

            DatabaseManager.getInstance().deleteDBConversationManagerData(tmp);
        }

        //delete  from the memory
        GroupModel groupModel = conversation.getCurrentGroupModel();

        if (groupModel != null) {
            groupModel.removeItemByUserId(Long.parseLong(msg.getSenderId()));
        }

        EventBus.getDefault().post(new TemporaryGroupRefreshEvent(conversation.getConversationUserId()));
    }

    /**
     * Tells the group that the current user left, using a group-chat message of type 1035 with no
     * content; receivers handle it in handleTemporaryGroupMemberQuitMessage.
     */
    private void sendQuitTemporaryGroupMessage(String groupId) {
        TZLog.i(GroupMgr.tag, "send quit temporary group message to group: " + groupId);
        DTMessage msg = new DTMessage();
        msg.setMsgType(1035);
        msg.setConversationId(groupId);
        msg.setConversationUserId(groupId);
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        msg.setMsgTimestamp(System.currentTimeMillis());
        msg.setGroupChat(true);
        TpClient.getInstance().sendMessage(msg);
    }

    /**
     * Sends a quit command and stores it, so that onQuitGroupResponse can report the group id it
     * carried.
     */
    public void quitGroup(long groupId) {
        TZLog.i(tag, "quitGroup groupId = " + groupId);
        DTQuitGroupCmd cmd = new DTQuitGroupCmd();
        cmd.groupId = groupId;
        cmd.setCommandCookie(DTTask.allocateTaskId());
        mGroupCommandMap.put(cmd.getCommandCookie(), cmd);
        TZLog.d(tag, "quitGroup cmd cookie: " + cmd.getCommandCookie());
        TpClient.getInstance().quitGroup(cmd);
    }

    /**
     * The command is taken out of the map first. On success with no cached model, the group is
     * told via type 1035 and the conversation's flag is set to 1 with an empty name. A
     * QuitGroupEvent is posted and GROUP_REFRESH_COMPLETE is broadcast with the group id, and the
     * early return means that event is posted once. With a model, members get a 1027 quit message,
     * and the group is deleted from the database, the image store and the cache before the
     * conversation update and broadcast. The final QuitGroupEvent covers both the model path and
     * failures.
     */
    public void onQuitGroupResponse(DTQuitGroupResponse response) {
        TZLog.i(tag, "onQuitGroupResponse groupId = " + response.groupId + " errorCode = " + response.getErrCode() + " cookie: " + response.getCommandCookie());
        DTQuitGroupCmd dtQuitGroupCmd = (DTQuitGroupCmd) mGroupCommandMap.get(response.getCommandCookie());
        mGroupCommandMap.remove(response.getCommandCookie());
        if (response.getErrCode() == 0) {
            GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(response.groupId);
            if (groupModel == null) {
                TZLog.e(tag, "onQuitGroupResponse groupModel is null");
                sendQuitTemporaryGroupMessage(String.valueOf(response.groupId));
                ConversationMgr.getInstance().updateIsValidByConId(response.groupId, "", 1);

                EventBus.getDefault().post(new QuitGroupEvent(response.groupId, response.getErrCode()));
                Intent refreshGroupIntent = new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE);
                refreshGroupIntent.putExtra("groupId", response.groupId);
                DTApplication.getInstance().sendBroadcast(refreshGroupIntent);    
                return;
            } else {
                ArrayList<String> userList = new ArrayList<String>();
                userList.add(DtAppInfo.getInstance().getUserID());
                sendUserQuitGroupMessage(response.groupId, userList, groupModel);
            }
            String groupName = groupModel.getGroupName();
            ErrorReporter.report("groupModel shoudl not be null", groupModel);
            DBContactManager.deleteGroupInDBAsync(response.groupId);
            DBContactManager.deleteHdImageInfoInDBAsync(response.groupId);
            HdImageManager.getInstance().clearUserOrGroupHdImageFile(response.groupId);
            ContactDataMgr.getInstance().removeGroup(response.groupId);
            ConversationMgr.getInstance().updateIsValidByConId(response.groupId, groupName, 1);
            Intent refreshGroupIntent = new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE);
            refreshGroupIntent.putExtra("groupId", groupModel.getGroupId());
            DTApplication.getInstance().sendBroadcast(refreshGroupIntent);
        }
        EventBus.getDefault().post(new QuitGroupEvent(dtQuitGroupCmd.groupId, response.getErrCode()));
    }

    /**
     * Stores the group id under an invite key in shared preferences, so that
     * handleAutoInviteToGroupMessage can later map the key back to the group.
     */
    public static void saveGroupInviteInfo(String inviteKey, long groupId) {
        TZLog.i("GroupMgrinvite", "invite to group, inviteKey and groupId: " + inviteKey + "--" + groupId);
        SharedPreferencesUtil.saveGroupInviteKeyWithGroupId(inviteKey, groupId);
    }

    /**
     * Adds a user to the group saved for the invite key. Nothing happens unless the key maps to a
     * positive group id, the group is cached and the user id is positive. A user found in the
     * contact list is added with their stored contact id and UI name. Otherwise the given display
     * name and elrania id are used and the contact id is left unset.
     */
    public static void handleAutoInviteToGroupMessage(Long userId, String inviteK, String displayName, long elraniaID) {
        TZLog.i("GroupMgrinvite", "handleAutoInviteToGroupMessage called!! receive auto join group message, " + "invitee's id:  " + userId + "--inviteK: " + inviteK);
        long groupId = SharedPreferencesUtil.readGroupIdWithInviteKey(inviteK);
        if (groupId > 0) {
            TZLog.i("GroupMgrinvite", "handleAutoInviteToGroupMessage!!,find local groupId! has local group id, is: " + groupId);
            GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
            if (groupModel != null) {
                TZLog.i("GroupMgrinvite", "handleAutoInviteToGroupMessage,found group by id, groupName: " + groupModel.getGroupName());
                if (userId > 0) {
                    ContactListItemModel model = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
                    if (model != null) {
                        TZLog.i("GroupMgrinvite", "handleAutoInviteToGroupMessage,has contact of userId, user is: " + model.getContactNameForUI());
                        DTGroupContact contact = new DTGroupContact();
                        contact.contactId = model.getContactId();
                        contact.elraniaID = model.getElraniaId();
                        contact.userID = model.getUserId();
                        contact.displayName = model.getContactNameForUI();
                        ArrayList<DTGroupContact> users = new ArrayList<DTGroupContact>();
                        users.add(contact);
                        GroupMgr.getInstance().addGroupUsers(groupId, users);
                    } else {
                        DTGroupContact contact = new DTGroupContact();
                        contact.elraniaID = elraniaID;
                        contact.userID = userId;
                        contact.displayName = displayName;
                        ArrayList<DTGroupContact> users = new ArrayList<DTGroupContact>();
                        users.add(contact);

                        GroupMgr.getInstance().addGroupUsers(groupId, users);
                    }
                }
            }
        } else {
            TZLog.i("GroupMgrinvite", "handleAutoInviteToGroupMessage, cannot find local groupId with key: " + inviteK);
        }
    }

    /**
     * Result of parsing a join or quit message: the group id and the affected user ids as strings.
     */
    public class GroupMembersInfo {
        public long groupId;
        public ArrayList<String> userList;
    }

    /**
     * Reads the shape that makeJoinOrQuitGroupMessageContent writes. On a JSON error the result is
     * still returned, with whatever was parsed so far set and userList left null.
     */
    public GroupMembersInfo getGroupMembersByJsonRep(String jsonRep) {
        GroupMembersInfo groupMembersInfo = new GroupMembersInfo();
        JSONObject jObj;
        try {
            jObj = new JSONObject(jsonRep);
            long groupId = jObj.getLong(GROUP_MSG_GROUP_KEY);
            groupMembersInfo.groupId = groupId;
            JSONArray jsonArray = jObj.getJSONArray(GROUP_MSG_GROUP_USERS_KEY);
            ArrayList<String> userList = new ArrayList<String>();
            for (int i = 0 ; i < jsonArray.length(); i++) {
                String userId = jsonArray.getString(i);
                userList.add(userId);
            }
            groupMembersInfo.userList = userList;
        } catch (JSONException e) {
            TZLog.e(tag, "getGroupMembersByJsonRep json exception");
        }
        return groupMembersInfo;
    }
    
    /**
     * Handles types 1028 and 1027. If the current user is among the listed ids, the friend list is
     * fetched again and, for 1028, the message becomes the conversation's latest. Otherwise the
     * group is queued for download and, for 1027, the users are removed from the cached group and
     * the database. The message is then addressed to the group conversation, and only 1028 is
     * passed to ConversationMgr. If the content cannot be parsed, userList stays null and the
     * exception from contains ends the handling in the catch.
     */
    private void handleUserJoinOrQuitGroupMessage(DtGroupCommonMessage msg) {
        TZLog.i(tag, "handleUserJoinOrQuitGroupMessage msg = " + msg.toString());
        boolean bPushMessageToConversation = false;
        try {
            String content = msg.getContent();
            GroupMembersInfo groupMembersInfo = getGroupMembersByJsonRep(content);
            if (groupMembersInfo.userList.contains(DtAppInfo.getInstance().getUserID())) {
                ContactManager.GetFriendList();
                if (msg.getMsgType() == 1028) {
                    bPushMessageToConversation = true;
                }
            } else {
                TZLog.i(tag, "handleUserJoinOrQuitGroupMessage download group");
                ContactDataMgr.getInstance().addUpdataGroupIdToList(groupMembersInfo.groupId);
                ContactManager.DownloadGroup();
                
                if (msg.getMsgType() == 1027) {
                    ContactDataMgr.getInstance().removeSubUserOfGroup(groupMembersInfo.groupId, groupMembersInfo.userList);
                    DBContactManager.removeSubUsersOfGroupAsync(groupMembersInfo.groupId, groupMembersInfo.userList);
                }
            }
           
            msg.setMsgTimestamp(System.currentTimeMillis());
            msg.setGroupChat(true);
            msg.setConversationUserId(String.valueOf(groupMembersInfo.groupId));
            msg.setConversationId(String.valueOf(groupMembersInfo.groupId));
            
            DTConversation con = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(groupMembersInfo.groupId));
            if (con == null) {
                TZLog.i(tag, "handleUserJoinOrQuitGroupMessage convesaiton is null create it");
                // A new conversation takes the sender as owner, the listed users plus one as its
                // count, and version 1; for example, two ids give a count of 3.
                con = ConversationUtil.CreateNewConversationForGroup(String.valueOf(groupMembersInfo.groupId), msg.getSenderId(), groupMembersInfo.userList.size() + 1, 1);
            } else {
                if (msg.getMsgType() == 1027) {
                    ConversationUtil.deleteConversationMemberForDeleteById(con, groupMembersInfo.userList);
                }
            }
            
            if (bPushMessageToConversation) {
                con.setDtMessage(msg);
            }
            if (msg.getMsgType() == 1028) {
                ConversationMgr.getInstance().handleMessage(msg);
            }
        } catch (Exception e) {
            TZLog.e(tag, "handleUserJoinOrQuitGroupMessage exception = " + ExceptionUtils.getStackTrace(e));
        }
    }
    
    /**
     * Handles a 308 invite on the owner's side, ignoring the current user's own 308. Each listed
     * user not already pending gets a sub-user row marked true with the inviter's id, a place in
     * the cached group and a pending entry. Every listed user is also made present in the friend
     * list or the unknown list. GROUP_REFRESH_COMPLETE is broadcast even when the JSON fails to
     * parse.
     */
    private void handleInviteUserIntoGroupByMemberMessage(DtGroupCommonMessage msg) {
        TZLog.i(tag, "handleInviteUserIntoGroupByMemberMessage msg = " + msg.toString());
        if (DtAppInfo.getInstance().getUserID().equals(msg.getSenderId())) {
            return;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(msg.getContent());
            long groupId = jsonObject.getLong(GROUP_MSG_GROUP_KEY);
            
            JSONArray jsonArray = jsonObject.getJSONArray(GROUP_MSG_GROUP_USERS_KEY);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject userJsonObject = jsonArray.getJSONObject(i);
                String userName = userJsonObject.getString(GROUP_MSG_USER_NAME_KEY);
                long userId = userJsonObject.getLong(GROUP_MSG_USER_ID_KEY);
                
                PendingAddGroupUserInfo pendingAddGroupUserInfo = getPendingAddGroupUserInfo(groupId, userId);
                if (pendingAddGroupUserInfo == null) {
                    ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
                    if (contactListItemModel != null) {
                        DBContactManager.creatGroupSubUser(groupId, userId, contactListItemModel.getElraniaId(), contactListItemModel.getContactId(), contactListItemModel.getContactNameForUI(), true,  msg.getSenderId());
                    } else {
                        contactListItemModel = new ContactListItemModel();
                        contactListItemModel.setUserId(userId);
                        contactListItemModel.setContactName(userName);
                        
                        // Without a contact record, the elrania id and contact id are stored as 0
                        // and the name comes from the message.
                        DBContactManager.creatGroupSubUser(groupId, userId, 0L, 0L, userName, true, msg.getSenderId());
                    }

                    ContactDataMgr.getInstance().addSubUserIntoGroup(groupId, contactListItemModel);
                    
                    // The inviter is the message sender, whose id must parse as a long.
                    // onAddGroupUserResponse consumes this entry when the owner later accepts the
                    // user.
                    addPendingAddUserOfGroup(groupId, userId, Long.valueOf(msg.getSenderId()));
                }
                
                DTContact contact = ContactUtil.getContactByUserIdInFriendListAndUnknowList(userId);
                if (contact == null) {
                    TZLog.i(tag, "handleInviteUserIntoGroupByMemberMessage add user = " + userId + " name = " + userName + " into unknownList");
                    contact = new DTContact();
                    contact.setUserId(userId);
                    contact.setDisplayName(userName);
                    contact.setIsGroup(false);
                    UserUnknownMgr.getInstance().addUnknownContact(contact);
                }
            }
    
            // The message is moved into the group conversation with its content cleared and marked
            // unread before ConversationMgr handles it.
            msg.setConversationId(String.valueOf(groupId));
            msg.setConversationUserId(String.valueOf(groupId));
            msg.setGroupChat(true);
            msg.setContent("");
            msg.setIsRead(0);
            ConversationMgr.getInstance().handleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            TZLog.e(tag, "handleInviteUserIntoGroupByMemberMessage json exception = " + ExceptionUtils.getStackTrace(e));
        }
        
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE));
    }

}
