// Stand-in for the Facebook login and share SDK: the phone has one Facebook user of this stand-in (made at its first
// login: a numeric id and a name); a login signs that user in with a new access token. Nothing is shared.
package me.elrania.app.im.facebook;

import android.app.Activity;
import android.content.Intent;

import me.elrania.app.im.activity.FacebookLoginListener;

public class FacebookShareManager {

    private static final FacebookShareManager INSTANCE = new FacebookShareManager();

    private String facebookId;
    private String accessToken;
    private String userName;
    private String avatarUrl;

    public static FacebookShareManager getInstance() {
        return INSTANCE;
    }

    /** The phone's own Facebook user, made at the first login. */
    private static String ownId;
    private static String ownName;

    public void login(FacebookLoginListener listener, Activity activity) {
        if (ownId == null) {
            long id = 100000000000000L + Math.floorMod(new java.util.Random().nextLong(), 900000000000000L);
            ownId = String.valueOf(id);
            ownName = "User " + ownId.substring(ownId.length() - 4);
        }
        facebookId = ownId;
        userName = ownName;
        accessToken = java.util.UUID.randomUUID().toString().replace("-", "");
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void inviteFriends(Activity activity, boolean fromCredit) {
    }

    public void release() {
        facebookId = null;
        accessToken = null;
        userName = null;
        avatarUrl = null;
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    public boolean isAccountReady() {
        return accessToken != null && facebookId != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return facebookId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
