/*
 * Plain holder for one call server entry, filled through its setters, with all three strings null
 * at first. CallUtil matches a route tag against server or serverDomainName and returns
 * serverDescription, and it treats a null description as not a test server.
 */
package me.elrania.app.im.call;

/**
 * A call server in the call settings list: its address, domain name and description.
 */
public class CallServerInfoItem {
    private String server;
    private String serverDomainName;
    private String serverDescription;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServerDomainName() {
        return serverDomainName;
    }

    public void setServerDomainName(String serverDomainName) {
        this.serverDomainName = serverDomainName;
    }

    public String getServerDescription() {
        return serverDescription;
    }

    public void setServerDescription(String serverDescription) {
        this.serverDescription = serverDescription;
    }
}
