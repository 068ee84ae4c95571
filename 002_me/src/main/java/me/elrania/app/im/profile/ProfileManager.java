/*
 * Keeps downloaded user profiles in memory by user id and tells one optional listener of each
 * profile added.
 */
package me.elrania.app.im.profile;

import java.util.HashMap;

import me.syvovik.app.im.datatype.DTUserProfileInfo;

public class ProfileManager {

    public static ProfileManager getInstance() {
        return ProfileManagerHolder.getInstance();
    }

    /**
     * A later put for the same id replaces the earlier profile.
     */
    private HashMap<Long, DTUserProfileInfo> mUserProfileMap = new HashMap<>();

    public DTUserProfileInfo getUserProfileByUserId(long userId) {
        return mUserProfileMap.get(userId);
    }

    public void putUserProfile(DTUserProfileInfo userProfile) {
        // A null profile throws here, before the listener is told.
        mUserProfileMap.put(userProfile.getUserID(), userProfile);
        if (mListener != null) {
            mListener.onProfileUpdated(userProfile);
        }
    }

    /**
     * Told of each profile put into the cache.
     */
    public interface Listener {
        void onProfileUpdated(DTUserProfileInfo userProfile);
    }

    private Listener mListener;

    /**
     * Only one listener is held; a new one replaces it and null stops notifications.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void clear() {
        // Clears profiles only; the listener stays set.
        mUserProfileMap.clear();
    }


    public static abstract class ProfileManagerHolder {
        private static final ProfileManager INSTANCE = new ProfileManager();

        public static ProfileManager getInstance() {
            return INSTANCE;
        }
    }
}
