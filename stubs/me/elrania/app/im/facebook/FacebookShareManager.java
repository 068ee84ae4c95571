// Stand-in for the Facebook login and share SDK: no Facebook account can sign in here, so a login reports failure and nothing is shared.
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

    public void login(FacebookLoginListener listener, Activity activity) {
        if (listener != null) {
            listener.onLoginFailed();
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
