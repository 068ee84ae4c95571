/*
 * A conference call invitee: a type number, an app user id and name, a phone number with country
 * code, an email, and a linked contact list item. Each field has a plain getter and setter; no
 * setter checks its value, so null and empty strings are stored as given.
 */
package me.elrania.app.im.datatype.conference;

public class ConferenceCallContactModel implements java.io.Serializable {
    private int type;
    private String userId;
    private String userName;
    private String phoneNum;
    private String countryCode;
    private String email;
    /**
     * This class is Serializable, so serializing an instance also needs this contact item to be
     * Serializable, or NotSerializableException is thrown.
     */
    private me.elrania.app.im.entity.ContactListItemModel contactModel;
    public int getType() {
        return type;
    }
    public String getUserId() {
        return userId;
    }
    public String getUserName() {
        return userName;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public String getEmail() {
        return email;
    }
    public void setType(int type) {
        this.type = type;
    }
    public me.elrania.app.im.entity.ContactListItemModel getContactModel() {
        return contactModel;
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public void setContactModel(me.elrania.app.im.entity.ContactListItemModel contactModel) {
        this.contactModel = contactModel;
    }
}
