/*
 * Holds seventeen user and connect parameters as mutable fields, each with a getter and a setter.
 * Nothing is validated or defaulted, so ints left unset read as 0, strings as null and enableLog
 * as false.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Parameters of the signed-in user that the app hands to the VPN service through prepare().
 */
public class UserParamBean implements Serializable {
    /**
     * Used in UserInfo.getSwitchKey, where a null id appears as the text null.
     */
    private String userID;
    private String devID;
    /**
     * ConnectData carries a token as well; this class does not keep the two in step.
     */
    private String token;
    private String isoCountryCode;
    /**
     * Compared without regard to case against a cached list's zone in GetVideoIpBean.isKeyIps, but
     * placed into UserInfo.getSwitchKey as written. So us and US match the same list yet give
     * different strategy keys.
     */
    private String zone;
    private String ids;
    /**
     * Must equal a list's isBasic exactly for isKeyIps to match that list. For example, 1 against
     * 0 fails even when the zones match.
     */
    private int isBasic;
    private int vType;
    private int vpnMode;
    private int connectStrategy;
    private int connectNums;
    private int connectRetryTimes;
    private String pingUrl;
    /**
     * Both protocol orders are kept as raw strings; this class neither parses them nor checks
     * their format.
     */
    private String protocolOrder;
    private String serialProtocolOrder;
    private int useSerialMode;
    /**
     * A per-user flag separate from Config.enableLog. This class does not copy one into the other.
     */
    private boolean enableLog;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getIsBasic() {
        return isBasic;
    }

    public void setIsBasic(int isBasic) {
        this.isBasic = isBasic;
    }

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public int getVpnMode() {
        return vpnMode;
    }

    public void setVpnMode(int vpnMode) {
        this.vpnMode = vpnMode;
    }

    public int getConnectStrategy() {
        return connectStrategy;
    }

    public void setConnectStrategy(int connectStrategy) {
        this.connectStrategy = connectStrategy;
    }

    public int getConnectNums() {
        return connectNums;
    }

    public void setConnectNums(int connectNums) {
        this.connectNums = connectNums;
    }

    public int getConnectRetryTimes() {
        return connectRetryTimes;
    }

    public void setConnectRetryTimes(int connectRetryTimes) {
        this.connectRetryTimes = connectRetryTimes;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public String getProtocolOrder() {
        return protocolOrder;
    }

    public void setProtocolOrder(String protocolOrder) {
        this.protocolOrder = protocolOrder;
    }

    public String getSerialProtocolOrder() {
        return serialProtocolOrder;
    }

    public void setSerialProtocolOrder(String serialProtocolOrder) {
        this.serialProtocolOrder = serialProtocolOrder;
    }

    public int getUseSerialMode() {
        return useSerialMode;
    }

    public void setUseSerialMode(int useSerialMode) {
        this.useSerialMode = useSerialMode;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
