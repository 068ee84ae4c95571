package me.elrania.app.im.datatype.conference;

public class ConferenceCallContactModel implements java.io.Serializable {
    private int type;
    private String userId;
    private String userName;
    private String phoneNum;
    private String countryCode;
    private String email;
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
    public void setType(int p0) {
        this.type = p0;
    }
    public me.elrania.app.im.entity.ContactListItemModel getContactModel() {
        return contactModel;
    }
    public void setPhoneNum(String p0) {
        this.phoneNum = p0;
    }
    public void setEmail(String p0) {
        this.email = p0;
    }
    public void setUserId(String p0) {
        this.userId = p0;
    }
    public void setUserName(String p0) {
        this.userName = p0;
    }
    public void setCountryCode(String p0) {
        this.countryCode = p0;
    }
    public void setContactModel(me.elrania.app.im.entity.ContactListItemModel p0) {
        this.contactModel = p0;
    }
}
