/*
 * Invitation request parameters: type, key, URL, invitee list, count and bonus flag.
 */
package me.syvovik.app.im.datatype;

public class SendToInviteeParam {
    public Object inviteCount;
    public Object inviteKey;
    public int inviteType;
    public Object inviteUrl;
    public Object inviteeList;
    public boolean needBonus;
}
