package me.syvovik.app.im.datatype;

public class DTFollowerInfo {
    public String displayName;
    public int elraniaID;
    public int hdHeadImgVersion;
    public int inviteStatus;
    public Object isHeadimgDownloadSucess;
    public Object photo;
    public int profileVerCode;
    public long userID;
}
