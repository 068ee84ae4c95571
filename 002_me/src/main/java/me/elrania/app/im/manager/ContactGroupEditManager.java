/*
 * Keeps a group's member-add setting, name and HD head-image version in step between this client,
 * the server and other members. A local change is parked in groupConfigCache and sent through
 * TpClient. When the server answers, onSetMemberAddUserDisableResponse writes the value to the
 * database and the in-memory GroupModel, then sends a group notify message carrying the group's
 * current fields. A member receiving that message parses its JSON and either applies it through
 * updateGroup or, when no name could be read, asks the server to download the whole group, whose
 * response is applied by handleDisableMemberAddFriendChanged. Screens are told to redraw with a
 * GROUP_REFRESH_COMPLETE broadcast.
 */
package me.elrania.app.im.manager;

import android.content.Intent;

import java.util.Date;
import java.util.HashMap;

import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.datatype.DTDownloadGroupCmd;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTDownloadGroupResponse;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupEditManager {
 
    private static ContactGroupEditManager instance;
    private static final String tag = "ContactGroupEditManager";
    /**
     * The four keys below form the JSON body written by sendNotifyMessage and read by
     * onReceiveMemberAddUserDisableMessage, so both sides must use the same names.
     */
    private static final String NOTIFY_MESSAGE_KEY = "group";// Value is groupid
    private static final String NOTIFY_MESSAGE_ALLOW = "AllowAddMember";// Value is boolean
    private static final String NOTIFY_MESSAGE_NAME = "groupName";
    private static final String NOTIFY_MESSAGE_HDVER = "hdVer";
    private GroupEditListener mListener;
    /**
     * Requested settings waiting for a server answer, keyed by the group id as a decimal string; a
     * second request for the same group before the answer overwrites the first.
     */
    private HashMap<String, Boolean> groupConfigCache = new HashMap<String, Boolean>();
    
    private ContactGroupEditManager() {
        
    }

    private void sendRefreshGroupBroadcast(long groupId) {
        final Intent broadCastIntent = new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE);
        broadCastIntent.putExtra("groupId", groupId);
        DTApplication.getInstance().sendBroadcast(broadCastIntent);
    }
    
    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static ContactGroupEditManager getInstance() {
        if (instance == null) {
            synchronized (ChatMgr.class) {
                if(instance == null) {
                    instance = new ContactGroupEditManager();
                } 
            }
        }
        
        return instance;
    }
    
    /**
     * Groups not held in ContactDataMgr are ignored. For example, with a local image version of 2,
     * an hdVer of 3 stores 3 and starts a download with no immediate broadcast, while an hdVer of
     * 2 or -1 broadcasts a refresh right away. The database write runs later on DBThread and reads
     * the group's fields when it runs.
     */
    private void updateGroup(long groupId, String groupName, boolean allowAddMember, int hdVer) {
        final GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(groupId);
        if(group != null) {
            group.setGroupName(groupName);
            group.setMemberAddUserDisabled(allowAddMember);
            ConversationUtil.updateGroupConversation(group);
            
            int groupHdVer = group.getHdHeadImgVersion();
            
            TZLog.i(tag, "groupHdVer = " + groupHdVer + ", hdVer = " + hdVer);
            
            if (groupHdVer < hdVer) {
                group.setHdHeadImgVersion(hdVer);
                downloadGroupHeadImage(group.getGroupId());
            } else {
                sendRefreshGroupBroadcast(group.getGroupId());
            }
            
            DBThread.getInstance().post(new Runnable() {

                @Override
                public void run() {
                   DBContactManager.updateGroupMemberAddUserDisable (group.getGroupId(),group.isMemberAddUserDisabled());
                   DBContactManager.updateGroupNameByGroupId(group.getGroupId(), group.getGroupName());
                }
            });
            
        }
    }
    
    private void downloadGroupHeadImage(long groupId) {
        // 4 is the group head image type
        HdImageManager.getInstance().startGetHdImageUrlTask(groupId, 4, new HdImageManager.ImageDownloaderListener() {
            
            @Override
            public void onImageDownloaderComplete(long contactUserId) {
                
            }
            
            @Override
            public void onImageDownloaderCanceled(long contactUserId) {
                // Only a cancelled download triggers the refresh here, using the id the downloader
                // hands back.
                broadcastGroupRefreshFor(ContactGroupEditManager.this, contactUserId);
            }
        });
    }
    
    /**
     * Lets the anonymous listener above reach the private broadcast method through the given
     * instance.
     */
    public static void broadcastGroupRefreshFor(ContactGroupEditManager contactGroupEditManager, long contactUserId) {
        contactGroupEditManager.sendRefreshGroupBroadcast(contactUserId);
    }
  
    public interface GroupEditListener {
 
    }
    
    /**
     * Nothing changes locally yet; the cached value is applied only once
     * onSetMemberAddUserDisableResponse sees the server's answer for this group.
     */
    public void setUpdateMemberAddUserDisable(final long groupId, final boolean isDisabled, GroupEditListener listener) {
        groupConfigCache.put(String.valueOf(groupId), isDisabled);
        TpClient.getInstance().updateGroupMemberAddUserSetting(groupId, isDisabled);
    }
    
    public void sendNotifyMessage(long groupId) {
        // When the group is not in memory, the body carries only the group id, for example
        // {"group":"123"}, and receivers then find no name and fall back to downloading the group.
        GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(groupId);
        
        DTMessage msg = new DTMessage();
        msg.setMsgType(1029);
        msg.setMsgTimestamp(new Date(System.currentTimeMillis()).getTime());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NOTIFY_MESSAGE_KEY, "" + groupId);
            if (group != null) {
                jsonObject.put(NOTIFY_MESSAGE_ALLOW, group.isMemberAddUserDisabled());
                jsonObject.put(NOTIFY_MESSAGE_NAME, group.getGroupName());
                jsonObject.put(NOTIFY_MESSAGE_HDVER, group.getHdHeadImgVersion());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.setContent(jsonObject.toString());
        msg.setConversationId("" + groupId);
        msg.setConversationUserId("" + groupId);
        msg.setGroupChat(true);
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TpClient.getInstance().sendMessage(msg);
        TZLog.i(tag, "sendNotifyMessage groupId = " + groupId);
    }
    
    /**
     * Fields are read in order, so a failure part way keeps the earlier values. For example, a
     * body with a name but no hdVer still updates the group, with hdVer left at -1, which skips
     * the image download.
     */
    public void onReceiveMemberAddUserDisableMessage(DTMessage msg) {
        TZLog.i(tag, "onReceiveMemberAddUserDisableMessage, msg.getConId = " + msg.getConversationId());
        
        long groupId = 0;
        boolean isAllowed = false;
        String groupName = null;
        int hdVer = -1;
        try {
            JSONObject jsonObject = new JSONObject(msg.getContent());
            groupId = Long.parseLong(jsonObject.getString(NOTIFY_MESSAGE_KEY));
            isAllowed = jsonObject.getBoolean(NOTIFY_MESSAGE_ALLOW);
            groupName = jsonObject.getString(NOTIFY_MESSAGE_NAME);
            hdVer = jsonObject.getInt(NOTIFY_MESSAGE_HDVER);
            TZLog.i(tag, "onReceiveMemberAddUserDisableMessage, groupId = " + groupId 
                    + ", allowAddMember = " + isAllowed
                    + ", groupName = " + groupName
                    + ", hdVer = " + hdVer);
        } catch (Exception e) {
            TZLog.e(tag, "memberAdd error happen when parse groupid from group change notify message");
        }
        if (groupName == null) {
            DTDownloadGroupCmd downloadGroupCmd = new DTDownloadGroupCmd();
            downloadGroupCmd.groupID = groupId;
            TpClient.getInstance().downloadGroup(downloadGroupCmd);
        } else {
            updateGroup(groupId, groupName, isAllowed, hdVer);
        }
        
    }
    
    /**
     * An answer for a group with no pending entry does nothing. The in-memory model is updated
     * before sendNotifyMessage because that method reads the value from the model. The entry is
     * removed last.
     */
    public void onSetMemberAddUserDisableResponse(long groupId) {
        Boolean memberAddSettingConf = groupConfigCache.get(String.valueOf(groupId));
        if (memberAddSettingConf != null) {
            DBContactManager.updateGroupMemberAddUserDisable(groupId, memberAddSettingConf);
            GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(groupId);
            if (group != null) {
                group.setMemberAddUserDisabled(memberAddSettingConf);
            }
            sendNotifyMessage(groupId);
            groupConfigCache.remove(String.valueOf(groupId));
        }
    }
    
    /**
     * The database is written even when the group is not in memory, but the refresh broadcast is
     * sent only when it is, and without the groupId extra.
     */
    public void handleDisableMemberAddFriendChanged(DTDownloadGroupResponse downloadResponse) {
        long groupId = downloadResponse.groupID;
        boolean isDisable = downloadResponse.memberAddUserDisabled;
        TZLog.d(tag, "memberadd downloadResponse, groupId:" + groupId + "   isDisable:" + isDisable);
        DBContactManager.updateGroupMemberAddUserDisable(groupId, isDisable);
        GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
        if (groupModel != null) {
            groupModel.setMemberAddUserDisabled(isDisable);
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE));
        }
    }
}
