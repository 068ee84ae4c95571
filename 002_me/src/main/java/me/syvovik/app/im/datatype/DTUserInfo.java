/*
 * Basic user record: two ids, display name, country code and two version numbers.
 */
package me.syvovik.app.im.datatype;

public class DTUserInfo {
    public int countryCode;
    public String displayName;
    public int hdHeadImageVersion;
    public int profileVersionCode;
    public long publicUserId;
    public long userId;
}
