/*
 * Blocked user ids with the version code of that list.
 */
package me.syvovik.app.im.datatype;

public class DTGetBlockUserListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<Long> blockUserList;
    public long blockUserListVersionCode;
}
