/*
 * Serializable record of one social contact. It holds identity values, display text, a photo URL,
 * friend counts kept as strings, a selection flag and a highlight type, which are read through the
 * getters or directly through the public fields.
 */
package me.elrania.app.im.datatype;

public class DTSocialContactElement implements java.io.Serializable {
    public boolean isSelected;
    public String mFacebookFriendsCommonCount;
    public String mFacebookFriendsCount;
    private long userId;
    public String displayName;
    public long userID;
    public String aboutMe;
    public String photoUrl;
    public Object publicUserId;
    public long socialID;
    public me.syvovik.app.im.entity.HilightType hilightType;
    /**
     * Reads the private userId, which is a different field from the public userID returned by
     * getUserID, so the two can hold different values.
     */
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
    public String getmFacebookFriendsCount() {
        return mFacebookFriendsCount;
    }
    public String getmFacebookFriendsCommonCount() {
        return mFacebookFriendsCommonCount;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public Object getPublicUserId() {
        return publicUserId;
    }
    public long getSocialID() {
        return socialID;
    }
}
