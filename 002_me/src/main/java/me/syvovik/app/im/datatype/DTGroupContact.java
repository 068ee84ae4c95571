/*
 * A group member: contact, user and elrania ids, and name.
 */
package me.syvovik.app.im.datatype;

public class DTGroupContact {
    public long contactId;
    public String displayName;
    public long elraniaID;
    public long userID;
}
