package me.elrania.app.vpn.vpn.config;

/**
 * Told the request id of a finished native disconnect.
 */
public interface IVpnDisMonitor {
    void vpnDisConnect(String requestId);
}
