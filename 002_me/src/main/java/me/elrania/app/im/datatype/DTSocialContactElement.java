package me.elrania.app.im.datatype;

public class DTSocialContactElement {
    public boolean isSelected;
    public Object mFacebookFriendsCommonCount;
    public Object mFacebookFriendsCount;
    private long userId;
    private String displayName;
    private long userID;
    private String aboutMe;
    private String photoUrl;
    private Object publicUserId;
    private Object socialID;
    public long getUserId() {
        return userId;
    }
    public String getDisplayName() {
        return displayName;
    }
    public long getUserID() {
        return userID;
    }
    public String getAboutMe() {
        return aboutMe;
    }
    public Object getmFacebookFriendsCount() {
        return mFacebookFriendsCount;
    }
    public Object getmFacebookFriendsCommonCount() {
        return mFacebookFriendsCommonCount;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public Object getPublicUserId() {
        return publicUserId;
    }
    public Object getSocialID() {
        return socialID;
    }
}
