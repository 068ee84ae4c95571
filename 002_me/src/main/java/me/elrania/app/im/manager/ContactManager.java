package me.elrania.app.im.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import analytics.AnalyticsEventNames;
import me.elrania.app.im.tracker.EventTracker;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.appfeature.AppFeatureManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.call.PrecallNetworkTest;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTDownloadGroupCmd;
import me.elrania.app.im.datatype.DTDownloadHeadImgCmd;
import me.elrania.app.im.datatype.DTDownloadProfileCmd;
import me.elrania.app.im.datatype.DTRequestFriendListCmd;
import me.elrania.app.im.datatype.DTSearchUsersCmd;
import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.UserPresenceChangedEvent;
import me.elrania.app.im.followlist.FollowListDBUtil;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.headimg.DTDownloadHeadimgTask;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.profile.NewUserProfileManager;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.profile.ProfileUtils;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.task.DTUpdateSystemContactsTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.PingYinUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.util.ToolsForVariousStatus;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTDownloadGroupResponse;
import me.syvovik.app.im.datatype.DTDownloadHeadImgResponse;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.datatype.DTFriendPresence;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTLoginResponse;
import me.syvovik.app.im.datatype.DTRequestFriendsPresenceResponse;
import me.syvovik.app.im.datatype.DTSearchItem;
import me.syvovik.app.im.datatype.DTSetGroupBackgrounImageUrlResponse;
import me.syvovik.app.im.datatype.DTSystemContactElemementResponse;
import me.syvovik.app.im.datatype.DTSystemContactElement;
import me.syvovik.app.im.datatype.DTUpdateSystemContactsResponse;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtAgreeToBeFriendMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.TZBase64;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Every field and method is static, so all state here lasts for the process and is shared by every
 * caller; several handlers push their database work onto DBThread, while the rest runs on
 * whichever thread calls them.
 */
public class ContactManager {

    public static final String tag = "ContactManager";

    public static int ServerFriendVersionCode; // from lastet login response。
    /**
     * Besides the login value, onDownloadUserProfile overwrites it with the profile version of my
     * own downloaded profile and then stores that as the local version too.
     */
    public static int ServerProfileVersionCode; // from lastet login response。
    public static int BindMultipleNumbers; // from latest login response
    public static final int DEFAULT_FRIEND_VERSION = -1;
    public static boolean sNeedForceGetFriendList = false;

    /**
     * sendDeleteFriendMsg resets this to 0 right after sending, whatever user id it was given.
     */
    public static long DeleteFriendRelationUserId = 0;

    /**
     * Non-null exactly while an upload cycle runs: QuerySystemContacts refuses to start a second
     * timer while it is set, and the tick handler sets it back to null whenever it stops the
     * timer, which lets a later call start a new cycle.
     */
    private static DTTimer sQueryConatctUploadStateTimer;
    /**
     * Set to true by the timer tick once the upload queue is empty and all contacts have been
     * read; read and written through the two accessors at the end of the class.
     */
    private static boolean mIsUploadContactsFinished = false;
    /**
     * Passed by DownLoadMyProfile as the command tag of its request; the response handler
     * recognises my profile by user id rather than by this tag.
     */
    public static final int PROFILE_SAVE_DB = 1;
    /**
     * Keyed by user id; removeFromDownloadProfileList deletes an entry when a profile response
     * tagged GET_PROFILE_FROM_FRIEND_LIST arrives.
     */
    private static Map<Long, DTFriend> mDownloadProfileList = new HashMap<Long, DTFriend>();

    /**
     * The user ids of the personal profile downloads in flight, keyed by the command cookie of
     * their request, so that any response, an error too, frees its own id.
     */
    private static Map<Integer, Long> mDownloadingProfileUserIds = new HashMap<Integer, Long>();

    /**
     * These two command tags let onDownloadUserProfile tell which bookkeeping to clear for a
     * response; they are public and not final, so they must stay distinct from each other for that
     * dispatch to work.
     */
    public static int GET_PROFILE_FROM_FRIEND_LIST = 4114;
    public static int GET_PERSONAL_PROFILE = 4115;

    /**
     * Asks for my own profile with the stored local profile version as requestVer; Long.parseLong
     * throws NumberFormatException if the stored user id string is not a number.
     */
    public static void DownLoadMyProfile() {
        TZLog.d(tag, "Profile download my profile");
        downloadProfileOfUser(Long.parseLong(DtAppInfo.getInstance().getUserID()),
                DtAppInfo.getInstance().getLocalProfileVersionCode(), PROFILE_SAVE_DB);
    }

    /**
     * Sends the download for the group at the head of the update list;
     * handleDownloadPrivateGroupResponse removes that id when its response arrives and calls this
     * method again while ids remain, so groups are fetched one after another in list order.
     */
    public static void DownloadGroup() {
        DTDownloadGroupCmd cmd = new DTDownloadGroupCmd();
        // The head is read before failed groups are appended on the next line, so those appended
        // ids are reached only after the current head has been handled.
        long groupID = ContactDataMgr.getInstance().getUpdataGroupIdItemFromList(0);
        long needDonwloadedGroupId = groupID;

        //The group download failed data will be added to download list, although it's downloading state
        ContactDataMgr.getInstance().addDownloadFailedGroupToUpdateList();
        // If the head group is already marked as downloading, nothing is sent; the chain carries
        // on when that group's own response comes back.
        if (!ContactDataMgr.getInstance().isGroupDownloading(groupID)) {
            TZLog.i(tag, "DownloadGroup Start download group " + needDonwloadedGroupId);
            // The mark must be set before sending, because the response handler drops any response
            // for a group that is not marked as downloading.
            ContactDataMgr.getInstance().addDownloadingGroupId(needDonwloadedGroupId);
            cmd.groupID = groupID;
            TpClient.getInstance().downloadGroup(cmd);
        } else {
            StringBuilder append = new StringBuilder().append("The group ");
            append.append(needDonwloadedGroupId).append(" already in downloding state");
        }
    }

    /**
     * Runs the conversation-side updates for group types 6 and 3 on the calling thread, then
     * queues the full group handler on DBThread, so the conversation record, its members and
     * background are in place before the group rows are rebuilt there.
     */
    public static void handleDownloadPrivateGroupResponseInBackground(final DTDownloadGroupResponse resp) {
        int groupType = GroupTypeChecker.getGroupType(resp.groupID);
        TZLog.i(tag, "handleDownloadPrivateGroupResponseInBackground groupId = " + resp.groupID + " type = " + groupType);
        // Only types 6 and 3 get conversation updates here; any other type goes straight to the
        // posted handler, which itself accepts types 1, 3 and 6.
        if (groupType == 6 || groupType == 3) {
            TZLog.i(tag, "handleDownloadPrivateGroupResponseInBackground update conversaiton info");
            String groupIdStr = String.valueOf(resp.groupID);
            DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(groupIdStr);
            // With no conversation yet, a new one is created from the group id, owner id, member
            // count and version in the response.
            if (conversation == null) {
                TZLog.i(tag, "handleDownloadPrivateGroupResponseInBackground conversation is null create it");
                //create conversation for group
                conversation = ConversationUtil.CreateNewConversationForGroup(groupIdStr,
                        String.valueOf(resp.groupOwnerId), resp.childUsers.size(), resp.verCode);
            } else {
                TZLog.i(tag, "handleDownloadPrivateGroupResponseInBackground update the conversation info");
                //get count of sub users
                int countOfSubUsers = 0;
                if (resp.childUsers != null) {
                    countOfSubUsers = resp.childUsers.size();
                }
                // The conversation row and the group row both take the new version and member
                // count, and the in-memory conversation is brought to the same values just below.
                DBContactManager.UpdateConversationVersionByGroupId(null, resp.verCode, countOfSubUsers, groupIdStr, String.valueOf(resp.groupOwnerId));
                DBContactManager.UpdateGroupVersionByGroupId(resp.verCode, countOfSubUsers, resp.groupID);
                conversation.setGroupVersion(resp.verCode);
                conversation.setUserCount(countOfSubUsers);
                conversation.setGroupOwnerId(String.valueOf(resp.groupOwnerId));
                // Stored members are cleared here and written again from resp.childUsers further
                // down, so the saved member set follows this response.
                ConversationUtil.deleteConversationMembers(conversation);
            }

            // The background image url goes to the in-memory conversation, the group's DB row and
            // the conversation chat-setting row together.
            if (conversation != null) {
                conversation.setRemoteSettingBgPath(resp.backgroundImageUrl);
                DBContactManager.updateGroupBackGroundUrl(resp.groupID, resp.backgroundImageUrl);
                DatabaseManager.getInstance().updateDBConversationChatSetting(conversation);
            }

            if (resp.childUsers != null) {
                ArrayList<ContactListItemModel> contactList = new ArrayList<ContactListItemModel>();
                for (final DTGroupContact dtGroupMember : resp.childUsers) {
                    // The signed-in user is left out of the member list; for example, a group of
                    // four that includes me yields three saved members.
                    if (dtGroupMember.userID != Long.parseLong(DtAppInfo.getInstance().getUserID()))
                    {
                        ContactListItemModel contact = new ContactListItemModel();
                        contact.setUserId(dtGroupMember.userID);
                        contact.setElraniaId(dtGroupMember.elraniaID);
                        contact.setContactName(dtGroupMember.displayName);
                        contactList.add(contact);

                        // Members found neither among friends nor in the unknown list are added to
                        // the unknown list with their user id, ElraniaId and display name, so a
                        // later lookup by user id finds them.
                        DTContact dtContact =  ContactUtil.getContactByUserIdInFriendListAndUnknowList(dtGroupMember.userID);
                        if (dtContact == null) {
                            TZLog.d(tag, " add user = " + dtGroupMember.elraniaID + " displayName = " + dtGroupMember.displayName + " into unknown list");
                            DTContact unkownContact = new DTContact();
                            unkownContact.setUserId(dtGroupMember.userID);
                            unkownContact.setElraniaId(dtGroupMember.elraniaID);
                            unkownContact.setDisplayName(dtGroupMember.displayName);
                            UserUnknownMgr.getInstance().addUnknownContact(unkownContact);
                        }
                    }
                }
                // The list is saved even when empty, as for a group whose only member is me.
                ConversationUtil.saveConversationMember(conversation, contactList);
            }
        }

        // Posted for every group type; the handler rejects types other than 1, 3 and 6 on its own.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                handleDownloadPrivateGroupResponse(resp);
            }
        });
    }

    /**
     * Accepts only a response for a group of type 1, 3 or 6 that is marked as downloading; it
     * clears the mark, rebuilds the group's DB rows on success, then advances the download chain
     * whether or not the server reported an error.
     */
    public static void handleDownloadPrivateGroupResponse(DTDownloadGroupResponse resp) {
        if (resp == null) {
            return;
        }

        long groupId = resp.groupID;
        int groupType = GroupTypeChecker.getGroupType(groupId);
        TZLog.i(tag, "handleDownloadPrivateGroupResponse groupName " + resp.groupName
                + " groupId " + resp.groupID + " groupOwner " + resp.groupOwnerId + " groupType " + groupType
                + " groupOwnerId = " + resp.groupOwnerId);

        // Rejected types return before the downloading mark is cleared and before the chain
        // advances.
        if (groupType != 1
                && groupType != 6
                && groupType != 3) {
            TZLog.e(tag, "handleDownloadPrivateGroupResponse group type is not private");
            return;
        }

        // A response for a group not marked as downloading also returns here, so it neither
        // removes the id from the update list nor starts the next download.
        if (!ContactDataMgr.getInstance().isGroupDownloading(resp.groupID)) {
            TZLog.e(tag, "handleDownloadPrivateGroupResponse group " + groupId + " is not downloading");
            return;
        }

        // Cleared before the error check, so an error response frees the group as well.
        ContactDataMgr.getInstance().removeDownloadingGroupId(resp.groupID);

        if (resp.getErrCode() == 0) {

            // Read before deleteGroupInDB so the value can be written back into the recreated
            // GroupModel further down.
            final String backgroundUrl = DBContactManager.getGroupBackGroundApplyToAllMemberFlag(resp.groupID);
            DBContactManager.deleteGroupInDB(groupId);
            // Fetched once for the whole loop; entries are removed from GroupMgr as members show
            // up, while this local list is left unchanged.
            ArrayList<GroupMgr.PendingAddGroupUserInfo> pendingAddGroupUserInfos = GroupMgr.getInstance().getPendingAddGroupUsers(groupId);
            for (final DTGroupContact dtGroupMember : resp.childUsers) {
                //Skip the current user
                if (dtGroupMember.userID != Long.parseLong(DtAppInfo.getInstance().getUserID())) {
                    TZLog.d(tag, "Group sub user elraniaId = " + dtGroupMember.elraniaID + " displayName = " + dtGroupMember.displayName );
                    // For type 1 a member row is created only when that user is in the friend
                    // list; types 6 and 3 store every member.
                    if (1 == groupType) {
                        if (!DBContactManager.isElraniaUserInFriendList(dtGroupMember.userID)) {
                            TZLog.d(tag, String.format("The user(%d) has deactived", dtGroupMember.userID));
                        } else {
                            DBContactManager.creatGroupSubUser(resp.groupID, dtGroupMember.userID, dtGroupMember.elraniaID, 0, dtGroupMember.displayName, false, null);
                        }
                    } else if (6 == groupType ||
                            3 == groupType) {
                        //Need to check if it's pending add user
                        GroupMgr.PendingAddGroupUserInfo hasUserInList = null;
                        // A linear scan finds whether this member was waiting to be added; the
                        // first match ends the scan.
                        if (pendingAddGroupUserInfos != null && !pendingAddGroupUserInfos.isEmpty()) {
                            Iterator<GroupMgr.PendingAddGroupUserInfo> itor = pendingAddGroupUserInfos.iterator();
                            while (itor.hasNext()) {
                                GroupMgr.PendingAddGroupUserInfo aPendingAddUserInfo = itor.next();
                                if (aPendingAddUserInfo.pendingAddUerId == dtGroupMember.userID) {
                                    hasUserInList = aPendingAddUserInfo;
                                    break;
                                }
                            }
                            //Is a pending add group user, remove it from the list
                            if (hasUserInList != null) {
                                // A member now present in the server's list is no longer pending,
                                // so the entry is removed from GroupMgr's list for this group.
                                GroupMgr.getInstance().removePendingAddUserOfGroup(groupId, dtGroupMember.userID);
                            }
                        }

                        // ElraniaId comes from the response and the remaining arguments are fixed
                        // to 0, false and null for every member.
                        DBContactManager.creatGroupSubUser(resp.groupID, dtGroupMember.userID, dtGroupMember.elraniaID, 0, dtGroupMember.displayName, false, null);
                    }
                }
            }
            // The group row is written after all member rows, with ElraniaId 0 and the type
            // computed from the group id.
            GroupModel gm = new GroupModel();
            gm.setGroupId(resp.groupID);
            gm.setGroupName(resp.groupName);
            gm.setElraniaId(0);
            gm.setGroupVersion(resp.verCode);
            gm.setGroupType(groupType);
            gm.setGroupOwnerId(resp.groupOwnerId);
            // The count is the full child list, including me and any type 1 members skipped above;
            // five children with me and one non-friend give a count of 5 but three member rows.
            gm.setUserCount(resp.childUsers.size());
            gm.setMemberAddUserDisabled(resp.memberAddUserDisabled);
            gm.setApplyToAllMemberFlag(backgroundUrl);
            DBContactManager.creatGroup(gm);
            // A group whose HD image arrived while it was in the new-group set gets that image
            // applied again after the group row is recreated.
            DTFriend elraniaFriend = ContactDataMgr.getInstance().getHdImageNewGroup(resp.groupID);
            if (elraniaFriend != null) {
                GroupMgr.getInstance().updateGroupHdImageOrOldPhoto(elraniaFriend, null);
            }
        }
        else {
            TZLog.e(tag, "handleDownloadPrivateGroupResponse error erroCode = " + resp.getErrCode());
        }

        // Runs on success and on error, so one failed group cannot stall the chain.
        ContactDataMgr.getInstance().removeUpdateGroupId(resp.groupID);
        int count = ContactDataMgr.getInstance().getUpdataGroupIdListSize();
        // With ids left the next group is requested; once the list is empty the group list is
        // rebuilt from a shallow copy of the contact list, the pending HD image groups are cleared
        // and group merging ends.
        if (count > 0) {
            DownloadGroup();
        } else {
            DBContactManager.initGroupList((ArrayList) ContactDataMgr.getInstance().getElraniaContactList().clone());
            ContactDataMgr.getInstance().clearHdImageNewGroups();
            HdImageManager.getInstance().setIsGroupMerging(false);
        }
        // Every accepted response reaches GameManager with its group id and command cookie, after
        // the chain has been advanced.
        GameManager.getInstance().onDownloadGroupFinished(groupId, resp.getCommandCookie());
    }

    /**
     * The search list is passed to the command as given, with no checks.
     */
    public static void FindFriend(ArrayList<DTSearchItem> searchItemList) {
        DTSearchUsersCmd searchUsersCmd = new DTSearchUsersCmd();
        searchUsersCmd.itemsToSearch = searchItemList;
        TpClient.getInstance().searchUsers(searchUsersCmd);
    }

    /**
     * Each request gets a fresh cookie from DTTask.allocateTaskId and asks for presence along with
     * the list.
     */
    public static void GetFriendList() {
        DTRequestFriendListCmd requestFriendCmd = new DTRequestFriendListCmd();
        requestFriendCmd.setCommandCookie(DTTask.allocateTaskId());
        requestFriendCmd.needPresence = true;
        TpClient.getInstance().getFriendList(requestFriendCmd);
    }

    /**
     * Handles a message saying another user accepted friendship: messages sent by me are ignored,
     * the name is Base64-decoded, the sender is paired as a buddy if not yet a friend, and a
     * confirmation dialog may be shown.
     */
    public static void OnAgreeToBeFriend(final DTMessage msg) {
        TZLog.d("Elrania", "OnAgreeToBeFriend message.getSenderId()=" + msg.getSenderId());
        // Sender ids are compared as strings against my own user id string.
        if (msg.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
            return;
        }

        EventTracker.getInstance().trackEvent("friend", "receive_add_friend_request", null, 0L);

        // The cast throws ClassCastException for any message that is not a
        // DtAgreeToBeFriendMessage.
        DtAgreeToBeFriendMessage agreeMsg = (DtAgreeToBeFriendMessage) msg;

        if (TextUtils.isEmpty(agreeMsg.getName())) {
            TZLog.e(tag, "OnAgreeToBeFriend name is empty");
            ToastUtil.showMessage(DTApplication.getInstance(), R.string.on_agree_to_be_friend, Toast.LENGTH_LONG);
            return;
        }

        // An empty name shows a toast and stops before this decode; a null decode result ends the
        // handling with no toast and no buddy pair.
        final byte[] decodeBytes = TZBase64.decode(agreeMsg.getName(), 0);
        if (decodeBytes == null) {
            TZLog.e(tag, "OnAgreeToBeFriend decoded Name is empty");
            return;
        }
        // The decoded bytes become a String in the platform default charset.
        final String displayName = new String(decodeBytes);
        final long elraniaId = agreeMsg.getElraniaId();
        long userID = Long.parseLong(msg.getSenderId());

        // Only senders without a DTFriend entry are paired; existing friends skip straight to the
        // dialog step.
        DTFriend dtFriend = ContactDataMgr.getInstance().getDTFriend(userID);
        if (dtFriend == null) {
            InviteFriendUtil.SetBuddyPair(new DTUserItem(userID, elraniaId, displayName));
        }

        TZLog.d(tag, "yy OnAgreeToBeFriend=getAutoInvite= " + agreeMsg.getAutoInvite());
        //Show the confirmation dialog only when the request was not sent automatically
        if (!agreeMsg.getAutoInvite()) {
            Activity activity = DTApplication.getInstance().getCurrentActivity();
            // The dialog needs both a current activity and the app in the foreground; otherwise
            // nothing is shown and this method does not try again later.
            if (null != activity && !DTApplication.getInstance().isAppInBackground()) {
                CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.friend_request_confirmed_title),
                        activity.getString(R.string.friend_request_confirmed_content, displayName, elraniaId), null,
                        activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The click opens the chat with the sender in whatever activity is
                                // current at click time, not the one that showed the dialog.
                                ChatMgr.getInstance().chanageViewToChat(msg.getSenderId() + "",
                                        DTApplication.getInstance().getCurrentActivity());
                            }
                        });
            }
        }
    }

    /**
     * fullName and displayName are only logged; the outcome depends on bDeactive alone.
     */
    public static void OnFriendActivation(long userId, String fullName, String displayName,
                                          boolean bDeactive) {
        TZLog.i(tag, "onFriendActivation userId=" + userId + " displayName = " + displayName
                + " userId " + userId + " bDeactive " + bDeactive);
        // Deactivation deletes the user's row, reloads the contact list, and only then broadcasts
        // CONTACT_INFO_USER_DEACTIVE with the UserId extra on the main thread, so receivers see
        // the reloaded list.
        if (bDeactive) {
            DBThread.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    DBContactManager.deleteElraniaByUserId(userId);
                    TZLog.d(tag, "XXXXXXXX OnFriendActivation initElraniaList");
                    DBContactManager.initElraniaContactList();
                    // The broadcast is sent from the main thread even though the database work
                    // runs on DBThread.
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(BroadcastAction.CONTACT_INFO_USER_DEACTIVE);
                            i.putExtra("UserId", userId);
                            DTApplication.getInstance().sendBroadcast(i);
                        }
                    });
                }
            });
        } else {
            TZLog.d(tag, "onFriend activation get friend list");
            // Reactivation does no local update; it asks for the whole friend list again.
            GetFriendList();
        }
    }

    /**
     * Runs only when md5Phone2 is non-empty; on DBThread the friend is looked up by that hash, the
     * second number is cleared in the hash map, the friend object and the DB, and the friend is
     * deleted if no local contact still holds their first number or email.
     */
    public static void OnFriendUnBindSecondNumber(long userId, String md5Phone1, String md5Phone2, String md5Email) {
        TZLog.i(tag, "OnFriendUnBindSecondNumber userId " + userId + " md5FristNumber " + md5Phone1 + "md5SecondNumber " + md5Phone2 + " md5Email " + md5Email);
        if (md5Phone2 != null && !md5Phone2.isEmpty()) {
            final String md5PhoneNumber2 = md5Phone2;
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The lookup is by hash, while the DB update and any deletion below use the
                    // userId argument.
                    DTFriend elraniaFriend = ContactDataMgr.getInstance().getDtFriendByMd5SecondPhoneNumber(md5PhoneNumber2);
                    //Find the Elrania user
                    if (elraniaFriend != null) {
                        ContactDataMgr.getInstance().removeDtFriendFormMd5Map(md5PhoneNumber2);
                        // The hash is cleared in memory and in the DB before the remaining
                        // identifiers are checked.
                        elraniaFriend.md5PhoneNumber2 = "";
                        DBContactManager.updateMd5SeoncdPhoneNumberOfDtUser(userId, "");
                        // These locals shadow the method's parameters of the same names, so the
                        // check uses the friend record's own first number and email, not the
                        // values passed in.
                        String md5Phone1 = elraniaFriend.md5PhoneNumber;
                        String md5Email = elraniaFriend.md5Email;
                        // The email is checked only when the first number is not found; for
                        // example, an empty first number with an email hash found locally keeps
                        // the friend.
                        boolean contained = false;
                        if (md5Phone1 != null && !md5Phone1.isEmpty()) {
                            TZLog.d(tag, "md5Phone1 is not empty");
                            contained = ContactDataMgr.getInstance().foundLocalContactByMd5(md5Phone1);
                        }

                        if (!contained && md5Email != null && !md5Email.isEmpty()) {
                            TZLog.d(tag, "md5Email is not empty");
                            contained = ContactDataMgr.getInstance().foundLocalContactByMd5(md5Email);
                        }
                        //If don't save the this user's phone number, then delete the user
                        if (!contained) {
                            TZLog.e(tag, "OnFriendUnBindSecondNumber Local user don't save the user's phone nubmer");
                            ContactDataMgr.getInstance().removeDTFriend(userId);
                            DBContactManager.deleteElraniaByUserId(userId);
                            ArrayList<Long> deletedUserIds = new ArrayList<Long>();
                            deletedUserIds.add(userId);
                            // The deleted id is queued in a DTUpdateSystemContactsTask with no
                            // contacts to add.
                            DTUpdateSystemContactsTask task = new DTUpdateSystemContactsTask(null, deletedUserIds);
                            DTTaskManager.getInstance().addTask(task);
                        }
                        // The contact list is reloaded whether or not the friend was deleted, but
                        // only when the friend was found.
                        DBContactManager.initElraniaContactList();
                    } else {
                        TZLog.i(tag, "OnFriendUnBindSecondNumber can't find dt user by md5Email");
                    }
                }
            });
        } else {
            TZLog.e(tag, "OnFriendUnBindSecondNumber md5SecondNumber is empty");
        }
    }

    public static void OnFriendUnBind(long userId, String md5Phone1, String md5Phone2) {
        return;
    }

    /**
     * Same flow as OnFriendUnBindSecondNumber, keyed on md5Email: the email hash is cleared and
     * the friend kept only if a local contact still holds their first or second number.
     */
    public static void onFriendUnbindEmail(long userId, String md5Phone1, String md5Phone2, String md5Email) {
        TZLog.i(tag, "onFriendUnbindEmail userId " + userId + " md5FristNumber " + md5Phone1 + " md5SecondNumber " + md5Phone2 + " md5Email " + md5Email);
        if (md5Email != null && !md5Email.isEmpty()) {
            final String md5 = md5Email;
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Phone hashes are read from the found friend record, not taken from the
                    // parameters, which are only logged.
                    DTFriend elraniaFriend = ContactDataMgr.getInstance().getDtFriendByMd5Email(md5);
                    //Find the Elrania user
                    if (elraniaFriend != null) {
                        String md5Phone1 = elraniaFriend.md5PhoneNumber;
                        String md5Phone2 = elraniaFriend.md5PhoneNumber2;
                        TZLog.i(tag, "onFriendUnbindEmail found the user " + elraniaFriend.displayName + " md5Phone1 " + md5Phone1 + " md5phone2 " + md5Phone2);
                        ContactDataMgr.getInstance().removeDtFriendFormMd5Map(md5);
                        elraniaFriend.md5Email = "";
                        DBContactManager.updateMd5EmailOfDtUser(userId, "");
                        // The second number is checked only when the first is not found; if
                        // neither matches, the friend is removed from memory and the DB and the
                        // deletion is queued.
                        boolean contained = false;
                        if (md5Phone1 != null && !md5Phone1.isEmpty()) {
                            TZLog.d(tag, "md5Phone1 is not empty");
                            contained = ContactDataMgr.getInstance().foundLocalContactByMd5(md5Phone1);
                        }

                        if (!contained && md5Phone2 != null && !md5Phone2.isEmpty()) {
                            TZLog.d(tag, "md5Phone2 is not empty");
                            contained = ContactDataMgr.getInstance().foundLocalContactByMd5(md5Phone2);
                        }
                        //If don't save the this user's phone number, then delete the user
                        if (!contained) {
                            TZLog.e(tag, "Local user don't save the user's phone nubmer");
                            ContactDataMgr.getInstance().removeDTFriend(userId);
                            DBContactManager.deleteElraniaByUserId(userId);
                            ArrayList<Long> deletedUserIds = new ArrayList<Long>();
                            deletedUserIds.add(userId);
                            DTUpdateSystemContactsTask task = new DTUpdateSystemContactsTask(null, deletedUserIds);
                            DTTaskManager.getInstance().addTask(task);
                        }
                        DBContactManager.initElraniaContactList();
                    } else {
                        TZLog.i(tag, "onFriendUnbindEmail can't find dt user by md5Email");
                    }
                }
            });
        } else {
            TZLog.e(tag, "onFriendUnbindEmail email is empty");
        }
    }

    /**
     * Moves a known group's version forward only: with a local version of 7, a response carrying 9
     * updates the conversation row, the group row and the cached model to 9, while 7 or lower
     * changes nothing; unknown group ids are ignored.
     */
    public static void onSetGroupBackgroundImageUrlResponse(DTSetGroupBackgrounImageUrlResponse resp) {
        GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(resp.groupId);
        if (groupModel != null) {
            if (resp.profileVersionCode > groupModel.getGroupVersion()) {
                DBContactManager.UpdateConversationVersionByGroupIdOnlyVersion(resp.profileVersionCode, String.valueOf(resp.groupId));
                DBContactManager.UpdateGroupVersionByGroupIdOnlyVersion(resp.profileVersionCode, resp.groupId);
                ContactDataMgr.getInstance().updateGroupVersionByGroupId(resp.profileVersionCode, resp.groupId);
            }
        }
    }

    /**
     * Stores the server version codes from login, starts or defers the friend list request, and
     * compares profile and head image versions to decide which downloads to start for my own
     * account.
     */
    public static void OnLoginSuccess(DTLoginResponse loginResponse) {
        TZLog.d(tag, "OnLoginSuccess");
        ServerFriendVersionCode = loginResponse.friendVersionCode;
        ServerProfileVersionCode = loginResponse.profileVersionCode;
        BindMultipleNumbers = loginResponse.aBindMultipleNumbers;
        TodoForCheckFinish();
        // My profile is downloaded only when the whole server code is higher and its detail part,
        // as extracted by ProfileUtils, is higher too; a higher code whose detail part is
        // unchanged starts no download.
        if (ServerProfileVersionCode > DtAppInfo.getInstance().getLocalProfileVersionCode()) {
            int localDetailVersionCode = ProfileUtils.getDetailVersionCode(DtAppInfo.getInstance().getLocalProfileVersionCode());
            int serverDetailVersionCode = ProfileUtils.getDetailVersionCode(ServerProfileVersionCode);
            TZLog.d(tag, " old profile data version " + localDetailVersionCode
                    + " new profile version " + serverDetailVersionCode);
            if (serverDetailVersionCode > localDetailVersionCode) {
                DownLoadMyProfile();
            }
        }

        TZLog.d(tag, "self "+MyProfileMgr.getMyProfile().getUserID()+", old hdimage version" + MyProfileMgr.getMyProfile().hdHeadImgVersion
            + " new hdimage version " + loginResponse.hdHeadImgVersion);
        // A positive HD image version takes the HD path and skips the older photo-version path
        // completely.
        if (loginResponse.hdHeadImgVersion > 0) {
            if (loginResponse.hdHeadImgVersion > MyProfileMgr.getMyProfile().hdHeadImgVersion) {
                // Started only when the login's HD version is newer than the one in my cached
                // profile.
                HdImageManager.getInstance().startGetHdImageUrlTask(DtAppInfo.getInstance().getMyUserIdAsLong(),
                        3,
                        null);
            }
        } else {
            // Without an HD version, the photo version parts of the local and server profile codes
            // are compared instead.
            int localPhotoVersionCode = ProfileUtils.getPhotoVerCode(DtAppInfo.getInstance().getLocalProfileVersionCode());
            int serverPhotoVersionCode = ProfileUtils.getPhotoVerCode(ServerProfileVersionCode);
            TZLog.d(tag, " old head image version " + localPhotoVersionCode +
                    " new head image version code " + serverPhotoVersionCode);
            if (serverPhotoVersionCode > localPhotoVersionCode) {
                // A download task already tagged with my user id stops a second one from being
                // queued.
                if (DTTaskManager.getInstance().getTaskByTag(DtAppInfo.getInstance().getMyUserIdAsLong(), DTTask.TaskType.DOWNLOAD_HEADIMG) == null) {
                    DTTask downloadHeadimgTask = new DTDownloadHeadimgTask(DtAppInfo.getInstance().getMyUserIdAsLong(), serverPhotoVersionCode);
                    DTTaskManager.getInstance().addTask(downloadHeadimgTask);
                    // The tag is set after the task is added, and it is the tag that getTaskByTag
                    // matches on the next login.
                    downloadHeadimgTask.setTag(DtAppInfo.getInstance().getMyUserIdAsLong());
                } else {
                    TZLog.d(tag, " download my head image task alreay exist");
                }
            }
        }
    }

    /**
     * Requests the friend list now if contact data has finished loading, otherwise sets
     * sNeedForceGetFriendList so the request can happen after loading.
     */
    private static void TodoForCheckFinish() {
        TZLog.d(tag, String
                .format("todoForCheckFinish loalVersioncode(%d) serverVersionCode(%d)",
                        DtAppInfo.getInstance().getLocalFriendVersionCode(), ContactManager.ServerFriendVersionCode));

        if (ContactDataMgr.getInstance().isDataLoadedCompleted()) {
            TZLog.i(tag, "TodoForCheckFinish is data load completed");
            ContactManager.GetFriendList();
        } else {
            TZLog.i(tag, "TodoForCheckFinish data is not loaded ");
            sNeedForceGetFriendList = true;
        }
    }

    /**
     * On success the local friend version adopts the server version and is persisted, then each
     * presence entry updates status, profile version, nickname and head image checks; on error
     * nothing changes and the old local version stays.
     */
    public static void OnRequestAllFriendsPresnece(DTRequestFriendsPresenceResponse resp) {
        TZLog.d(tag, "OnRequestAllFriendsPresnece response.getErrCode()=" + resp.getErrCode());
        if (resp.getErrCode() == 0) {
            // The local version is advanced only here, after a successful presence response.
            DtAppInfo.getInstance().setLocalFriendVersionCode(ServerFriendVersionCode);
            SharedPreferencesUtil.SaveLocalFriendListVersionCode();
            ArrayList<DTFriendPresence> friendPresencelist = resp.friendPresencelist;
            if (null != friendPresencelist) {
                TZLog.d(tag, "request size: " + resp.friendPresencelist.size());
                Iterator<DTFriendPresence> it = friendPresencelist.iterator();
                boolean needBroadcastNickChange = false;
                while (it.hasNext()) {
                    DTFriendPresence dtFriendPresence = it.next();
                    // A presence message judged hidden forces status 6 before the status is
                    // stored.
                    if (ToolsForVariousStatus.bPresenceStatusJsonMessageIsHidden(dtFriendPresence.presenceMessage)) {
                        dtFriendPresence.presenceStatus = 6;
                    }
                    ContactUtil.UpdateFriendPresence(dtFriendPresence.userId, dtFriendPresence.presenceStatus, dtFriendPresence.loginTime);
                    DTFriend dtFriend = ContactDataMgr.getInstance().getDTFriend(dtFriendPresence.userId);
                    if (dtFriend != null) {
                        int localProfileVersionCode = dtFriend.profileVersionCode;
                        // The stored profile version only ever grows; a lower or equal server
                        // value is ignored.
                        if (localProfileVersionCode < dtFriendPresence.profileVersionCode) {
                            dtFriend.profileVersionCode = dtFriendPresence.profileVersionCode;
                            DBContactManager.updateProfileVersionCodeOfElraniaUser(dtFriend.userId, dtFriendPresence.profileVersionCode);
                        }
                        // The friend's nickname is replaced on every entry, whatever the presence
                        // carries.
                        dtFriend.nickName = dtFriendPresence.nickName;
                        ContactUtil.checkImageHeadVersionOfFriend(dtFriend);
                    }
                    ContactListItemModel model = ContactDataMgr.getInstance().getContactListItemModelByUserId(dtFriendPresence.userId);
                    if (model != null) {
                        String nickName = model.getNickName();
                        // The list item's nickname is updated only when it was already non-empty
                        // and differs: "Ann" becoming "Anna" updates it and sets the broadcast
                        // flag, while an empty stored nickname is left alone.
                        if (nickName != null && nickName.length() > 0) {
                            if (!nickName.equals(dtFriendPresence.nickName)) {
                                ContactDataMgr.getInstance().updateNickName(dtFriendPresence.userId, dtFriendPresence.nickName);
                                needBroadcastNickChange = true;
                            }
                        }
                    }
                }

                // At most one broadcast is sent for the whole batch, however many nicknames
                // changed.
                if (needBroadcastNickChange)
                {
                    Intent i = new Intent(BroadcastAction.ELRANIA_CHANGE_NICK_COMPLETE);
                    DTApplication.getInstance().sendBroadcast(i);
                }

                // Runs after every successful response whose presence list is not null.
                AppFeatureManager.checkAndUpdateUserDeviceAppInfo();
            }
        }
    }

    /**
     * Stores a single user's new presence with login time 0, refreshes that user's chat screen and
     * posts a UserPresenceChangedEvent; a hidden presence message turns the status into 6 first,
     * and the event carries the replaced value.
     */
    public static void OnUserPresenceChanged(long userId, int elraniaPresenceStatus, String jsonPresenceMessage) {
        TZLog.d(tag, "OnUserPresenceChanged userId=" + userId);
        if (ToolsForVariousStatus.bPresenceStatusJsonMessageIsHidden(jsonPresenceMessage)) {
            elraniaPresenceStatus = 6;
        }
        ContactUtil.UpdateFriendPresence(userId, elraniaPresenceStatus, 0L);
        UIMgr.getInstance().refreshUIForChat(String.valueOf(userId));
        EventBus.getDefault().post(new UserPresenceChangedEvent(userId, elraniaPresenceStatus));
    }

    /**
     * Starts an upload cycle only when logged in and no cycle timer exists; the timer does the
     * uploading while parsedPhoneNumberOfSystemContacts reads the phone numbers of system
     * contacts.
     */
    public static void QuerySystemContacts() {
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "QuerySystemContacts app is not logined");
            return;
        }

        // A running cycle is left as it is, so repeated calls start no second timer.
        if (sQueryConatctUploadStateTimer != null) {
            TZLog.i(tag, "QuerySystemContacts timer is not null");
            return;
        }

        // A repeating DTTimer with interval 500; each tick goes through handleQueryTimerTick.
        sQueryConatctUploadStateTimer = new DTTimer(500, true, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                handleQueryTimerTick(timer);
            }
        });
        sQueryConatctUploadStateTimer.start();

        // The timer starts before parsing begins; ticks wait until enough contacts are queued or
        // reading has finished.
        ContactDataMgr.getInstance().parsedPhoneNumberOfSystemContacts();
    }

    /**
     * Checks the address book permission flag, then runs QuerySystemContacts on DBThread;
     * QuerySystemContacts itself does not check this flag.
     */
    public static void QuerySystemContactsInBackground() {
        if (!DtAppInfo.getInstance().isAllowedAddressBook()) {
            TZLog.i(tag, "QuerySystemContactsInBackground user has not allowed to query");
            return;
        }

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                QuerySystemContacts();
            }
        });
    }

    /**
     * Public entry used by the timer listener; all the work is in onContactUploadQueryTimer.
     */
    public static void handleQueryTimerTick(DTTimer timer) {
        onContactUploadQueryTimer(timer);
    }

    /**
     * One tick of the upload cycle: it stops when logged out, waits while too many upload tasks
     * run or too few contacts are queued, uploads the whole queue as one task, or, when the queue
     * is empty after reading finished, ends the cycle.
     */
    private static void onContactUploadQueryTimer(DTTimer timer) {
        // Logging out stops and clears the timer, so a later QuerySystemContacts can start a fresh
        // cycle.
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            sQueryConatctUploadStateTimer.stop();
            sQueryConatctUploadStateTimer = null;
            TZLog.i(tag, " onContactUploadQueryTimer contact upload satae timer app not logined");
            return;
        }
        // With 5 or more update tasks in flight the tick does nothing and the next tick checks
        // again.
        if (DTUpdateSystemContactsTask.getUpdateTaskCount() >= 5) {
            TZLog.i(tag, "onContactUploadQueryTimer There is more than 5 upload system contact task already");
            return;
        }
        // Fewer than 50 queued contacts wait for more while reading goes on: 30 queued during
        // reading waits, while 30 after reading finished are uploaded.
        ArrayList<DTSystemContactElement> listSystemContact = ContactDataMgr.getInstance().getNeedQuerySystemContactList();
        //If don't read all local contacts and the queued contacts are less than 50, then not start query.
        if (listSystemContact.size() < 50 && !ContactDataMgr.getInstance().hasReadContactsFinished()) {
            TZLog.d(tag, "onContactUploadQueryTimer query contacts less than 50");
            return;
        }

        // An empty queue after reading ends the cycle; the else branch below then runs in the same
        // tick, so the finish handling happens exactly once.
        if (listSystemContact.size() == 0 && ContactDataMgr.getInstance().hasReadContactsFinished()) {
            TZLog.i(tag, "onContactUploadQueryTimer finish uploading");
            setUploadContactsFinieshed(true);
            sQueryConatctUploadStateTimer.stop();
            sQueryConatctUploadStateTimer = null;
        }

        // The whole queue goes into one task, so 120 queued contacts are sent together, not split
        // into smaller batches.
        if (listSystemContact.size() > 0) {
            TZLog.d(tag, String.format("onContactUploadQueryTimer queryContact size(%d) threadId(%d)",
                    listSystemContact.size(), Thread.currentThread().getId()));
            ArrayList<Integer> contactLocalIds = new ArrayList<Integer>();
            for (DTSystemContactElement aContact : listSystemContact) {
                // Local ids are narrowed to int to match updateQueryStateOfSystemContacts and the
                // DB update.
                contactLocalIds.add((int)aContact.localId);
            }

            DTUpdateSystemContactsTask task = new DTUpdateSystemContactsTask(listSystemContact, null);
            DTTaskManager.getInstance().addTask(task);
            // Set to 1 right after the task is queued; handleUpdateSystemContactResponse later
            // moves each id to 2 or back to 0.
            updateQueryStateOfSystemContacts(contactLocalIds, 1);
        } else {
            //Upload is finished
            TZLog.i(tag, "onContactUploadQueryTimer Finish upload system contacts");
            // The final progress broadcast carries 100, while per-batch broadcasts carry the
            // number of contacts answered.
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UPLOAD_CONTACTS_PROGRESSBAR).putExtra("upload_number_contact", 100));
            // A pending pre-call test is run 3000 later on the main thread and only if none is
            // running at that moment; the pending flag is cleared at once, before the delayed run.
            if (PreCallTestMgr.hasPendingPreCallTask()) {
                DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        TZLog.i(tag, "run pre-call test after updating system contact");
                        if (!PrecallNetworkTest.getInstance().isPrecallTestRunning()) {
                            PrecallNetworkTest.getInstance().stopPreCallTest();
                            PrecallNetworkTest.getInstance().resetPreCallTest();
                            PrecallNetworkTest.getInstance().startPreCallTest();
                        }
                    }
                }, 3000);
                PreCallTestMgr.setHasPendingPreCallTask(false);
            }
        }
    }

    /**
     * 下载图头像有3种可能性，一是朋友，群组，还有是我自己。
     */
    public static void downloadUserHeadImage(long userId, int commandCookie, int commandTag) {
        TZLog.d(tag, "downloadUserHeadImage userId = " + userId
                + " commandCookie " + commandCookie + " commandTag " + commandTag);
        // The command tag travels back in the response, where onDownloadHeadImageResponse reads it
        // as the image version code, so callers must pass the image version as commandTag.
        DTDownloadHeadImgCmd downloadHeadImgCmd = new DTDownloadHeadImgCmd();
        downloadHeadImgCmd.userID = userId;
        downloadHeadImgCmd.setCommandCookie(commandCookie);
        downloadHeadImgCmd.setCommandTag(commandTag);
        TpClient.getInstance().downloadHeadImg(downloadHeadImgCmd);
    }

    /**
     * On success the decoded image is saved for the user id and then applied to a group if one has
     * that id, otherwise to a contact in the item map; the response always goes on to ServiceMgr
     * with code 275, error or not.
     */
    public static void onDownloadHeadImageResponse(DTDownloadHeadImgResponse downloadHeadImgResponse) {
        TZLog.d(tag, "onDownloadHeadimageResponse errorCode = " + downloadHeadImgResponse.getErrCode() + " userId = " + downloadHeadImgResponse.uesrID);
        if (downloadHeadImgResponse.getErrCode() == 0) {
            // Decoded once and shared by the DB update, the cached models and the saved image
            // files.
            byte[] decodeBytes = TZBase64.decode(downloadHeadImgResponse.headPhoto, 0);
            long userId = downloadHeadImgResponse.uesrID;
            // The DB photo is updated for any id, even one matching neither a group nor a contact.
            DBContactManager.updatePhotoByUserIdAsync(userId, decodeBytes);

            GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(userId);
            ContactListItemModel contactItemModel = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
            // A group match is checked first, so an id present both as a group and as a contact is
            // handled only as a group.
            if (groupModel != null) {
                groupModel.setPhoto(decodeBytes);
                // The tag from downloadUserHeadImage is merged as the head image part of the
                // group's profile version, and the merged value is stored in memory and in the DB.
                int imageVersionCode = downloadHeadImgResponse.getCommandTag();
                int localProfileVersionCode = groupModel.getProfileVersionCode();
                int newLocalProfileVersionCode = ProfileUtils.updateHeadimageVersionCode(imageVersionCode, localProfileVersionCode);
                groupModel.setProfileVersionCode(newLocalProfileVersionCode);
                TZLog.d(tag, "Group, Profile on download image localProfileVersionCode "
                        + localProfileVersionCode + " imageVersionCode = " + imageVersionCode
                        + " newLocalProfileVersionCode = " + newLocalProfileVersionCode);
                DBContactManager.UpdateProfileVersionByGroupId(userId, newLocalProfileVersionCode);
                HeadImgMgr.getInstance().saveGroupHeadImage(userId, HeadImgMgr.HeaderType.Elrania, decodeBytes);
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_GROUPLIST_HEADIMG));
            } else if (contactItemModel != null) {
                contactItemModel.setPhoto(decodeBytes);
                int imageVersionCode = downloadHeadImgResponse.getCommandTag();
                TZLog.d(tag, "Profile on download head image user " + userId + " imageVersion = "+imageVersionCode);
                DTFriend dtFriend = ContactDataMgr.getInstance().getDTFriend(userId);
                if (dtFriend != null) {
                    // The head image part of the friend's local version is replaced with the tag
                    // value, in memory and in the DB.
                    int localProfileVersionCode = dtFriend.localProfileVersionCode;
                    int newLocalProfileVersionCode = ProfileUtils.updateHeadimageVersionCode(imageVersionCode, localProfileVersionCode);
                    dtFriend.localProfileVersionCode = newLocalProfileVersionCode;
                    TZLog.d(tag, "Profile on download image localProfileVersionCode "
                            + localProfileVersionCode + " imageVersionCode = " + imageVersionCode
                            + " newLocalProfileVersionCode = " + newLocalProfileVersionCode);
                    DBContactManager.updateLocalProfileVersionCodeOfElraniaUser(userId, newLocalProfileVersionCode);
                }
                // My own photo and the my-profile broadcast are updated only when my id is in the
                // Elrania item map.
                if (DtAppInfo.getInstance().getMyUserIdAsLong() == userId) {
                    Global.userPhoto = decodeBytes;
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.DOWNLOAD_MYPROFILE_COMPLETE));
                }

                // The follow list copy and the saved head image both get the same decoded bytes.
                HeadImgMgr.getInstance().updateFollowListHeadImg(userId, decodeBytes);
                HeadImgMgr.getInstance().saveHeadImage(userId, HeadImgMgr.HeaderType.Elrania, decodeBytes);
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_FRIENDLIST_HEADIMG));
            }

            // A pending friend request from this user is told the image has arrived.
            if (InviteFriendMgr.getInstance().getFriendRequestReceivedById(userId) != null) {
                InviteFriendMgr.getInstance().onDownloadHeadImageResponse(userId, false);
            }
        }

        // Forwarded for every response, whatever its error code.
        ServiceMgr.getInstance().handleResponse(275, downloadHeadImgResponse);
    }

    /**
     * requestVer carries the given version and the third argument becomes the command tag;
     * DownLoadMyProfile passes PROFILE_SAVE_DB there.
     */
    public static void downloadProfileOfUser(long userIDLong, int versionCode, int photoVersionCode) {
        TZLog.d(tag, "Profile downloadProfileOfUser, current profile profile version code:" + versionCode);
        DTDownloadProfileCmd downloadProfileCmd = new DTDownloadProfileCmd();
        downloadProfileCmd.userID = userIDLong;
        downloadProfileCmd.requestVer = versionCode;
        downloadProfileCmd.taskID = 0;
        // The response handler reads this tag back to pick its bookkeeping, so its value decides
        // how the response is handled.
        downloadProfileCmd.setCommandTag(photoVersionCode);
        TpClient.getInstance().downloadProfile(downloadProfileCmd);
    }

    /**
     * Requests a user's full profile, with at most one request per user in flight at a time.
     */
    public static void downloadProfileInfo(long userID) {
        // There is one request per user id at a time. The id stays in mDownloadingProfileUserIds
        // until the response tagged GET_PERSONAL_PROFILE, successful or not, removes it; calls
        // made before then return here.
        if (mDownloadingProfileUserIds.containsValue(userID)) {
            return;
        }
        // The new cookie keys the map, so the response's own cookie finds and frees exactly this
        // entry.
        int cookie = DTTask.allocateTaskId();
        mDownloadingProfileUserIds.put(cookie, userID);
        DTDownloadProfileCmd downloadProfileCmd = new DTDownloadProfileCmd();
        downloadProfileCmd.setCommandCookie(cookie);
        downloadProfileCmd.userID = userID;
        downloadProfileCmd.requestVer = 0;
        downloadProfileCmd.taskID = 0;
        // Requests version 0 with profileFlag 3 and tag GET_PERSONAL_PROFILE, which
        // onDownloadUserProfile uses to clear the map entry.
        downloadProfileCmd.profileFlag = 3;
        downloadProfileCmd.setCommandTag(GET_PERSONAL_PROFILE);
        TpClient.getInstance().downloadProfile(downloadProfileCmd);
    }

    /**
     * Caches the profile, clears request bookkeeping by tag, then either installs it as my profile
     * or merges it into a friend's record; every response with a non-null profile, and every error
     * response, is then passed to ServiceMgr with code 276.
     */
    public static void onDownloadUserProfile(final DTDownloadProfileResponse downloadProfileResponse) {
        TZLog.i(tag, "onDownloadUserProfile errorCode = " + downloadProfileResponse.getErrCode());
        if (downloadProfileResponse.getErrCode() == 0) {
            DTUserProfileInfo userProfile = downloadProfileResponse.profileInfo;

            if (userProfile == null) {
                TZLog.e(tag, "onDownloadUserProfile userProfile obj is null");
                return;
            }
            // Stored in ProfileManager before any branch, so every downloaded profile is cached,
            // whether mine, a friend's or a stranger's.
            ProfileManager.getInstance().putUserProfile(userProfile);

            // Friend-list downloads free their user id entry and personal downloads free their
            // cookie entry; other tags clear nothing.
            if (downloadProfileResponse.getCommandTag() == GET_PROFILE_FROM_FRIEND_LIST) {
                removeFromDownloadProfileList(userProfile.getUserID());
            } else if (downloadProfileResponse.getCommandTag() == GET_PERSONAL_PROFILE) {
                mDownloadingProfileUserIds.remove(downloadProfileResponse.getCommandCookie());
            }

            // My own profile is recognised by user id, whatever tag the request carried.
            if (userProfile.getUserID() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                TZLog.d(tag, "download Myprofile facebook is " + userProfile.facebookName);
                String inputNickName = NewUserProfileManager.getInstance().getWelComeInputProfileName();
                // A name typed at welcome replaces the server's full name and is then cleared:
                // typed "Sam" and server "Samuel" gives "Sam"; typed "Sam" and server "Sam"
                // changes nothing and the typed value stays stored.
                if (!TextUtils.isEmpty(inputNickName)) {
                    if (!inputNickName.equals(userProfile.getFullName())) {
                        userProfile.fullName = inputNickName;
                        NewUserProfileManager.getInstance().setWelComeInputProfileName("");
                    }
                }
                MyProfileMgr.setMyProfile(userProfile);
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.DOWNLOAD_MYPROFILE_COMPLETE));

                // A non-empty facebookName is always stored as the bind name, and also as the
                // activation name when activate type is 2.
                String facebookName = userProfile.facebookName;
                if (facebookName != null && !facebookName.equals("")) {
                    if (DtAppInfo.getInstance().getActivateType() == 2) {
                        DtAppInfo.getInstance().setActivateFacebookName(userProfile.facebookName);
                    }

                    DtAppInfo.getInstance().setBindFacebookName(userProfile.facebookName);
                }

                // My profile's version becomes both the server and the local version and is
                // persisted, so the next login's comparison starts from it.
                ServerProfileVersionCode = MyProfileMgr.getMyProfile().profileVerCode;
                DtAppInfo.getInstance().setLocalProfileVersionCode(ServerProfileVersionCode);
                SharedPreferencesUtil.SaveProfileVersionCode();
                DBContactManager.saveDTUserProfile(userProfile);
                DBContactManager.updateElraniaUserDataToDB(userProfile);
            } else {
                // Friends get only the detail part of their local version replaced; users who are
                // not friends just have the profile saved.
                DTFriend dtFriend = ContactDataMgr.getInstance().getDTFriend(userProfile.getUserID());
                if (dtFriend != null) {
                    TZLog.d(tag, "Profile On download profile  find the dtfriend of user " + userProfile.getUserID() + " name = " + userProfile.getFullName());
                    int oldProfileVesionCode = dtFriend.localProfileVersionCode;
                    int detailVersionCode = ProfileUtils.getDetailVersionCode(userProfile.profileVerCode);
                    // The detail part of the downloaded version is put into the friend's own local
                    // version, leaving its other parts, such as the head image part, as they were.
                    int newProfileVersionCode = ProfileUtils.updateDetailVersionCode(detailVersionCode, oldProfileVesionCode);
                    TZLog.d(tag, "Profile oldProfileVesionCode " + oldProfileVesionCode + " detailVersionCode " + detailVersionCode + " newProfileVersionCode " + newProfileVersionCode + " serverFriendVersionCode + " + userProfile.profileVerCode);
                    dtFriend.localProfileVersionCode = newProfileVersionCode;
                    dtFriend.displayName = userProfile.getFullName();
                    // The profile object now carries the merged local version, so both DB saves
                    // below store that value and not the server's.
                    userProfile.profileVerCode = newProfileVersionCode;
                    DBContactManager.saveDTUserProfile(userProfile);
                    DBContactManager.updateElraniaUserDataToDB(userProfile);
                    ContactDataMgr.getInstance().updateContactNameString(userProfile.getUserID(), userProfile.getFullName());
                    UserKnownMgr.getInstance().addElraniaUserToMap(userProfile.getUserID(), userProfile.getFullName());
                } else {
                    DBContactManager.saveDTUserProfile(userProfile);
                }
            }
        } else if (downloadProfileResponse.getCommandTag() == GET_PERSONAL_PROFILE) {
            // On error only personal profile requests free their entry, so that user can be
            // requested again.
            mDownloadingProfileUserIds.remove(downloadProfileResponse.getCommandCookie());
        }
        // Code 276 goes to ServiceMgr for success and error alike.
        ServiceMgr.getInstance().handleResponse(276, downloadProfileResponse);
    }

    /**
     * Drops the user's entry if it is there; a missing key leaves the map unchanged.
     */
    private static void removeFromDownloadProfileList(long elraniaId) {
        if (mDownloadProfileList.containsKey(elraniaId)) {
            mDownloadProfileList.remove(elraniaId);
        }
    }

    /**
     * Uploads the profile held by MyProfileMgr as it is now, with no command tag.
     */
    public static void UpdateMyProfile() {
        DTUploadMyProfileCmd uploadMyProfileCmd = new DTUploadMyProfileCmd();
        uploadMyProfileCmd.myProfile = MyProfileMgr.getMyProfile();
        TpClient.getInstance().uploadMyProfile(uploadMyProfileCmd);
    }

    /**
     * The same upload as UpdateMyProfile, with command tag 1, so the two uploads differ only by
     * tag.
     */
    public static void UpdateMyProfileForCredit() {
        DTUploadMyProfileCmd uploadMyProfileCmd = new DTUploadMyProfileCmd();
        uploadMyProfileCmd.myProfile = MyProfileMgr.getMyProfile();
        uploadMyProfileCmd.setCommandTag(1);
        TpClient.getInstance().uploadMyProfile(uploadMyProfileCmd);
    }

    /**
     * Routes through gotoSysAddContact, which is also how the permission callback comes back into
     * the add flow.
     */
    public static void launchAddContact(final DTActivity activity) {
        gotoSysAddContact(activity);
    }

    /**
     * Removes the user from friend caches, keeps them as an unknown contact with their old
     * details, deletes their row on DBThread and clears their follow info in memory and in the DB.
     */
    public static void handleDeleteFriendRelationSuccess(final long userId) {
        // Read before removeElraniaByUserId, since the copy into the unknown list needs the old
        // item.
        ContactListItemModel localContactListItem = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
        ContactDataMgr.getInstance().removeElraniaByUserId(userId);
        UserKnownMgr.getInstance().removeElraniaUserFromMap(userId);
        if (localContactListItem!=null) {
            DTContact deletedContact = new DTContact();
            deletedContact.setElraniaId(localContactListItem.getElraniaId());
            deletedContact.setUserId(localContactListItem.getUserId());
            deletedContact.setDisplayName(localContactListItem.getDisplayName());
            deletedContact.setPhoneNumber(localContactListItem.getContactNum());
            UserUnknownMgr.getInstance().addUnknownContact(deletedContact);
        }
        // The DB delete and the regeneration of the system contacts list run together on DBThread,
        // after the in-memory removal above.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DBContactManager.deleteElraniaByUserId(userId);
                ContactDataMgr.getInstance().generateSystemContactsList();
            }
        });
        // Follow info is removed on the calling thread, in memory and then in the DB.
        FollowListMgr.getInstance().deleteFollowInfo(userId);
        ArrayList<String> userList = new ArrayList<String>();
        userList.add(String.valueOf(userId));
        FollowListDBUtil.deleteFollowInfoByUserIdDB(userList);
    }

    /**
     * Sends a one-to-one message of type 15 from me to userId with a message id allocated by
     * TpClient.
     */
    public static void sendDeleteFriendMsg(long userId) {
        DTMessage deleteFriendMsg = new DTMessage();
        deleteFriendMsg.setMsgType(15);
        deleteFriendMsg.setConversationUserId("" + userId);
        deleteFriendMsg.setGroupChat(false);
        deleteFriendMsg.setSenderId(DtAppInfo.getInstance().getUserID());
        deleteFriendMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TpClient.getInstance().sendMessage(deleteFriendMsg);
        // Cleared after sending whatever userId was passed.
        DeleteFriendRelationUserId = 0;
    }

    /**
     * Opens the system editor for the contact that owns the model's raw contact id: raw contact 42
     * maps to contact 17, which opens Contacts.CONTENT_URI followed by "/17".
     */
    public static void editContactInfo(Activity activity, ContactListItemModel currentClickedModel) {
        if (activity == null) {
            return;
        }

        if (currentClickedModel == null) {
            return;
        }

        // Ids of zero or below have no raw contact to look up.
        if (currentClickedModel.getContactId() <= 0) {
            return;
        }

        Cursor c = null;
        // Only CONTACT_ID is fetched for the row whose _ID is the model's contact id.
        try {
            c = activity.getContentResolver().query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts.CONTACT_ID}, RawContacts._ID + "=?",
                    new String[]{currentClickedModel.getContactId() + ""}, null);
        } catch (Exception e) {
            // A failed query, such as one without contacts permission, ends the method quietly.
            c = null;
            TZLog.i(tag, "permission_err=query cursor");
        }

        if (c == null) {
            return;
        }

        // Only the first row is used, and the editor opens only for a positive contact id.
        if (c.moveToFirst()) {
            long androiddContactIdLong = c.getLong(0);
            if (androiddContactIdLong > 0) {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                // The edit URI is the contacts content URI with the contact id appended as the
                // last path segment.
                intent.setData(Uri.parse(Contacts.CONTENT_URI + "/" + androiddContactIdLong));
                activity.startActivity(intent);
            }
        }

        c.close();
    }

    /**
     * Uses the given activity if it is a DTActivity, else the app's current activity; with
     * neither, nothing opens.
     */
    public static void addContactInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        DTActivity dtActivity = null;
        if (activity instanceof DTActivity) {
            dtActivity = (DTActivity) activity;
        }

        // The fallback covers activities that are not DTActivity subclasses.
        if (dtActivity == null) {
            dtActivity = DTApplication.getInstance().getCurrentActivity();
        }

        if (dtActivity != null) {
            gotoSysAddContact(dtActivity);
        }
    }

    /**
     * Opens the empty system insert-contact screen once contacts read and write permissions are
     * held.
     */
    private static void gotoSysAddContact(final DTActivity activity){
        boolean hasPermission = activity.runWithPermission("maincontent_contact",true,new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                launchAddContact(activity);
            }
            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean isAlwaysDeny) {

            }
        });
        // A false return ends here; the screen then opens only through onSuccess, which calls
        // launchAddContact and so comes back into this method with the permissions granted, while
        // onFail does nothing.
        if (!hasPermission){
          return;
        }
        // ACTION_INSERT on the contacts URI opens the system editor with no prefilled fields.
        Intent intent = new Intent(Intent.ACTION_INSERT, Contacts.CONTENT_URI);
        try {
            // Request code 5022 lets the result handler identify this screen, and any exception
            // from starting it shows a toast.
            activity.startActivityForResult(intent, 5022);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.failed_to_add_contact, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system insert-contact screen prefilled from the bean, with request code 5023; a
     * null bean returns at once.
     */
    public static void addContactInfo(Activity activity, ContactBean contactBean) {
        if (contactBean == null) {
            return;
        }
        // 5023 lets the result handler tell this prefilled screen apart from the empty one opened
        // with 5022.
        int requestCode = 5023;
        Intent intent = new Intent(Intent.ACTION_INSERT, Contacts.CONTENT_URI);

        String firstName = contactBean.getFirstName();
        String lastname = contactBean.getLastname();
        String fullName = "";
        // If either part contains Chinese, the last name goes first: "明" and "李" give "李 明", while
        // "John" and "Smith" give "John Smith". When only firstName is not empty, it is used
        // alone; otherwise fullName is lastname as passed.
        if (!StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastname)) {
            if (isZhContact(firstName, lastname)) {
                fullName = lastname + " " + firstName;
            } else {
                fullName = firstName + " " + lastname;
            }
        } else if (!StringUtils.isEmpty(firstName)) {
            fullName = firstName;
        } else {
            fullName = lastname;
        }
        // With both name parts empty, fullName is lastname as passed, which may be null or empty.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, fullName);

        /**
         * 电话
         */
        ArrayList<Map<String, String>> phoneList = contactBean.getPhoneArray();
        // At most three phones fill the primary, secondary and tertiary slots in list order; a
        // fourth and later are dropped.
        if (phoneList != null) {
            int maxPhoneSize = 3;
            for (int i = 0; i < phoneList.size() && i < maxPhoneSize; i++) {
                String phone = phoneList.get(i).get(ContactMapKey.PersonPhone);
                int phoneType = ToolsForContact.getPhoneType(phoneList.get(i).get(ContactMapKey.PersonPhoneLabel));
                // A label the helper cannot map gives a value below 1 and is replaced by 1, which
                // ContactsContract defines as TYPE_HOME for phones, emails and postal addresses
                // alike.
                if (phoneType < 1) {
                    phoneType = 1;
                }
                switch (i) {
                    case 0:
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, phoneType);
                        break;
                    case 1:
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phone);
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, phoneType);
                        break;
                    case 2:
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone);
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, phoneType);
                        break;
                    default:
                        break;
                }
            }
        }
        /**
         * 邮件
         */
        ArrayList<Map<String, String>> emailList = contactBean.getEmailArray();

        // Emails follow the same rule as phones: up to three, in list order, with unmapped labels
        // becoming 1.
        if (emailList != null) {
            int maxEmailSize = 3;
            for (int i = 0; i < emailList.size() && i < maxEmailSize; i++) {
                String email = emailList.get(i).get(ContactMapKey.EmailContent);
                int emailType = ToolsForContact.getEmailType(emailList.get(i).get(ContactMapKey.EmailLabel));
                if (emailType < 1) {
                    emailType = 1;
                }
                switch (i) {
                    case 0:
                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, emailType);
                        break;
                    case 1:
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, email);
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, emailType);
                        break;
                    case 2:
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, email);
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE, emailType);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 公司
         */
        String organization = contactBean.getOrganization();
        // Null skips the extra; an empty string is still passed, as is the job title below.
        if (organization != null) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, organization);
        }


        /**
         * 职称
         */
        String jobtitle = contactBean.getJobtitle();
        if (jobtitle != null) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobtitle);
        }
        /**
         * 地址(邮寄地址)
         */

        ArrayList<Map<String, String>> postalList = contactBean.getAddressArray();

        // Only the first address is used; its non-empty parts are joined with single spaces, so an
        // empty street with city "Paris" and country "France" gives " Paris France".
        if (postalList != null && postalList.size() > 0) {
            Map<String, String> postalMap = postalList.get(0);
            String street = postalMap.get(ContactMapKey.Street);
            String city = postalMap.get(ContactMapKey.City);
            String state = postalMap.get(ContactMapKey.State);
            String country = postalMap.get(ContactMapKey.Country);

            // The joined text is added only when at least one part is non-empty.
            StringBuffer adress = new StringBuffer();
            if (!StringUtils.isEmpty(street)) {
                adress.append(street);
            }
            if (!StringUtils.isEmpty(city)) {
                adress.append(" ").append(city);
            }
            if (!StringUtils.isEmpty(state)) {
                adress.append(" ").append(state);
            }
            if (!StringUtils.isEmpty(country)) {
                adress.append(" ").append(country);
            }
            if (adress.length() > 0) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, adress.toString());
            }
            // The type comes from the first address's label and falls back to 1 like the phone and
            // email types.
            int type = ToolsForContact.getDefaultContactsType(postalMap.get(ContactMapKey.AddressLabel));

            if (type < 1) {
                type = 1;
            }
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, type);
        }

        // Only ActivityNotFoundException is caught here and shown as a toast.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.failed_to_add_contact, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * True when either name part contains Chinese characters, as judged by PingYinUtil; it picks
     * the name order above.
     */
    private static boolean isZhContact(String firstname, String lastname) {
        return PingYinUtil.containsChinese(firstname) || PingYinUtil.containsChinese(lastname);
    }


    /**
     * Returns true exactly when a dialog is shown, which happens only for a positive user id
     * marked as a deleted friend.
     */
    public static boolean showDeletedFriendReminderDialog(final Activity activity, final long userId) {
        boolean isDeletedContact = false;
        // Ids of zero or below are never treated as deleted friends.
        if (userId > 0 && UserUnknownMgr.getInstance().isDeletedFriend(userId)) {
            isDeletedContact = true;
        }

        if (isDeletedContact) {
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.warning), activity.getResources().getString(R.string.messages_chat_unknown_tlak_warning_text), null,
                    activity.getResources().getString(R.string.messages_chat_unknown_tlak_warning_btn_add), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            InviteFriendUtil.goToInviteElraniaUserActivity(activity, userId, false);
                        }
                    }
                    , activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        // The dialog is not modal for the caller: the method returns right after showing it, with
        // the add button later opening the invite screen.
        return isDeletedContact;
    }

    /**
     * Sets the state on each contact found in memory by local id; ids not found there are still
     * updated in the DB by the call below.
     */
    public static void updateQueryStateOfSystemContacts(ArrayList<Integer> contactIds, int queryState) {
        for (Integer aContactId : contactIds) {
            ContactListItemModel contactItemModel = ContactDataMgr.getInstance().getPhoneContactByLocalId(aContactId);
            if (contactItemModel != null) {
                TZLog.d(tag, "updateQueryStateOfSystemContacts contactId " + aContactId
                        + " name " + contactItemModel.getContactName() + " queryState " + queryState);
                contactItemModel.setQueryState(queryState);
            }
        }

        // The DB is updated for the whole list in one call.
        DBContactManager.updateQueryStateOfSystemContacts(contactIds, queryState);
    }

    /**
     * On success, answered contacts move to query state 2, or back to 0 when the server marks them
     * pending, and a progress broadcast counts them; either way the upload task is closed with its
     * success flag.
     */
    public static void handleUpdateSystemContactResponse(DTUpdateSystemContactsResponse resp) {
        TZLog.i(tag, String.format("handleUpdateSystemContactResponse errCode(%d)", resp.getErrCode()));
        ArrayList<Integer> uploadedconatctIds = new ArrayList<Integer>();
        ArrayList<Integer> pendingContactIds = new ArrayList<Integer>();

        if (resp.getErrCode() == 0) {
            if (resp.AddRequestResponse != null && resp.AddRequestResponse.size() > 0) {
                for (DTSystemContactElemementResponse contact : resp.AddRequestResponse) {
                    // Pending answers go back to 0 and the rest to 2: ten answers with three
                    // pending set seven to 2 and three to 0, and the broadcast carries 10.
                    if (contact.bQueryPending == 1) {
                        TZLog.d(tag, String.format("contact(%d) phoneNumber(%s) need requery",
                                contact.localId, contact.matchedPhoneNumber));
                        pendingContactIds.add(contact.localId);
                    } else {
                        uploadedconatctIds.add(contact.localId);
                    }
                }

                TZLog.d(tag, "handleUpdateSystemContactResponse we send BroadcastAction.REFRESH_UPLOAD_CONTACTS_PROGRESSBAR here");
                // The count is the number of contacts answered in this batch, pending ones
                // included.
                int queriedNumber = resp.AddRequestResponse.size();
                Intent intent = new Intent(BroadcastAction.REFRESH_UPLOAD_CONTACTS_PROGRESSBAR);
                intent.putExtra("upload_number_contact", queriedNumber);
                DTApplication.getInstance().sendBroadcast(intent);
            }

            // Both updates run even when the lists are empty.
            DBContactManager.updateQueryStateOfSystemContactsInBackground(uploadedconatctIds, 2);
            DBContactManager.updateQueryStateOfSystemContactsInBackground(pendingContactIds, 0);
            // The task is closed only after the state updates have been requested.
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), true);

        } else {
            // On error no query state is changed here, so the contacts keep the state 1 set when
            // their batch was queued.
            if (resp.AddRequestResponse != null && resp.AddRequestResponse.size() > 0) {
                for (DTSystemContactElemementResponse contact : resp.AddRequestResponse) {
                    pendingContactIds.add(contact.localId);
                }
            }
            // The task is reported as failed, keyed by the response's command cookie.
            DTTaskManager.getInstance().onTaskDone(resp.getCommandCookie(), false);
        }
    }


    /**
     * Records permission to read the address book and that the user answered the prompt, persists
     * both, and then starts the upload.
     */
    public static void handleUserAllowedToUploadSystemContacts(Activity activity) {
        EventTracker.getInstance().trackEvent("friend", AnalyticsEventNames.FRIEND_UPLOAD_SYSTEMCONTACTS_ALLOWED, null, 0L);
        //Save the flag
        DtAppInfo.getInstance().setAllowedAddressBook(true);
        // The allowed flag is set in memory just above and saved here before
        // QuerySystemContactsInBackground runs, since that method returns early while the flag is
        // false.
        SharedPreferencesUtil.SaveAllowedAddressBook(Boolean.TRUE);
        DtAppInfo.getInstance().setTakenActionOnAskUploadSystemCotnacts(true);
        SharedPreferencesUtil.SaveTakenActionOnAskUploadSystemContacts(true);

        // Only MainElrania gets its contact progress bar set up; other activities start the upload
        // without it.
        if (activity instanceof MainElrania) {
            ((MainElrania) activity).initContactLayoutProgressBar();
        }

        //Query the system contact in background
        QuerySystemContactsInBackground();
    }


    /**
     * Becomes true when a timer cycle ends with an empty queue after reading finished.
     */
    public static boolean isUploadContactsFinished() {
        return mIsUploadContactsFinished;
    }

    /**
     * Public setter; this class calls it only with true, from the timer tick.
     */
    public static void setUploadContactsFinieshed(boolean isFinishUpload) {
        mIsUploadContactsFinished = isFinishUpload;
    }

}
