/*
 * Response with the group id, group version and user count after a membership update.
 */
package me.syvovik.app.im.datatype;

public class DTUpdateGroupUsersResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupID;
    public long groupVersion;
    public int userCount;
}
