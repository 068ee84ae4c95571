/*
 * One friend: ids, names, hashed phone numbers and email, presence, version codes and photo url.
 * isChanged compares this copy with another by turning both into JSON with Gson. Because of that,
 * every field Gson writes counts toward the result, localHdVer and localProfileVersionCode
 * included.
 */
package me.syvovik.app.im.datatype;

public class DTFriend {
    public int areaCode;
    public int countryCode;
    public int devicesVersionCode;
    public long dingonteId;
    public String displayName;
    public long facebookId;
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
    /** Whether the friend as the server now has it differs from this copy in any field. */
    public boolean isChanged(me.syvovik.app.im.datatype.DTFriend other) {
        // A new Gson instance is built on each call.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // A null other counts as changed; for example, two friends that differ only in
        // presenceStatus, 0 against 1, give different JSON, so the method returns true.
        return other == null || !gson.toJson(this).equals(gson.toJson(other));
    }
}
