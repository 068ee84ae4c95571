/*
 * Serializable bean of the settings passed to IVpnStateService.init(). Each of its five fields has
 * a plain getter and setter pair, and nothing checks, copies or converts the values.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Settings the app hands to the VPN service through init().
 */
public class VpnSettings implements Serializable {
    private int appId;
    private String logPath;
    private String diagnosePath;
    private String sessionName;
    /**
     * This is an int flag, not a boolean. The class puts no range on it and has no default beyond
     * 0.
     */
    private int irDns1Enable;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getDiagnosePath() {
        return diagnosePath;
    }

    public void setDiagnosePath(String diagnosePath) {
        this.diagnosePath = diagnosePath;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getIrDns1Enable() {
        return irDns1Enable;
    }

    public void setIrDns1Enable(int irDns1Enable) {
        this.irDns1Enable = irDns1Enable;
    }
}
