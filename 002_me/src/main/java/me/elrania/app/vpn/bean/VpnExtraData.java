package me.elrania.app.vpn.bean;

import java.io.Serializable;

/**
 * Extra JSON of a connect result: MTU, DNS servers, whether the server's DNS is not to be used, and the server's error code.
 */
public class VpnExtraData implements Serializable {
    private String MTU;
    private String dns_1;
    private String dns_2;
    private boolean notDnsServer;
    private int err_code;

    public String getMTU() {
        return MTU;
    }

    public void setMTU(String MTU) {
        this.MTU = MTU;
    }

    public String getDns_1() {
        return dns_1;
    }

    public void setDns_1(String dns_1) {
        this.dns_1 = dns_1;
    }

    public String getDns_2() {
        return dns_2;
    }

    public void setDns_2(String dns_2) {
        this.dns_2 = dns_2;
    }

    public boolean isNotDnsServer() {
        return notDnsServer;
    }

    public void setNotDnsServer(boolean notDnsServer) {
        this.notDnsServer = notDnsServer;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }
}
