/*
 * Request with device, account and user ids as strings and a friend flag typed Object.
 */
package me.elrania.app.im.datatype;

public class DTSupportInviteCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
    public String elraniaId;
    public Object isFriend;
    public String userId;
}
