/*
 * Keeps one connect target: an ip with its protocol and port, set once in the constructor. There
 * are no setters, so a changed target needs a new instance.
 */
package me.elrania.app.vpn.bean;

/**
 * One ip, protocol and port that a strategy tries to connect to.
 */
public class ConnectBean {
    private String ip;
    private String protocol;
    private int port;

    public ConnectBean(String ip, String protocol, int port) {
        this.ip = ip;
        this.protocol = protocol;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        // For new ConnectBean("a", "tcp", 443) this gives ConnectBean{ip=a, protocol=tcp,
        // port=443}; a null ip or protocol prints as null.
        return "ConnectBean{ip=" + ip + ", protocol=" + protocol + ", port=" + port + "}";
    }
}
