package me.elrania.app.im.entity;

/**
 * What one of the user's devices tells the others when it is activated (sent as JSON in a message):
 * the device name, when it happened, and the phone number, Facebook/WeChat name or email it used.
 */
public class DeviceActivateEntity {
    private String actifeInfo_deviceName;
    private long actifeInfo_deviceTime;
    private String actifeInfo_phoneNumber;
    private String actifeInfo_facebookName;
    private String actifeInfo_email;

    public String getActifeInfo_deviceName() {
        return actifeInfo_deviceName;
    }

    public void setActifeInfo_deviceName(String actifeInfo_deviceName) {
        this.actifeInfo_deviceName = actifeInfo_deviceName;
    }

    public long getActifeInfo_deviceTime() {
        return actifeInfo_deviceTime;
    }

    public void setActifeInfo_deviceTime(long actifeInfo_deviceTime) {
        this.actifeInfo_deviceTime = actifeInfo_deviceTime;
    }

    public String getActifeInfo_phoneNumber() {
        return actifeInfo_phoneNumber;
    }

    public void setActifeInfo_phoneNumber(String actifeInfo_phoneNumber) {
        this.actifeInfo_phoneNumber = actifeInfo_phoneNumber;
    }

    public String getActifeInfo_facebookName() {
        return actifeInfo_facebookName;
    }

    public void setActifeInfo_facebookName(String actifeInfo_facebookName) {
        this.actifeInfo_facebookName = actifeInfo_facebookName;
    }

    public String getActifeInfo_email() {
        return actifeInfo_email;
    }

    public void setActifeInfo_email(String actifeInfo_email) {
        this.actifeInfo_email = actifeInfo_email;
    }
}
