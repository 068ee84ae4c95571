/*
 * Holds a server switch (allEnable) and one string per share channel. Gson fills these from JSON
 * keys that match the field names. A missing key leaves its string null and allEnable at 0. No
 * values are interpreted here.
 */
package me.elrania.app.im.entity;

/**
 * Part of the app configuration the server sends (parsed with Gson).
 */
public class InviteUrlReplaceEntity {
    private int allEnable;
    private String email;
    private String facebook;
    /**
     * "messager" is matched as the JSON key is spelled; renaming the field would stop this value
     * from parsing.
     */
    private String messager;
    private String qq;
    private String sina;
    private String sms;
    private String twitter;
    private String wechatFriend;
    private String wechatGroup;
    private String whatsApp;

    public int getAllEnable() {
        return allEnable;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getMessager() {
        return messager;
    }

    public String getQq() {
        return qq;
    }

    public String getSina() {
        return sina;
    }

    public String getSms() {
        return sms;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWechatFriend() {
        return wechatFriend;
    }

    public String getWechatGroup() {
        return wechatGroup;
    }

    public String getWhatsApp() {
        return whatsApp;
    }
}
