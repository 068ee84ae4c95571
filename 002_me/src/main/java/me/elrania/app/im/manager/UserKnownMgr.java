package me.elrania.app.im.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the users and groups this user knows (friends and groups), by user or group id. The
 * contact list reload replaces the map; group names are added after it.
 */
public class UserKnownMgr {

    private static volatile UserKnownMgr instance;

    private final HashMap<Long, String> mElraniaNameMap = new HashMap<>();

    private UserKnownMgr() {
    }

    public static UserKnownMgr getInstance() {
        if (instance == null) {
            synchronized (UserKnownMgr.class) {
                if (instance == null) {
                    instance = new UserKnownMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void resetElraniaNameMap(Map<Long, String> nameMap) {
        mElraniaNameMap.clear();
        if (nameMap != null) {
            mElraniaNameMap.putAll(nameMap);
        }
    }

    public synchronized void addDingtineNameMap(Map<Long, String> nameMap) {
        if (nameMap != null) {
            mElraniaNameMap.putAll(nameMap);
        }
    }

    public synchronized void addElraniaUserToMap(long id, String name) {
        mElraniaNameMap.put(id, name);
    }

    public synchronized void removeElraniaUserFromMap(long id) {
        mElraniaNameMap.remove(id);
    }

    /**
     * The known name, or null.
     */
    public synchronized String getElraniaNameMap(long id) {
        return mElraniaNameMap.get(id);
    }

    public synchronized boolean isKnownUser(long id) {
        return mElraniaNameMap.containsKey(id);
    }
}
