package me.elrania.app.im.mvp.modules.vpn.uae;

import me.elrania.app.vpn.data.IpBean;

/**
 * The call placed through the UAE VPN: when it started and over which VPN server.
 */
public class CallSession {
    private static final CallSession INSTANCE = new CallSession();
    private long startTime;
    private IpBean ipBean;

    public static CallSession getInstance() {
        return INSTANCE;
    }

    public void reset() {
        startTime = 0;
        ipBean = null;
    }

    public void startSession() {
        startTime = System.currentTimeMillis();
    }

    public void setIpBean(IpBean ipBean) {
        this.ipBean = ipBean;
    }

    public long getStartTime() {
        return startTime;
    }

    public IpBean getIpBean() {
        return ipBean;
    }
}
