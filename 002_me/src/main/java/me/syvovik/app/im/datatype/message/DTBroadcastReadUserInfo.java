/*
 * One reader of a broadcast, with user id and read time; DTMessage maps lists of these to and from
 * JSON.
 */
package me.syvovik.app.im.datatype.message;

public class DTBroadcastReadUserInfo {
    public long readTime;
    public long userId;
}
