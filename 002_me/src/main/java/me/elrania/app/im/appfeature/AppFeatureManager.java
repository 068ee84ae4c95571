package me.elrania.app.im.appfeature;

/**
 * Whether another user can take part in a feature (walkie-talkie, credit gifts, the newer groups).
 * The app learns nothing about other users' app versions, so each user of the app (one with a
 * user id) counts as able; a phone contact without the app is not.
 */
public class AppFeatureManager {

    private static boolean isAppUser(long userId) {
        return userId > 0;
    }

    public static boolean isUserSupportTalk(long userId) {
        return isAppUser(userId);
    }

    public static boolean isUserSupportGiftSend(long userId) {
        return isAppUser(userId);
    }

    public static boolean isUserSupportNewGroup(long userId) {
        return isAppUser(userId);
    }

    /**
     * Called when a presence list arrives. Support is worked out from the user id at each question
     * above, so no per-user record is kept that this would refresh.
     */
    public static void checkAndUpdateUserDeviceAppInfo() {
    }
}
