/*
 * Keeps the in-memory map of blocked users, mirrors it to a database on DBThread, and handles
 * server replies for block, unblock, delete-friend, block-list version and block-list fetch. A
 * version reply newer than the stored one calls requestUnblockUserList. The list reply reconciles
 * the map with the server's ids, then FindUnblockedUserThread resolves each id to a profile from
 * the database or by download. Each profile reply adds to userProfileList and counts toward length
 * until BROADCAST_UNBLOCKUSERLIST_FINISH is sent. Block and unblock results update the map, the
 * database, the stored version and the contacts, then broadcast and sync to other devices. The map
 * and counters have no locking.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.block.UnBlockUserStorage;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTBlockUser;
import me.elrania.app.im.datatype.DTBlockUserCmd;
import me.elrania.app.im.datatype.DTBlockUserResponse;
import me.elrania.app.im.datatype.DTDownloadProfileCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.datatype.DTGetBlockUserListResponse;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

public class UnblockUserManager {
    private static final String tag = "UnblockUserManager";
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static UnblockUserManager instance;
    public static String BROADCAST_UNBLOCKUSERLIST_FINISH = "BROADCAST_UNBLOCKUSERLIST_FINISH";
    public static String BROADCAST_UNBLOCKUSERLIST_EMPTY = "BROADCAST_UNBLOCKUSERLIST_EMPTY";
    public static int UNBLOCK_USER_TAG = 3552;
    public static final String EXTRA_USERID = "extra_userid";
    public static final String EXTRA_ISBLOCK = "extra_isblock";
    public static final String EXTRA_ERRORCODE = "errorCode";
    /**
     * Keyed by userID and read by isBlockUser and getBlockUserName. Filled by the DB load, by
     * server-list ids with empty details, and by block replies.
     */
    private HashMap<Long, DTBlockUser> mBlockFriendMap = new HashMap<Long, DTBlockUser>();
    /**
     * Set true only when the DB merge runs on the main looper, so the log at the end of
     * loadDBDataForBlockUserMap, which runs right after posting, usually shows false.
     */
    private boolean isLoadBlockListEnd = false;
    /**
     * Main-looper handler with no handling of its own; used to post the DB-load merge back to the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Number of profiles still expected for the current list fetch. Reset by
     * requestUnblockUserList, set from the list size, and lowered by one for each invalid profile.
     */
    private int length = 0;
    /**
     * Counts valid profiles; the finish broadcast fires when it equals length.
     */
    private int respCount = 0;// server user profile resp received count
    ArrayList<Long> userLongList;// server userlist arraylist
    /**
     * Returned as-is by getDataList, so callers hold the same list that each new request clears.
     */
    private ArrayList<DTUserProfileInfo> userProfileList = new ArrayList<DTUserProfileInfo>();

    private UnblockUserManager() {
    }

    public static UnblockUserManager getInstance() {
        if (instance == null) {
            instance = new UnblockUserManager();
        }
        return instance;
    }

    private void addBlockFriend(final Long userId, long elraNiaId, String displayName) {
    	// The assertion reports ids of 0 or less, but only 0 returns early; negative ids are still
    	// stored.
    	ErrorReporter.assertTrue("addBlockFriend user Id shoulde great than 0", userId > 0);
        if (userId == 0) {
            TZLog.e(tag, "addBlockFriend userId is 0");
            return;
        }
        
        // An existing entry is updated in place, so holders of the old object see the new id and
        // name.
        DTBlockUser f = mBlockFriendMap.get(userId);
        if (f != null) {
            f.elraniaID = elraNiaId;
            f.displayName = displayName;
        } else {
            f = new DTBlockUser(userId, elraNiaId, displayName);
            mBlockFriendMap.put(f.userID, f);
        }
    }

    private void removeBlockFriend(long userId) {
        mBlockFriendMap.remove(userId);
    }

    /**
     * The contact friend's id wins over the profile's; the result is 0 when both are null.
     */
    private long getElraNiaId(DTFriend f, DTUserProfileInfo profile) {
        long elraNiaId = 0;
        if (f != null) {
            elraNiaId = f.dingonteId;
        } else if (profile != null) {
            elraNiaId = profile.elraniaID;
        }
        return elraNiaId;
    }

    /**
     * The given name is kept unless it is null or empty, then the friend's name, then the
     * profile's full name, else "". Example: blockUserSuccess(id, null, null) with a contact
     * friend named "Ann" yields "Ann".
     */
    private String getDisplayName(String givenDispName, DTFriend f, DTUserProfileInfo profile) {
        String displayName = givenDispName;
        if (displayName == null || "".equals(displayName)) {
            if (f != null) {
                displayName = f.displayName;
            } else if (profile != null) {
                displayName = profile.getFullName();
            } else {
                displayName = "";
            }
        }
        return displayName;
    }

    private void saveBlockFriendIntoDB(Long userId, long elraNiaId, String displayName) {
    	ErrorReporter.assertTrue("saveBlockFriendIntoDB group Id shoulde great than 0", userId > 0);
        if (userId == 0) {
            TZLog.e(tag, "saveBlockFriendIntoDB groupId is 0");
            return;
        }
        
        UnBlockUserStorage.doSaveBlockUser(userId, elraNiaId, displayName);
    }

    public DTBlockUser getBlockFriendById(long userId) {
        return mBlockFriendMap.get(userId);
    }
    
    /**
    *
    * @return
    *         true：弹出了提示框。false：没有弹出提示框
    */
    public static boolean showBlockedFriendReminderDialog(final Activity activity, final long friendUserId) {
        // The cast runs before the block check, so an Activity that is not a DTActivity throws
        // ClassCastException even for users who are not blocked.
        final DTActivity dtActivity = (DTActivity) activity;
        boolean isBlockUser = UnblockUserManager.getInstance().isBlockUser(friendUserId);
        if (isBlockUser) {
            // The blocked user's stored name fills both format arguments of the hint; if the user
            // has no map entry, this branch is not reached.
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.warning),
                      activity.getResources().getString(R.string.messages_chat_unblock_hint,
                      UnblockUserManager.getInstance().getBlockUserName(friendUserId),
                      UnblockUserManager.getInstance().getBlockUserName(friendUserId)),
                                          null, activity.getString(R.string.unblock), new DialogInterface.OnClickListener() {
  
                     @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                          // unBlockUser sends nothing if the user has left the map, but the
                          // waiting dialog below is still shown.
                          UnblockUserManager.getInstance().unBlockUser(friendUserId);
                          dtActivity.showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                              @Override
                              public void onTimeout() {
                                  DialogUtil.ShowDialogForNetworkException();
                              }
                          });
                      }
                  }, activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                     @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                      }
                  });
        }
        return isBlockUser;
    }
    public String getBlockUserName(long userId) {
        DTBlockUser item = mBlockFriendMap.get(userId);
        // null means the user is not in the blocked map.
        return item != null ? item.displayName : null;
    }

    // loading all blocked user from db
    public void initialize() {
        // The load is asynchronous, so isBlockUser returns false for DB-only entries until the
        // merge runs on the main thread.
        loadDBDataForBlockUserMap();
    }

    public boolean isBlockUser(long userid) {
        return getBlockFriendById(userid) != null ? true : false;
    }

    public void requestUnblockUserList() {
        TZLog.d(tag, " requestUnblockUserList ");
        TpClient.getInstance().getBlockUserList(1, 1);
        // Counters and the collected profile list are reset for the new fetch.
        length = 0;
        respCount = 0;
        userProfileList.clear();
    }

    public void saveBlockListVersion(long version){
        TZLog.d(tag, "saveBlockListVersion " + version);
        // Kept both in memory and in shared preferences; onGetBlockVersionResponse compares server
        // versions against the DtAppInfo value.
        DtAppInfo.getInstance().setBlockListVersion(version);
        SharedPreferencesUtil.saveBlockListVersion(version);    	
    }
    
    
    public void blockUser(long friendUserId) {
        TZLog.i(tag, "blockUser friendId = " + friendUserId);
        DTFriend  f = ContactDataMgr.getInstance().getDTFriend(friendUserId);
        
        // Only users present in the contact list can be blocked; otherwise no request is sent.
        if (ContactUtil.getContactListItemModelByUserId(friendUserId) == null){//friend can't find
            TZLog.e(tag, "Contact Data can't find friend " + friendUserId);
            return;
        }
        
        DTBlockUserCmd cmd = new DTBlockUserCmd();
        cmd.friendUserId = friendUserId;
        // Flag 3 is the value that onBlockUnBlockUserResponse routes to onBlockUserResponse.
        cmd.newVersionFlg = 3;

        TpClient.getInstance().blockUser(cmd);
    }
    
    public void unBlockUser(long friendUserId) {
        TZLog.i(tag, "unBlockFriend friendId = " + friendUserId);
        
        // Only users already in the blocked map can be unblocked, because the entry supplies the
        // user item sent with the command.
        final DTBlockUser item = getBlockFriendById(friendUserId);
        if (item == null){//friend can't find
            TZLog.e(tag, "block list can't find friend " + friendUserId);
            return;
        }
        
        DTUserItem friend = new DTUserItem(item.userID, item.elraniaID, item.displayName);
        
        DTBlockUserCmd cmd = new DTBlockUserCmd();
        cmd.setCommandCookie(0);
        cmd.friendUserId = friendUserId;
        // Flag 2 is the value onBlockUnBlockUserResponse routes to onUnBlockUserResponse.
        cmd.newVersionFlg = 2;
        cmd.selfName = MyProfileMgr.getMyProfile().getFullName();
        cmd.usersToSetup = friend;

        TpClient.getInstance().unBlockUser(cmd);
    }
    
    public void blockUserSuccess(long friendId,String friendDispName, DTUserProfileInfo profile) {
        TZLog.d(tag, "blockUserSuccess " + friendId);

        // The friend is read before removeElraniaByUserId below drops it, so its id and name can
        // still fill the block entry.
        final DTFriend f = ContactDataMgr.getInstance().getDTFriend(friendId);

        final long elraNiaId = getElraNiaId(f, profile);
        final String displayName = getDisplayName(friendDispName, f, profile);

        //add block friend into memory
        addBlockFriend(friendId, elraNiaId, displayName);
        TZLog.d(tag, "add block user into mem " + friendId);
        
        //add block user into db
        DBThread.getInstance().post(new Runnable(){
            public void run(){
            	TZLog.d(tag, "insert block user into db " + friendId);
                saveBlockFriendIntoDB(friendId, elraNiaId, displayName);
            }
        });
        
        //remove block user from contact friend list in memory
        TZLog.d(tag, "remove block user from contact friend list " + friendId);
        ContactDataMgr.getInstance().removeElraniaByUserId(friendId);        
        
        
      //delete block user from contact db
        DBThread.getInstance().post(new Runnable(){
            public void run(){
                TZLog.d(tag, "delete block user from dt_user:db " + friendId);
                
                // Posted after the save runnable, so DBThread runs the block-table insert before
                // the contact-row delete if it runs tasks in order.
                DBContactManager.deleteElraniaOnlyByUserId(friendId);
            }
        });
    }

    public void unBlockUserSuccess(long friendId) {
        TZLog.d(tag, "unBlockUserSuccess " + friendId);
        if (this.getBlockFriendById(friendId) != null){
        	TZLog.d(tag, "remove unblock user from mem " + friendId);
            removeBlockFriend(friendId);//delete memory cache for unblock user
        }
        
        // The DB delete is posted even when the user was not in memory, so a row left only in the
        // database is still removed.
        DBThread.getInstance().post(new Runnable(){
            public void run(){
            	TZLog.d(tag, "delete unblock user from db " + friendId);
                //delete db for unblock user
                UnBlockUserStorage.deleteBlockUser(friendId);
            }
        });
    }
    
    public void loadDBDataForBlockUserMap() {
    	
        TZLog.d(tag, "loadDBDataForBlockUserMap start");

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Runs on DBThread. The result is handed to the main looper, so this path changes
                // mBlockFriendMap only on the main thread.
                final Map<Long, DTBlockUser> blockFriendMap = UnBlockUserStorage.InitBlockUserMapFromDB();
                TZLog.i(tag, "loadDBDataForBlockUserMap size=" + blockFriendMap.size());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (blockFriendMap != null) {
                            // Merges rather than replaces: entries already in memory stay, and an
                            // id present in both takes the DB value.
                            mBlockFriendMap.putAll(blockFriendMap);
                            blockFriendMap.clear();
                        }

                        isLoadBlockListEnd = true;

                    }
                });
            }
        });

        TZLog.d(tag, "loadDBDataForBlockUserMap isLoadBlockListEnd=" + isLoadBlockListEnd);
    }
    
    public ArrayList<DTUserProfileInfo> getDataList(){
        return userProfileList;
    }
    
    /**
     * For each server id, a database profile with a name and a positive elraniaID is replayed on
     * the main thread as a response with isFromDb true. Any other id gets a download request
     * tagged UNBLOCK_USER_TAG.
     */
    public class FindUnblockedUserThread extends Thread {
        /**
         * The for-each reads userLongList once, so a later list reply that replaces the field does
         * not change this loop. DB hits are replayed on the main thread, and misses become
         * asynchronous download requests.
         */
        public void run() {

            super.run();
            for (final Long userId : userLongList) {
                DTUserProfileInfo userProfileInfo = DBContactManager.getDTUserProfileByUserId(userId);
                // judge from db
                if (userProfileInfo != null && userProfileInfo.getFullName().length() > 0
                        && userProfileInfo.elraniaID > 0) {
                    TZLog.i(tag, "has user profile in db, USE IT");
                    final DTDownloadProfileResponse fackResponse = new DTDownloadProfileResponse();
                    fackResponse.profileInfo = userProfileInfo;
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        public void run() {
                            onDownloadProfileResponse(fackResponse, true);
                        }
                    });

                } else {
                    TZLog.i(tag, "no user profile in db");
                    DTDownloadProfileCmd cmd = new DTDownloadProfileCmd();
                    cmd.userID = userId;
                    cmd.requestVer = 0;
                    cmd.taskID = 0;
                    cmd.setCommandTag(UNBLOCK_USER_TAG);
                    TpClient.getInstance().downloadProfile(cmd);
                }
            }
        }
    }

    public void onGetUnblockUserResponse(DTGetBlockUserListResponse response) {
        TZLog.i(tag, "onGetUnblockUserResponse blockUserListVersionCode " + response.blockUserListVersionCode);
        // Replaced on every list reply; FindUnblockedUserThread reads it when it starts.
        userLongList = response.blockUserList;// get user list
        if (userLongList != null) {
            TZLog.i(tag, "onGetUnblockUserResponse called, unblockListSize is(inblude invalid user):" + response.blockUserList.size());
            // Reconciles the map first, which may unblock entries the server no longer lists,
            // before the profile lookups start.
            syncAllBlockUserToLocalAndDB(response);//sync user list from server to local and db
            // Example: 3 ids gives length 3, so FINISH is sent after 3 valid profiles, or after 2
            // valid and 1 invalid, since the invalid one lowers length to 2.
            length = userLongList.size();// request user number
            // An empty list sends the EMPTY broadcast instead and starts no lookup thread.
            if (length == 0) {
                DTApplication.getInstance().getApplicationContext()
                        .sendBroadcast(new Intent(BROADCAST_UNBLOCKUSERLIST_EMPTY));
            } else {
                try {
                    FindUnblockedUserThread findUnblockedUserThread = new FindUnblockedUserThread();
                    findUnblockedUserThread.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            TZLog.e(tag, "DTGetBlockUserListResponse from native is wrong");
        }

    }

    public void onDownloadProfileResponse(DTDownloadProfileResponse response, boolean isFromDb) {

        // response.profileInfo must be non-null, since it is dereferenced here and below.
        TZLog.i(tag, "onDownloadProfileResponse called:" + response.profileInfo.toString());

        if (response.profileInfo.isValid()) {
            respCount++;
            userProfileList.add(response.profileInfo);
            // DB-sourced profiles are already stored, so only downloaded ones are saved.
            if (!isFromDb) {
                // save db only for userprofile from server
                DBContactManager.saveDTUserProfile(response.profileInfo);
            }
            
            //sync block user to local memory and db
            syncBlockUserToLocalCache(response.profileInfo);
        } else {
            length = length - 1;
        }
        
        // Only equality triggers the broadcast. Example with length 3 and replies valid, invalid,
        // valid: respCount/length goes 1/3, 1/2, 2/2, and the broadcast fires on the third reply.
        if (respCount == length){ //all user profile loaded, then send broadcast to get up blocked listview
            DTApplication.getInstance().getApplicationContext()
                    .sendBroadcast(new Intent(BROADCAST_UNBLOCKUSERLIST_FINISH));
        }
            

    }

    public void onBlockUserResponse(DTBlockUserResponse response) {
        TZLog.i(tag, "onBlockUserResponse " + response.friendUserId);
        if (response.getErrCode() == 0) {
            long userId = response.friendUserId;
            // With no name or profile given, the id and name come from the contact friend, else 0
            // and "".
            blockUserSuccess(userId, null, null);
            
            long version = response.blockListVersion;
            saveBlockListVersion(version);// sync blocklist version code
            
            Intent blockUnblockFriendIntent = new Intent(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
            blockUnblockFriendIntent.putExtra(EXTRA_USERID, userId);
            blockUnblockFriendIntent.putExtra(EXTRA_ISBLOCK, true);
            blockUnblockFriendIntent.putExtra(EXTRA_ERRORCODE, response.getErrCode());
            DTApplication.getInstance().sendBroadcast(blockUnblockFriendIntent);
            
            // Read after blockUserSuccess has added the entry in memory, so the sync gets the new
            // block record.
            DTBlockUser blockUserCache = getBlockFriendById(userId);
            ErrorReporter.assertTrue("onBlockUserResponse " + userId + " not in black list cache!!! ", blockUserCache != null);
            
            MultipleDeviceSyncManager.getInstance().syncBlockUser(blockUserCache, true, version);
        }
        else{
            TZLog.e(tag, "onUnBlockUserResponse failed ! " + response.errorCode);            
        }
    }

    public void onBlockUnBlockUserResponse(DTBlockUserResponse response) {
        // Any other flag value is ignored.
        int flg = response.newVersionFlg;

        switch (flg) {
        case 3:
            onBlockUserResponse(response);
            break;
        case 2:
            onUnBlockUserResponse(response);
            break;
        case 1:
            onDeleteFriendResponse(response);
            break;
        default:
            break;
        }
    }

    public void onUnBlockUserResponse(DTBlockUserResponse response) {
        TZLog.i(tag, "onUnBlockUserResponse " + response.friendUserId);
        if (response.getErrCode() == 0) {
            long userId = response.friendUserId;
            // Read before unBlockUserSuccess removes it, because the device sync at the end still
            // needs the entry.
            DTBlockUser blockUserCache = getBlockFriendById(userId);
            ErrorReporter.assertTrue("onUnBlockUserResponse " + userId + " not in black list cache!!! ", blockUserCache != null);
            unBlockUserSuccess(userId);// delete cache and db for unblock user
            
            long version = response.blockListVersion;
            saveBlockListVersion(version);// sync blocklist version code
            
            // Refreshes the friend list, since blocking had removed this user from the contacts.
            ContactManager.GetFriendList();//and also you need to sync user friend relationship
            
            Intent blockUnblockFriendIntent = new Intent(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
            blockUnblockFriendIntent.putExtra(EXTRA_USERID, userId);
            blockUnblockFriendIntent.putExtra(EXTRA_ISBLOCK, false);
            blockUnblockFriendIntent.putExtra(EXTRA_ERRORCODE, response.getErrCode());
            DTApplication.getInstance().sendBroadcast(blockUnblockFriendIntent);
            
            
            MultipleDeviceSyncManager.getInstance().syncBlockUser(blockUserCache, false, version);
        } else {
            TZLog.i(tag, "onUnBlockUserResponse failed ! " + response.errorCode);
        }
    }

    public void onDeleteFriendResponse(DTBlockUserResponse response) {
        TZLog.i(tag, "onDeleteFriendResponse " + response.friendUserId);
        if (response.getErrCode() == 0) {
            long userId = response.friendUserId;
            // Ids of 0 or less skip the local cleanup, but the broadcast below is still sent.
            if (userId > 0) {
                ContactManager.handleDeleteFriendRelationSuccess(userId);
                ContactManager.sendDeleteFriendMsg(userId);
                ConversationMgr.getInstance().deleteConversationAndMessageByUserId(userId);
                HistoryMgr.getInstance().deleteHistoryByCallId(userId);
                
                // for save unknown user
                UserUnknownMgr.getInstance().setIsDeleteMaster(userId, true);
                DTConversation conv = ConversationMgr.getInstance().getConversationFromMapForOne(Long.toString(userId));
                // Example: a conversation whose unknown count is 2 is set to 5 and saved; a count
                // of 0 is left untouched.
                if (conv != null && conv.getNumForUnknown() > 0) {
					conv.setNumForUnknown(5);
					DatabaseManager.getInstance().updateDBConversationDataForUnknown(conv);
				}
                MultipleDeviceSyncManager.getInstance().syncDeleteFriend(userId);
            }
        } else {
            TZLog.e(tag, "onUnBlockUserResponse failed ! " + response.errorCode);
        }

        // Sent on success and on failure, carrying the error code and the user id.
        Intent blockUnblockFriendIntent = new Intent(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE);
        blockUnblockFriendIntent.putExtra(EXTRA_ERRORCODE, response.getErrCode());
        blockUnblockFriendIntent.putExtra(EXTRA_USERID, response.friendUserId);
        DTApplication.getInstance().sendBroadcast(blockUnblockFriendIntent);
    }

    public void onGetBlockVersionResponse(int errcode, long version) {

        TZLog.d(tag, "onGetBlockVersionResponse " + errcode + " " + version);
        if (errcode == 0) {
            final long serverVersion = version;
            final long localVersion = DtAppInfo.getInstance().getBlockListVersion();
            TZLog.i(tag, " onGetBlockVersionResponse Serv block Version "
                    + serverVersion
                    + " Local block Version "
                    + localVersion);
            // Only a strictly newer server version starts a list fetch; an equal or older one does
            // nothing.
            if (serverVersion > localVersion) {
                this.requestUnblockUserList();
            }
        } else {
            TZLog.e(tag, " onGetBlockVersionResponse error " + errcode);
        }
    }

    public void syncAllBlockUserToLocalAndDB(DTGetBlockUserListResponse response){
        ArrayList<Long> blockUsers = response.blockUserList;
        // blockUsers must be non-null; onGetUnblockUserResponse checks this before calling.
        TZLog.d(tag, " syncAllBlockUserToLocalAndDB " + blockUsers.size());

        List<DTBlockUser> deleteBlockFirendFromMemAndDB = new ArrayList<DTBlockUser>();
        // When both sides are empty, the method returns early and the version is not saved.
        if (blockUsers.size() == 0 && this.mBlockFriendMap.size() == 0){
            return;
        }
        Iterator it = this.mBlockFriendMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry = (Map.Entry)it.next();
            DTBlockUser user = (DTBlockUser)entry.getValue();
            boolean isFind = false;
            for (Long userId : blockUsers){
                if (userId == user.userID){
                    isFind = true;
                    break;
                }
            }
            // Entries the server no longer lists are collected and removed after the loop, so the
            // map is not changed while it is being iterated.
            if (isFind == false){
                deleteBlockFirendFromMemAndDB.add(user);
            }
            
        }
        
        //sync memory cache
        for (Long userId : blockUsers){
            // Existing entries keep their object but have their id and name reset to 0 and ""
            // until profile replies fill them in again.
            this.addBlockFriend(userId, 0, "");
        }
        if (deleteBlockFirendFromMemAndDB.size() > 0){
            for (DTBlockUser user : deleteBlockFirendFromMemAndDB){
                // unBlockUserSuccess removes each user from memory and from the database.
                this.unBlockUserSuccess(user.userID);
            }
        }
        
        // Saved even when nothing changed, so the next version check compares against the server's
        // list version.
        saveBlockListVersion(response.blockUserListVersionCode);
    }
    
    
    private void syncBlockUserToLocalCache(DTUserProfileInfo profileInfo){
        // The profile's full name is passed as the given name, so it wins over the contact's name
        // unless it is empty.
        blockUserSuccess(profileInfo.getUserID(), profileInfo.getFullName(), profileInfo);
    }
    
}
