/*
 * Describes one server entry: its address, a default port and protocol, a port array per
 * transport, and counts of failed, successful and test connects that callers update through
 * setters. Identity rests on the ip alone. equals and hashCode ignore every other field, so in a
 * HashSet or List.contains two entries with the same ip but different ports or counts are treated
 * as one server.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * One VPN server with its ports per protocol and the connect counts kept for it.
 */
public class IpBean implements Serializable {
    private String ip;
    private int port;
    private String protocol;
    private String zone;
    private int basic;
    /**
     * The port arrays are stored and returned by reference, so changing an array obtained from a
     * getter changes this entry too. Any of them is null until it is set.
     */
    private int[] tcpPorts;
    private int[] udpPorts;
    private int[] sslPorts;
    private int[] tlsPorts;
    private int[] icmpPorts;
    private int[] httpPorts;
    private int[] httpsPorts;
    private int[] tdnsPorts;
    private int[] dnsPorts;
    /**
     * The counts are plain ints with no increment method. Callers read a count, add to it and set
     * it back.
     */
    private int failedTimes;
    private int successTimes;
    private int testTimes;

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

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getBasic() {
        return basic;
    }

    public void setBasic(int basic) {
        this.basic = basic;
    }

    public int[] getTcpPorts() {
        return tcpPorts;
    }

    public void setTcpPorts(int[] tcpPorts) {
        this.tcpPorts = tcpPorts;
    }

    public int[] getUdpPorts() {
        return udpPorts;
    }

    public void setUdpPorts(int[] udpPorts) {
        this.udpPorts = udpPorts;
    }

    public int[] getSslPorts() {
        return sslPorts;
    }

    public void setSslPorts(int[] sslPorts) {
        this.sslPorts = sslPorts;
    }

    public int[] getTlsPorts() {
        return tlsPorts;
    }

    public void setTlsPorts(int[] tlsPorts) {
        this.tlsPorts = tlsPorts;
    }

    public int[] getIcmpPorts() {
        return icmpPorts;
    }

    public void setIcmpPorts(int[] icmpPorts) {
        this.icmpPorts = icmpPorts;
    }

    public int[] getHttpPorts() {
        return httpPorts;
    }

    public void setHttpPorts(int[] httpPorts) {
        this.httpPorts = httpPorts;
    }

    public int[] getHttpsPorts() {
        return httpsPorts;
    }

    public void setHttpsPorts(int[] httpsPorts) {
        this.httpsPorts = httpsPorts;
    }

    public int[] getTdnsPorts() {
        return tdnsPorts;
    }

    public void setTdnsPorts(int[] tdnsPorts) {
        this.tdnsPorts = tdnsPorts;
    }

    public int[] getDnsPorts() {
        return dnsPorts;
    }

    public void setDnsPorts(int[] dnsPorts) {
        this.dnsPorts = dnsPorts;
    }

    public int getFailedTimes() {
        return failedTimes;
    }

    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    public int getSuccessTimes() {
        return successTimes;
    }

    public void setSuccessTimes(int successTimes) {
        this.successTimes = successTimes;
    }

    public int getTestTimes() {
        return testTimes;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    /**
     * Two entries are the same server when their ips are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IpBean)) {
            return false;
        }
        // An entry with a null ip equals only itself. For example, two new IpBean() objects are
        // unequal, although both hash to 0.
        return ip != null && ip.equals(((IpBean) o).ip);
    }

    @Override
    public int hashCode() {
        // Uses only ip, matching equals, so entries that are equal always produce the same hash.
        return ip != null ? ip.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints only the ip, the zone and the failed and success counts. Ports, protocol and
        // testTimes are left out.
        return "IpBean{ip=" + ip + ", zone=" + zone + ", failedTimes=" + failedTimes + ", successTimes=" + successTimes + "}";
    }
}
