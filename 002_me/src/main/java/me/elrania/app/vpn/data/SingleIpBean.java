/*
 * Pairs an optional server entry with a separate ip, port and protocol. The class does not keep
 * them in step, so the ip and port here can differ from those inside ipBean.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * One ip, port and protocol to connect to directly.
 */
public class SingleIpBean implements Serializable {
    /**
     * Held by reference, so changes made to that IpBean, such as to its counts, are visible
     * through this object.
     */
    private IpBean ipBean;
    private String ip;
    private int port;
    private String protocol;

    public IpBean getIpBean() {
        return ipBean;
    }

    public void setIpBean(IpBean ipBean) {
        this.ipBean = ipBean;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
