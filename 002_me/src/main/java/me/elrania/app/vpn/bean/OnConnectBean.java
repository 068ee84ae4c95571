/*
 * Holds the values of one connect result as plain mutable fields, each with a getter and a setter.
 * Nothing is validated or derived, so each field keeps whatever the last setter stored, and unset
 * fields read as 0 or null. Being Serializable, its seven fields make up its serialized form, and
 * toString prints them all for logs.
 */
package me.elrania.app.vpn.bean;

import java.io.Serializable;

/**
 * Result of a connect attempt as the native client reports it to VPNClient.onConnect.
 */
public class OnConnectBean implements Serializable {
    private int result;
    /**
     * Held as a long, unlike the two addresses kept as strings. This class does no conversion
     * between the forms.
     */
    private long publicXipAddress;
    private String publicIpv4Address;
    private String privateIpv4Address;
    private long clientCookie;
    /**
     * Kept as unparsed text, so a caller that needs its contents must parse it.
     */
    private String extraJsonInfo;
    private int connectTag;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getPublicXipAddress() {
        return publicXipAddress;
    }

    public void setPublicXipAddress(long publicXipAddress) {
        this.publicXipAddress = publicXipAddress;
    }

    public String getPublicIpv4Address() {
        return publicIpv4Address;
    }

    public void setPublicIpv4Address(String publicIpv4Address) {
        this.publicIpv4Address = publicIpv4Address;
    }

    public String getPrivateIpv4Address() {
        return privateIpv4Address;
    }

    public void setPrivateIpv4Address(String privateIpv4Address) {
        this.privateIpv4Address = privateIpv4Address;
    }

    public long getClientCookie() {
        return clientCookie;
    }

    public void setClientCookie(long clientCookie) {
        this.clientCookie = clientCookie;
    }

    public String getExtraJsonInfo() {
        return extraJsonInfo;
    }

    public void setExtraJsonInfo(String extraJsonInfo) {
        this.extraJsonInfo = extraJsonInfo;
    }

    public int getConnectTag() {
        return connectTag;
    }

    public void setConnectTag(int connectTag) {
        this.connectTag = connectTag;
    }

    @Override
    public String toString() {
        // String concatenation turns an unset string into the text null, so missing addresses show
        // up as null in the output.
        return "OnConnectBean{" + "result=" + result + ", publicXipAddress=" + publicXipAddress + ", publicIpv4Address=" + publicIpv4Address + ", privateIpv4Address=" + privateIpv4Address + ", clientCookie=" + clientCookie + ", extraJsonInfo=" + extraJsonInfo + ", connectTag=" + connectTag + "}";
    }
}
