package me.elrania.app.vpn.config;

/**
 * Told whether fetching the ip list succeeded.
 */
public interface IGetIpMonitor {
    void resultIps(boolean isSuccess);
}
