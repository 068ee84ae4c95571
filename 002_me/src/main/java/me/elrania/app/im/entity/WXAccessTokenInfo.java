package me.elrania.app.im.entity;

/**
 * The access token WeChat hands out when the user signs in with it (as WeChat tells it).
 */
public class WXAccessTokenInfo {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
