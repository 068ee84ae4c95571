/*
 * Serializable holder of one contact: display name, elraniaId, phone number, user and contact ids,
 * country code, and for a group its child contacts. Accessors store and return values with no
 * checks, so strings stay null and ids 0 until they are set.
 */
package me.syvovik.app.im.contact;

public class DTContact implements java.io.Serializable {
    private String displayName;
    private long elraniaId;
    private String phoneNumber;
    private boolean group;
    private long userId;
    private long contactId;
    private boolean isGroup;
    /**
     * Holds the list passed to the setter itself, not a copy of it.
     */
    private java.util.ArrayList<me.syvovik.app.im.contact.DTContact> childUsers;
    /**
     * Typed Object, so serializing a contact fails with NotSerializableException if it holds a
     * value that is not Serializable.
     */
    private Object countryCode;
    public String getDisplayName() {
        return displayName;
    }
    public long getElraniaId() {
        return elraniaId;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    /**
     * Reads isGroup, the field that setIsGroup writes.
     */
    public boolean isGroup() {
        return isGroup;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public long getUserId() {
        return userId;
    }
    public long getContactId() {
        return contactId;
    }
    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }
    public void setChildUsers(java.util.ArrayList<me.syvovik.app.im.contact.DTContact> childUsers) {
        this.childUsers = childUsers;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public void setChildUsers(Object p0) {
    }
    public java.util.ArrayList<me.syvovik.app.im.contact.DTContact> getChildUsers() {
        return childUsers;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setElraniaId(long elraniaId) {
        this.elraniaId = elraniaId;
    }
    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }
    public void setContactId(long contactId) {
        this.contactId = contactId;
    }
    public Object getCountryCode() {
        return countryCode;
    }
}
