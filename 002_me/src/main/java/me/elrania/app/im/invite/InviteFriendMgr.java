package me.elrania.app.im.invite;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.FriendRequestData;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.TZBase64;

/**
 * The friend requests this user received and has not answered, kept in preferences, with the
 * requesters' profiles; and the requesters whose request came as a push notification, whose
 * request dialog may be shown. A request answered (here or on another device) leaves the list.
 */
public class InviteFriendMgr {

    private static final String TAG = "InviteFriendMgr";
    private static final String SP_FILE = "invite_friend_request";
    private static final String KEY_REQUESTS = "requests";

    /**
     * inviteStatus of a request that was accepted: the requester is a friend now.
     */
    public static final int INVITE_STATUS_ADDED = 2;

    /**
     * One step of inviting a friend, with the credits it earns.
     */
    public static class InviteStep {
        public String detail;
        public int credit;
    }

    private static volatile InviteFriendMgr instance;

    private final List<FriendRequestData> mFriendRequestList = new ArrayList<>();
    private final HashMap<Long, DTUserProfileInfo> mRequestProfileMap = new HashMap<>();
    private final HashSet<Long> mRemoteNotificationShowDialogSet = new HashSet<>();
    private final List<InviteStep> mStepList = new ArrayList<>();

    private InviteFriendMgr() {
    }

    public static InviteFriendMgr getInstance() {
        if (instance == null) {
            synchronized (InviteFriendMgr.class) {
                if (instance == null) {
                    instance = new InviteFriendMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the requests saved before, and their requesters' profiles from the database.
     */
    public synchronized void loadOlInviteFriendRequest() {
        mFriendRequestList.clear();
        List<FriendRequestData> saved = SPUtils.getDataList(SP_FILE, KEY_REQUESTS, FriendRequestData.class);
        if (saved != null) {
            mFriendRequestList.addAll(saved);
        }
        for (FriendRequestData request : mFriendRequestList) {
            DTUserProfileInfo profile = DBContactManager.getDTUserProfileByUserId(request.userId);
            if (profile != null) {
                mRequestProfileMap.put(request.userId, profile);
            }
        }
        TZLog.i(TAG, "loadOlInviteFriendRequest count=" + mFriendRequestList.size());
    }

    public synchronized List<FriendRequestData> getFriendRequestList() {
        return new ArrayList<>(mFriendRequestList);
    }

    /**
     * The requests not yet accepted.
     */
    public synchronized int getFriendRequestCount() {
        int count = 0;
        for (FriendRequestData request : mFriendRequestList) {
            if (request.inviteStatus != INVITE_STATUS_ADDED) {
                count++;
            }
        }
        return count;
    }

    public synchronized FriendRequestData getFriendRequestByUserId(String userId) {
        for (FriendRequestData request : mFriendRequestList) {
            if (String.valueOf(request.userId).equals(userId)) {
                return request;
            }
        }
        return null;
    }

    public FriendRequestData getFriendRequestReceivedById(long userId) {
        return getFriendRequestByUserId(String.valueOf(userId));
    }

    /**
     * An accepted request stays in the list as added until the new friends page closes; a
     * refused one goes at once.
     */
    public void removeFriendRequest(String userId, boolean isAccept) {
        synchronized (this) {
            FriendRequestData request = getFriendRequestByUserId(userId);
            if (request == null) {
                return;
            }
            if (isAccept) {
                request.inviteStatus = INVITE_STATUS_ADDED;
            } else {
                mFriendRequestList.remove(request);
            }
            mRemoteNotificationShowDialogSet.remove(request.userId);
            save();
        }
        notifyChanged();
    }

    public void removeAddedFriendRequest() {
        synchronized (this) {
            Iterator<FriendRequestData> it = mFriendRequestList.iterator();
            while (it.hasNext()) {
                if (it.next().inviteStatus == INVITE_STATUS_ADDED) {
                    it.remove();
                }
            }
            save();
        }
        notifyChanged();
    }

    /**
     * A friend request came: its sender (with the name, Base64 in the message) joins the list once, not yet answered,
     * and the user is told by a notification that opens the new friends page.
     */
    public void onReceiveFriendRequest(DtRequestToBeFriendMessage message) {
        String decodedName;
        synchronized (this) {
            FriendRequestData request = getFriendRequestByUserId(message.getSenderId());
            if (request == null) {
                request = new FriendRequestData();
                request.userId = Long.parseLong(message.getSenderId());
                mFriendRequestList.add(0, request);
            }
            byte[] name = message.getName() == null ? null : TZBase64.decode(message.getName(), 0);
            request.name = name == null ? "" : new String(name);
            request.publicId = message.getElraniaId();
            request.inviteStatus = 0;
            decodedName = request.name;
            save();
        }
        notifyChanged();
        // the notification and its request dialog read the name decoded, as a pushed request carries it
        message.setName(decodedName);
        ToolsForNotification.showNotification(DTApplication.getInstance(), ToolsForNotification.NOTIFICATION_TYPE_FREQUEST, decodedName, message);
    }

    /**
     * The request was answered on another device of this account.
     */
    public void handleMultiDeviceSynMsg(long userId, boolean isAccept) {
        removeFriendRequest(String.valueOf(userId), isAccept);
    }

    public synchronized DTUserProfileInfo getRequestProfileInfo(long userId) {
        return mRequestProfileMap.get(userId);
    }

    /**
     * Asks the server for a requester's profile; it comes back through
     * ContactManager.onDownloadUserProfile.
     */
    public void downloadProfileOfUser(long userId) {
        ContactManager.downloadProfileInfo(userId);
    }

    /**
     * A requester's head image arrived: the request list is redrawn.
     */
    public void onDownloadHeadImageResponse(long userId, boolean isGroup) {
        notifyChanged();
    }

    public synchronized void putFriendRequest2GCMRemoteNotificationIsShowDialogSet(long userId) {
        mRemoteNotificationShowDialogSet.add(userId);
    }

    public synchronized HashSet<Long> getFriendRequestFromGCMRemoteNotificationIsShowDialogSet() {
        return mRemoteNotificationShowDialogSet;
    }

    public synchronized List<InviteStep> getStepList() {
        return new ArrayList<>(mStepList);
    }

    private void save() {
        SPUtils.saveDataList(SP_FILE, KEY_REQUESTS, new ArrayList<>(mFriendRequestList));
    }

    private void notifyChanged() {
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_FRIEND_REQUEST_LIST));
    }
}
