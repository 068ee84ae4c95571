/*
 * Mutable holder for ten device and SIM values, eight strings and two ints, each set and read
 * through a plain getter and setter pair that store and return the value as given, with no checks
 * or conversion.
 */
package me.elrania.app.im.util;

/**
 * The SIM card and device values TelephonyUtil collects.
 */
public class SIMInfo {
    /**
     * The string fields start as null and stay null until their setter is called; the setters also
     * accept null, so readers must allow for it on any field.
     */
    private String deviceId;
    private String osVersion;
    private String msisdn;
    private String networkCountryCode;
    private String simCountryCode;
    private String carrierName;
    /**
     * The two int fields start at 0 when never set, so a value left unset cannot be told apart
     * from a 0 that was stored.
     */
    private int networkType;
    private int mobileType;
    private String simSerialNumber;
    private String subscriberId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getNetworkCountryCode() {
        return networkCountryCode;
    }

    public void setNetworkCountryCode(String networkCountryCode) {
        this.networkCountryCode = networkCountryCode;
    }

    public String getSimCountryCode() {
        return simCountryCode;
    }

    public void setSimCountryCode(String simCountryCode) {
        this.simCountryCode = simCountryCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getMobileType() {
        return mobileType;
    }

    public void setMobileType(int mobileType) {
        this.mobileType = mobileType;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }
}
