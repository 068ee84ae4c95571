/*
 * Collects the values of one diagnosis report as mutable fields, each with a getter and a setter.
 * Nothing is checked or derived, so numbers left unset read as 0 and strings as null. Being
 * Serializable, its seventeen fields make up its serialized shape, and toString lists them all for
 * logs.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Report of a failed connect: the network measured afterwards and the reason.
 */
public class DiagnosisBean implements Serializable {
    private String userId;
    /**
     * Stored as the float it is given, with no unit or range check here, so a negative value is
     * kept as is.
     */
    private float netRtt;
    private float downloadSpeed;
    private String netType;
    private String userCountry;
    private String vpnCountry;
    private String vpnIp;
    /**
     * Free text, with no length limit or format enforced by this class.
     */
    private String failedReason;
    private String memo;
    /**
     * Stored as given; this class never sets or converts the timestamp itself.
     */
    private long connectTimestamp;
    private String model;
    private String version;
    private int osType;
    private String osVersion;
    /**
     * An int code with no range check; this class gives its values no meaning.
     */
    private int netState;
    /**
     * vpnType and vType are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private int vpnType;
    private int vType;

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

    public float getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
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

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getConnectTimestamp() {
        return connectTimestamp;
    }

    public void setConnectTimestamp(long connectTimestamp) {
        this.connectTimestamp = connectTimestamp;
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

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    @Override
    public String toString() {
        // Floats print in Java's default decimal form, so 0.5f appears as 0.5, and unset strings
        // appear as null.
        return "DiagnosisBean{" + "userId=" + userId + ", netRtt=" + netRtt + ", downloadSpeed=" + downloadSpeed + ", netType=" + netType + ", userCountry=" + userCountry + ", vpnCountry=" + vpnCountry + ", vpnIp=" + vpnIp + ", failedReason=" + failedReason + ", memo=" + memo + ", connectTimestamp=" + connectTimestamp + ", model=" + model + ", version=" + version + ", osType=" + osType + ", osVersion=" + osVersion + ", netState=" + netState + ", vpnType=" + vpnType + ", vType=" + vType + "}";
    }
}
