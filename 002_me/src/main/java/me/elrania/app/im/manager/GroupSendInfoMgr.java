package me.elrania.app.im.manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtGroupEditMessage;
import me.syvovik.app.im.datatype.message.DtGroupInfoMessage;
import me.syvovik.app.im.datatype.message.DtSyncGroupContactInfoMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * The messages a group owner's app sends to the members so that their apps keep the group in step
 * (GroupMgr.handleMessage reads them on the other side):
 * 271 group info (owner, member count, version), 272 a request for it, 292 the member list,
 * 288 the private group was deleted (content: the group id), 1025 / 1026 a member was added /
 * removed.
 */
public class GroupSendInfoMgr {
    private static final String TAG = "GroupSendInfoMgr";

    public static final int MSG_TYPE_GROUP_INFO = 271;
    public static final int MSG_TYPE_REQUEST_GROUP_INFO = 272;
    public static final int MSG_TYPE_PRIVATE_GROUP_DELETE = 288;
    public static final int MSG_TYPE_SYN_GROUP_CONTACT_INFO = 292;
    public static final int MSG_TYPE_GROUP_ADD_USER_HINT = 1025;
    public static final int MSG_TYPE_GROUP_DELETE_USER_HINT = 1026;

    private static final GroupSendInfoMgr INSTANCE = new GroupSendInfoMgr();

    public static GroupSendInfoMgr getInstance() {
        return INSTANCE;
    }

    private static String myUserId() {
        return DtAppInfo.getInstance().getUserID();
    }

    private static <T extends DTMessage> T address(T message, int type, String toUserId) {
        message.setMsgType(type);
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setSenderId(myUserId());
        message.setConversationId(toUserId);
        message.setConversationUserId(toUserId);
        message.setMsgTimestamp(System.currentTimeMillis());
        return message;
    }

    private static List<String> memberIds(GroupModel group, List<ContactListItemModel> extraUsers) {
        List<String> ids = new ArrayList<>();
        if (group != null) {
            for (ContactListItemModel user : group.getAllUserList()) {
                addId(ids, user.getUserId());
            }
        }
        if (extraUsers != null) {
            for (ContactListItemModel user : extraUsers) {
                addId(ids, user.getUserId());
            }
        }
        return ids;
    }

    private static void addId(List<String> ids, long userId) {
        String id = String.valueOf(userId);
        if (userId != 0 && !ids.contains(id) && !id.equals(myUserId())) {
            ids.add(id);
        }
    }

    private static DtGroupInfoMessage groupInfoMessage(GroupModel group, String toUserId) {
        DtGroupInfoMessage message = address(new DtGroupInfoMessage(), MSG_TYPE_GROUP_INFO, toUserId);
        message.setGroupId(group.getGroupId());
        message.setGroupOwnerId(String.valueOf(group.getGroupOwnerId()));
        message.setGroupUserCount(group.getGroupUserCount());
        message.setGroupVersion((int) group.getGroupVersion());
        return message;
    }

    /**
     * Tells every member (the group's members, those just added and those just removed) the
     * group's current info.
     */
    public void sendGroupInfoMessage(GroupModel group, ArrayList<ContactListItemModel> addedUsers,
                                     ArrayList<ContactListItemModel> removedUsers) {
        if (group == null) {
            return;
        }
        List<ContactListItemModel> extra = new ArrayList<>();
        if (addedUsers != null) {
            extra.addAll(addedUsers);
        }
        if (removedUsers != null) {
            extra.addAll(removedUsers);
        }
        for (String userId : memberIds(group, extra)) {
            TpClient.getInstance().sendMessage(groupInfoMessage(group, userId));
        }
    }

    /** Sends the group's member list to the members, as GroupMgr.sysGroupContectInfo reads it. */
    public void synGroupInfoMessage(String groupId) {
        GroupModel group = findGroup(groupId);
        if (group == null) {
            TZLog.i(TAG, "synGroupInfoMessage no group " + groupId);
            return;
        }
        String json;
        try {
            JSONArray members = new JSONArray();
            for (ContactListItemModel user : group.getAllUserList()) {
                JSONObject member = new JSONObject();
                member.put("contactUserId", user.getUserId());
                member.put("contactDisplayName", user.getContactNameForUI());
                members.put(member);
            }
            JSONObject entity = new JSONObject();
            entity.put("groupSessionId", groupId);
            entity.put("groupInfoForSynDevice", members);
            json = entity.toString();
        } catch (JSONException e) {
            TZLog.e(TAG, "synGroupInfoMessage " + e);
            return;
        }
        for (String userId : memberIds(group, null)) {
            DtSyncGroupContactInfoMessage message = address(new DtSyncGroupContactInfoMessage(),
                    MSG_TYPE_SYN_GROUP_CONTACT_INFO, userId);
            message.setGroupInfoJsonRep(json);
            TpClient.getInstance().sendMessage(message);
        }
    }

    /** The owner deleted the private group: each member's app removes it. */
    public void sendGroupInfoForDeletePrivateGroup(long groupId) {
        GroupModel group = findGroup(String.valueOf(groupId));
        for (String userId : memberIds(group, null)) {
            DTMessage message = address(new DTMessage(), MSG_TYPE_PRIVATE_GROUP_DELETE, userId);
            message.setContent(String.valueOf(groupId));
            TpClient.getInstance().sendMessage(message);
        }
    }

    /** The user was added to the group: their conversation of it becomes valid again. */
    public void sendGroupInfoForAddUserHint(String userId, long groupId) {
        sendEditHint(MSG_TYPE_GROUP_ADD_USER_HINT, userId, groupId);
    }

    /** The user was removed from the group: their conversation of it becomes invalid. */
    public void sendGroupInfoForDeleteUserHint(String userId, long groupId) {
        sendEditHint(MSG_TYPE_GROUP_DELETE_USER_HINT, userId, groupId);
    }

    private void sendEditHint(int type, String userId, long groupId) {
        DtGroupEditMessage message = address(new DtGroupEditMessage(), type, userId);
        message.setGroupId(groupId);
        TpClient.getInstance().sendMessage(message);
    }

    /** Answers a member's request (272) with the group's info. */
    public void sendGroupInfoMessageForRequest(DTMessage request) {
        GroupModel group = findGroup(request.getConversationUserId());
        if (group == null || request.getSenderId() == null) {
            return;
        }
        TpClient.getInstance().sendMessage(groupInfoMessage(group, request.getSenderId()));
    }

    /** Asks a member of the group for its info newer than the version this app has. */
    public void sendRequestGroupInfoMsg(String toUserId, long groupId, int knownVersion) {
        if (toUserId == null || toUserId.equals(myUserId())) {
            return;
        }
        DTMessage message = address(new DTMessage(), MSG_TYPE_REQUEST_GROUP_INFO, toUserId);
        message.setConversationUserId(String.valueOf(groupId));
        message.setContent(String.valueOf(knownVersion));
        TpClient.getInstance().sendMessage(message);
    }

    private static GroupModel findGroup(String groupId) {
        try {
            return ContactDataMgr.getInstance().getGroupModeByID(Long.parseLong(groupId));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
