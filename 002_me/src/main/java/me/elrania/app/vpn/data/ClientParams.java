/*
 * Carries four client details that are fixed at construction and has no setters or getters, so
 * within this class toString is the only reader. Changing any value needs a new instance.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Client details sent with each connect, as JSON, to the native client.
 */
public class ClientParams implements Serializable {
    private String isoCountryCode;
    private String model;
    private int osType;
    private String version;

    public ClientParams(String isoCountryCode, String model, int osType, String version) {
        this.isoCountryCode = isoCountryCode;
        this.model = model;
        this.osType = osType;
        this.version = version;
    }

    @Override
    public String toString() {
        return "ClientParams{isoCountryCode=" + isoCountryCode + ", model=" + model + ", osType=" + osType + ", version=" + version + "}";
    }
}
