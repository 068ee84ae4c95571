package me.syvovik.app.im.contact;

public class DTContact implements java.io.Serializable {
    private String displayName;
    private long elraniaId;
    private String phoneNumber;
    private boolean group;
    private long userId;
    private long contactId;
    private boolean isGroup;
    private java.util.ArrayList<me.syvovik.app.im.contact.DTContact> childUsers;
    private Object countryCode;
    public String getDisplayName() {
        return displayName;
    }
    public long getElraniaId() {
        return elraniaId;
    }
    public void setPhoneNumber(String p0) {
        this.phoneNumber = p0;
    }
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
    public void setIsGroup(boolean p0) {
        this.isGroup = p0;
    }
    public void setChildUsers(java.util.ArrayList<me.syvovik.app.im.contact.DTContact> p0) {
        this.childUsers = p0;
    }
    public void setUserId(long p0) {
        this.userId = p0;
    }
    public void setChildUsers(Object p0) {
    }
    public java.util.ArrayList<me.syvovik.app.im.contact.DTContact> getChildUsers() {
        return childUsers;
    }
    public void setDisplayName(String p0) {
        this.displayName = p0;
    }
    public void setElraniaId(long p0) {
        this.elraniaId = p0;
    }
    public void setCountryCode(Object p0) {
        this.countryCode = p0;
    }
    public void setContactId(long p0) {
        this.contactId = p0;
    }
    public Object getCountryCode() {
        return countryCode;
    }
}
