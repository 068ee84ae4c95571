package me.elrania.app.im.followlist;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.manager.ContactDataMgr;
import me.syvovik.app.im.datatype.DTFollowerInfo;

/**
 * The suggested users to add as friends (the follow list), read from the database. The valid
 * ones for the pages are those who are no friends yet.
 */
public class FollowListMgr {

    /**
     * inviteStatus of a user who was sent a friend request.
     */
    private static final int INVITE_STATUS_REQUESTED = 1;

    private static volatile FollowListMgr instance;

    private final List<DTFollowerInfo> mFollowList = new ArrayList<>();
    private final List<DTFollowerInfo> mValidFollowList = new ArrayList<>();

    private FollowListMgr() {
    }

    public static FollowListMgr getInstance() {
        if (instance == null) {
            synchronized (FollowListMgr.class) {
                if (instance == null) {
                    instance = new FollowListMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void loadDataFromDB() {
        mFollowList.clear();
        mFollowList.addAll(FollowListDBUtil.readFollowListDB());
        resetValidFollowerList();
    }

    public synchronized DTFollowerInfo getFollowInfo(long userId) {
        for (DTFollowerInfo info : mFollowList) {
            if (info.userID == userId) {
                return info;
            }
        }
        return null;
    }

    public synchronized void deleteFollowInfo(long userId) {
        DTFollowerInfo info = getFollowInfo(userId);
        if (info != null) {
            mFollowList.remove(info);
        }
        resetValidFollowerList();
    }

    /**
     * The followers who are not friends, after the friend list changed.
     */
    public synchronized void resetValidFollowerList() {
        mValidFollowList.clear();
        for (DTFollowerInfo info : mFollowList) {
            if (ContactDataMgr.getInstance().getDTFriend(info.userID) == null) {
                mValidFollowList.add(info);
            }
        }
    }

    public synchronized ArrayList<DTFollowerInfo> getValidFollowListForUI() {
        return new ArrayList<>(mValidFollowList);
    }

    public synchronized int getValidFollowerListSize() {
        return mValidFollowList.size();
    }

    /**
     * Another device of the account removed the user from the list (true) or sent the user a
     * request (false).
     */
    public void handleMultiDeviceSynMsg(long userId, boolean isRemove) {
        if (isRemove) {
            deleteFollowInfo(userId);
            ArrayList<String> userIds = new ArrayList<>();
            userIds.add(String.valueOf(userId));
            FollowListDBUtil.deleteFollowInfoByUserIdDB(userIds);
            return;
        }
        DTFollowerInfo info = getFollowInfo(userId);
        if (info != null) {
            info.inviteStatus = INVITE_STATUS_REQUESTED;
            FollowListDBUtil.updateFollowInfoDB(info);
        }
    }
}
