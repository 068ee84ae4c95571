package me.syvovik.app.im.datatype;

public class DTCommonRestCallCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String apiName;
    private String apiParams;
    private long userId;
    private String deviceId;
    private String loginToken;
    public void setApiName(String p0) {
        this.apiName = p0;
    }
    public void setApiParams(String p0) {
        this.apiParams = p0;
    }
    public void setUserId(long p0) {
        this.userId = p0;
    }
    public void setDeviceId(String p0) {
        this.deviceId = p0;
    }
    public void setLoginToken(String p0) {
        this.loginToken = p0;
    }
    public String getApiName() {
        return apiName;
    }
    public String getApiParams() {
        return apiParams;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public String getLoginToken() {
        return loginToken;
    }
    public long getUserId() {
        return userId;
    }
}
