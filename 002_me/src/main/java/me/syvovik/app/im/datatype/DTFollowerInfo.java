/*
 * A follower's names, ids and versions; photo and isHeadimgDownloadSucess are untyped and must be
 * Serializable for the follower to serialize.
 */
package me.syvovik.app.im.datatype;

public class DTFollowerInfo implements java.io.Serializable {
    public String displayName;
    public long elraniaID;
    public int hdHeadImgVersion;
    public int inviteStatus;
    public Object isHeadimgDownloadSucess;
    public Object photo;
    public int profileVerCode;
    public long userID;
}
