/*
 * Collects what is reported after a successful connect: the user, their country and network, the
 * VPN country and ip, connect timing, measured values, device and app details, and an extra
 * diagnose string. Every member is a plain get or set with no checks, and toString renders the
 * whole record as one line.
 */
package me.elrania.app.vpn.bean;

import java.io.Serializable;

/**
 * Report of a successful connect: connect time and the network measured afterwards.
 */
public class DiagnoseSuccessBean implements Serializable {
    private String userId;
    /**
     * Float, so fractional values are kept; left unset it reads 0.0, which looks the same as a
     * measured 0.
     */
    private float netRtt;
    private String netType;
    private String userCountry;
    private String vpnCountry;
    private String vpnIp;
    private float pingRtt;
    /**
     * connectTimestamp is a long and connectTime a float; they are two separate values, so neither
     * should be filled from the other.
     */
    private long connectTimestamp;
    private String clientIp;
    private float connectTime;
    private String model;
    private String version;
    private int osType;
    private String osVersion;
    /**
     * Int codes whose meanings are not defined in this class; 0 is also what osType, netState,
     * vpnType and vType read when unset.
     */
    private int netState;
    private int vpnType;
    /**
     * Declared apart from vpnType; the two hold separate values.
     */
    private int vType;
    /**
     * Holds JSON as a string, so it stays nested text inside this record rather than a parsed
     * object.
     */
    private String diagnoseJson;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getNetRtt() {
        return netRtt;
    }

    public void setNetRtt(float netRtt) {
        this.netRtt = netRtt;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getVpnCountry() {
        return vpnCountry;
    }

    public void setVpnCountry(String vpnCountry) {
        this.vpnCountry = vpnCountry;
    }

    public String getVpnIp() {
        return vpnIp;
    }

    public void setVpnIp(String vpnIp) {
        this.vpnIp = vpnIp;
    }

    public float getPingRtt() {
        return pingRtt;
    }

    public void setPingRtt(float pingRtt) {
        this.pingRtt = pingRtt;
    }

    public long getConnectTimestamp() {
        return connectTimestamp;
    }

    public void setConnectTimestamp(long connectTimestamp) {
        this.connectTimestamp = connectTimestamp;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public float getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(float connectTime) {
        this.connectTime = connectTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int getVpnType() {
        return vpnType;
    }

    public void setVpnType(int vpnType) {
        this.vpnType = vpnType;
    }

    /**
     * Spelled getvType with a lowercase v so that JavaBeans introspection names the property
     * vType, matching the field; getVType would name it VType.
     */
    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public String getDiagnoseJson() {
        return diagnoseJson;
    }

    public void setDiagnoseJson(String diagnoseJson) {
        this.diagnoseJson = diagnoseJson;
    }

    @Override
    public String toString() {
        // Prints all 18 fields in declaration order. A null String shows as null, and an unset
        // float shows as 0.0, e.g. netRtt=0.0.
        return "DiagnoseSuccessBean{" + "userId=" + userId + ", netRtt=" + netRtt + ", netType=" + netType + ", userCountry=" + userCountry + ", vpnCountry=" + vpnCountry + ", vpnIp=" + vpnIp + ", pingRtt=" + pingRtt + ", connectTimestamp=" + connectTimestamp + ", clientIp=" + clientIp + ", connectTime=" + connectTime + ", model=" + model + ", version=" + version + ", osType=" + osType + ", osVersion=" + osVersion + ", netState=" + netState + ", vpnType=" + vpnType + ", vType=" + vType + ", diagnoseJson=" + diagnoseJson + "}";
    }
}
