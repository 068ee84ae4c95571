/*
 * Generic call command: it names an API and carries that API's parameters as one string, together
 * with the user id, device id and login token. Each of the five fields has a plain setter and
 * getter. Any field not set stays at its default, which is null for the strings and 0 for userId.
 */
package me.syvovik.app.im.datatype;

public class DTCommonRestCallCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String apiName;
    private String apiParams;
    private long userId;
    private String deviceId;
    private String loginToken;
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
    public void setApiParams(String apiParams) {
        this.apiParams = apiParams;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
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
