/*
 * A friend's presence: status, message, nickname, login time and profile version.
 */
package me.syvovik.app.im.datatype;

public class DTFriendPresence {
    public long loginTime;
    public String nickName;
    public String presenceMessage;
    public int presenceStatus;
    public int profileVersionCode;
    public long userId;
}
