/*
 * Contact entry with a display name, a local id, a user id and two untyped collections.
 */
package me.syvovik.app.im.datatype;

public class DTSystemContactElement {
    public Object aMD5Emails;
    public Object aMD5PhoneNumbers;
    public String displayName;
    public long localId;
    public long userID;
}
