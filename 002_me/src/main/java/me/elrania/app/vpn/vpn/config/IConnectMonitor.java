package me.elrania.app.vpn.vpn.config;

import java.util.List;

/**
 * Told the sockets a strategy opened for the connect with the given tag; null or empty when the
 * connect failed.
 */
public interface IConnectMonitor {
    void connectSingle(List<Integer> sockets, int connectTag);
}
