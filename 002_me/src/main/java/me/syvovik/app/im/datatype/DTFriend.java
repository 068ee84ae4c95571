package me.syvovik.app.im.datatype;

public class DTFriend {
    public int areaCode;
    public int countryCode;
    public int devicesVersionCode;
    public int dingonteId;
    public String displayName;
    public int facebookId;
    public int flag;
    public int hdHeadImgVersion;
    public int localHdVer;
    public int localProfileVersionCode;
    public long loginTime;
    public String md5Email;
    public String md5PhoneNumber;
    public String md5PhoneNumber2;
    public String nickName;
    public String photoUrl;
    public String presenceMessage;
    public int presenceStatus;
    public java.util.ArrayList<String> privatePhoneNumberList;
    public int profileVersionCode;
    public int type;
    public long userId;
    public boolean isChanged(me.syvovik.app.im.datatype.DTFriend p0) {
        return false;
    }
}
