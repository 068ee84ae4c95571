package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.log.TZLog;

/**
 * Users met in chats and calls who are not friends: their contact data by user id, and whether
 * they removed this user as a friend (delete master). Both are kept in preferences.
 */
public class UserUnknownMgr {

    private static final String TAG = "UserUnknownMgr";
    private static final String SP_FILE = "unknown_user";
    private static final String KEY_USERS = "users";
    private static final String KEY_DELETE_MASTER = "delete_master";

    private static volatile UserUnknownMgr instance;

    private final HashMap<Long, DTContact> mUnknownUserMap = new HashMap<>();
    private final HashSet<Long> mDeleteMasterSet = new HashSet<>();

    private UserUnknownMgr() {
    }

    public static UserUnknownMgr getInstance() {
        if (instance == null) {
            synchronized (UserUnknownMgr.class) {
                if (instance == null) {
                    instance = new UserUnknownMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void loadDBDataForUnknownUserMap() {
        mUnknownUserMap.clear();
        List<DTContact> users = SPUtils.getDataList(SP_FILE, KEY_USERS, DTContact.class);
        if (users != null) {
            for (DTContact contact : users) {
                mUnknownUserMap.put(contact.getUserId(), contact);
            }
        }
        mDeleteMasterSet.clear();
        List<Long> ids = SPUtils.getDataList(SP_FILE, KEY_DELETE_MASTER, Long.class);
        if (ids != null) {
            mDeleteMasterSet.addAll(ids);
        }
        TZLog.i(TAG, "loadDBDataForUnknownUserMap size=" + mUnknownUserMap.size());
    }

    public String getUnknownStr() {
        return DTApplication.getInstance().getString(R.string.unknown);
    }

    public synchronized DTContact getUnknownUser(long userId) {
        return mUnknownUserMap.get(userId);
    }

    public synchronized boolean isUnknownUser(long userId) {
        return mUnknownUserMap.containsKey(userId);
    }

    /**
     * Adds or replaces the user and saves the list.
     */
    public synchronized void addUnknownContact(DTContact contact) {
        if (contact == null) {
            return;
        }
        mUnknownUserMap.put(contact.getUserId(), contact);
        SPUtils.saveDataList(SP_FILE, KEY_USERS, new ArrayList<>(mUnknownUserMap.values()));
    }

    /**
     * Adds the user for this run only, without saving.
     */
    public synchronized void addUnknownUserToMap(long userId, DTContact contact) {
        mUnknownUserMap.put(userId, contact);
    }

    public synchronized void setIsDeleteMaster(long userId, boolean isDeleteMaster) {
        if (isDeleteMaster) {
            mDeleteMasterSet.add(userId);
        } else {
            mDeleteMasterSet.remove(userId);
        }
        SPUtils.saveDataList(SP_FILE, KEY_DELETE_MASTER, new ArrayList<>(mDeleteMasterSet));
    }

    /**
     * True for a user who removed this user as a friend.
     */
    public synchronized boolean isDeletedFriend(long userId) {
        return mDeleteMasterSet.contains(userId);
    }
}
