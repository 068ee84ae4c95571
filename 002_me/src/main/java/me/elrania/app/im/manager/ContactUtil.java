/*
 * Maps a user or group id to a DTContact by searching, in turn, the groups and contact list held
 * by ContactDataMgr, then UserUnknownMgr, then conversations in ConversationMgr. It also records a
 * friend's presence, decides whether a friend's head image must be downloaded, and answers whether
 * a user belongs to a group. Lists from ContactDataMgr are copied into a new ArrayList before each
 * loop, so the loop walks the references present at that moment.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.Date;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.headimg.DTDownloadHeadimgTask;
import me.elrania.app.im.profile.ProfileUtils;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.task.DTTaskManager;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.log.TZLog;

public class ContactUtil {
    public static final String tag = "ContactUtil";
    
    /**
     * The search falls back in order: friend-list groups and contacts, then unknown users, then
     * conversations. The last step gives only an id and a group flag, with no name.
     */
    public static DTContact getContactByUserIdInAll(long userID){
        DTContact contact = getContactByUserIdInFriendListAndUnknowList(userID);
        if(contact == null){
            contact = getGroupContactFromConversations(userID);
        }
        
        return contact;
    }
    
    public static DTContact getContactByUserIdInFriendListAndUnknowList(long userID){
        DTContact contact = getContactByUserIdInFriendList(userID);
        if(contact== null){
            contact = UserUnknownMgr.getInstance().getUnknownUser(userID);
        }
        
        return contact;
    }
    
    /**
     * Returns the first group whose id matches, or null when none does.
     */
    public static GroupModel getGroupContactModelByUserId(long userID) {
        GroupModel ret = null;

        ArrayList<GroupModel> tmpArrayList = new ArrayList<GroupModel>();
        tmpArrayList.addAll(ContactDataMgr.getInstance().getGroupList());
        for (GroupModel group: tmpArrayList) {
            if (group.getGroupId() == userID) {
                ret = group;
                break;
            }
        }
        
        return ret;
        
    }
    
    /**
     * When several entries share the user id, the one with the largest contactId wins; for
     * example, ids 5 and 9 give 9. The -1 start value means an entry with contactId -1 or lower is
     * never chosen, and the result is then null.
     */
    public static ContactListItemModel getContactListItemModelByUserId(long userID) {
        ContactListItemModel ret = new ContactListItemModel();
        ret.setContactId(-1);
        
        ArrayList<ContactListItemModel> tmpArrayList = new ArrayList<ContactListItemModel>();
        tmpArrayList.addAll(ContactDataMgr.getInstance().getElraniaContactList());
       
        for (ContactListItemModel contact: tmpArrayList) {
            if (contact.getUserId()== userID) {
                if(contact.getContactId() > ret.getContactId()){
                    ret = contact;
                }
            }
        }
        
        if(ret.getContactId() == -1){
            ret = null;
        }
        
        return ret;
        
    }
    
    /**
     * Groups are checked before contacts, so a group whose id matches wins. Its child list is
     * built from the group's sub users.
     */
    public static DTContact getContactByUserIdInFriendList(long userID) {
        DTContact ret  = null;

        ArrayList<GroupModel> tmpArrayList = new ArrayList<GroupModel>();
        tmpArrayList.addAll(ContactDataMgr.getInstance().getGroupList());
        for (GroupModel group: tmpArrayList) {
            if (group.getGroupId() == userID) {
                ret = new DTContact();
                ret.setDisplayName(group.getGroupName());
                ret.setUserId(group.getGroupId());
                ret.setElraniaId(group.getElraniaId());
                ret.setIsGroup(true);
                ret.setPhoneNumber("");
                ArrayList<DTContact> subUsers = new ArrayList<DTContact>();
                for (int i = 0; i < group.getSubUserList().size(); ++i) {
                    ContactListItemModel subUserItem  = group.getSubUserList().get(i);
                    DTContact subUser = initDTContact(subUserItem);
                    subUsers.add(subUser);
                }
                ret.setChildUsers(subUsers);
                break;
            }
        }
        
        // Unlike getContactListItemModelByUserId, this takes the first matching contact in list
        // order, and a match whose contactId is -1 still yields null.
        if(ret == null){
            ContactListItemModel retItem = new ContactListItemModel();
            retItem.setContactId(-1);
            
            ArrayList<ContactListItemModel> tmpContactArrayList = new ArrayList<ContactListItemModel>();
            tmpContactArrayList.addAll(ContactDataMgr.getInstance().getElraniaContactList());
           
            for (ContactListItemModel contact : tmpContactArrayList) {
                if (contact.getUserId()== userID) {
                    retItem = contact;
                    break;
                }
            }
            
            if(retItem.getContactId() != -1){
                ret = initDTContact(retItem);
            }
        }
        
        return ret;
    }
    
    /**
     * Builds a bare contact holding only the id and the conversation's group flag; it is null,
     * with an error logged, when no conversation is keyed by this id.
     */
    public static DTContact getGroupContactFromConversations(long userID){
        DTContact contact = null;
        
        DTConversation conv = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(userID));
        if(conv != null){
            contact = new DTContact();
            contact.setUserId(userID);
            contact.setIsGroup(conv.isGroup());
        }
        else{
            TZLog.e(tag, String.format("Can't find the contact info of user id(%d)",userID));
        }
        
        return contact;
        
    }
    
    /**
     * Friends that ContactDataMgr does not know are only logged. Status 0 stores loginTime as
     * given. Status 1 uses it unless it is 0, in which case the current time is used. Status 2
     * always stores the current time. Status 3 and any other value leave loginTime unchanged.
     */
    public static void UpdateFriendPresence(long friendUserId, int presenceStatus, long loginTime) {
        DTFriend frd = ContactDataMgr.getInstance().getDTFriend(friendUserId);
        TZLog.d(tag, "userid=" + friendUserId + " presence=" + presenceStatus + " loginTime=" + new Date(loginTime));
        if (frd != null) {
            Date currentDate = new Date();
            
            frd.presenceStatus = presenceStatus;
            
            switch(presenceStatus) {
            case 0:
                frd.loginTime = loginTime;
                break;
            
            case 1:
                if(loginTime != 0){
                    frd.loginTime = loginTime;
                }
                else{
                    frd.loginTime = currentDate.getTime();
                }
                break;
                
            case 2:
                frd.loginTime = currentDate.getTime();
                break;
                
            case 3:
                break;
                
            default:
                break;
            }
        }
    }
    
    /**
     * Only friends of type 0 are checked. A positive hdHeadImgVersion takes the HD path, which
     * downloads only when it is newer than localHdVer; for example, 3 against a local 2 starts a
     * task, and 2 against 2 does not. Otherwise the photo versions taken from the two profile
     * version codes are compared, and any difference, older or newer, queues a download.
     */
    public static void checkImageHeadVersionOfFriend(final DTFriend friend) {
        if (friend.type != 0) {
            return;
        }

        TZLog.d(tag,"user " + friend.userId + " old hdimage version " + friend.localHdVer + 
                " new hdimage version " + friend.hdHeadImgVersion);
        if (friend.hdHeadImgVersion > 0) {
            if (friend.hdHeadImgVersion > friend.localHdVer) {
                TZLog.d(tag,"user, get hdimage info...");
                // 3 is the contact head image type
                HdImageManager.getInstance().startGetHdImageUrlTask(friend.userId,
                            3, null);
            }
        } else {
            int oldImageVersion = ProfileUtils.getPhotoVerCode(friend.localProfileVersionCode); 
            int newImageVersion = ProfileUtils.getPhotoVerCode(friend.profileVersionCode);
            TZLog.d(tag,"Profile checkImageHeadVersionOfFriend frienduserid + " + friend.userId 
                    + " oldImageVersion " + oldImageVersion + " newImageVersion = " +   newImageVersion);
            if (oldImageVersion != newImageVersion) {
                
                if(DTTaskManager.getInstance().getTaskByTag(friend.userId, DTTask.TaskType.DOWNLOAD_HEADIMG)  == null){
                    DTTask downloadHeadimgTask = new DTDownloadHeadimgTask(friend.userId, newImageVersion);
                    
                    DTTaskManager.getInstance().addTask(downloadHeadimgTask);
                    // The task is tagged with the user id, which the getTaskByTag check above
                    // looks up so that a second download is not queued for the same user.
                    downloadHeadimgTask.setTag(friend.userId);
                }
                else{
                    TZLog.d(tag," download head iamge task already exist user " + friend.userId);
                }

            }
        }
    }
    
    
    /**
     * A null item gives a null contact. The contactId is copied here, which group contacts built
     * above do not set.
     */
    private static DTContact initDTContact(ContactListItemModel contactListAdapterItem){
        DTContact subUser = new DTContact();
        if(contactListAdapterItem != null){
            subUser.setDisplayName(contactListAdapterItem.getContactNameForUI());
            subUser.setUserId(contactListAdapterItem.getUserId());
            subUser.setElraniaId(contactListAdapterItem.getElraniaId());
            subUser.setIsGroup(false);
            subUser.setPhoneNumber(contactListAdapterItem.getContactNum());
            subUser.setChildUsers(null);
            subUser.setContactId(contactListAdapterItem.getContactId());
        }
        else{
            subUser = null;
        }
        
        return subUser;
    }
    
    
    
    
    /**
     * If the id is a group in the friend list, membership comes from its child users. Otherwise
     * the conversation with that id decides, and the answer is false when neither exists.
     */
    public static boolean isUserInGroup(long userId, long groupId){
        boolean ret = false;
        
        //This is a group in the friend list
        DTContact groupContact = getContactByUserIdInFriendList(groupId);
        if(groupContact != null && groupContact.isGroup()){
            ret = isGroupContainsUser(userId, groupContact);
        }
        else{
            DTConversation conv = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(groupId));
            if(conv != null){
                ret = conv.isUserInConversation(String.valueOf(userId));
            }
        }

        return ret;
    }
    
    /**
     * Requires the group flag and a non-null child list. Null children are skipped, and the loop
     * stops at the first id that matches.
     */
    public static boolean isGroupContainsUser(long userId, DTContact groupContact){
        boolean ret = false;
        if(groupContact != null && groupContact.isGroup()){
            if(groupContact != null && groupContact.getChildUsers() != null){
                ArrayList<DTContact> userList = groupContact.getChildUsers();
                for(DTContact user : userList){
                    if(user != null && user.getUserId() == userId){
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }
}
