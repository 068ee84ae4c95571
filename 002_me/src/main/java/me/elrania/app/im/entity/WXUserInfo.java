package me.elrania.app.im.entity;

/**
 * The WeChat account the user signed in with (as WeChat tells it).
 */
public class WXUserInfo {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
