/*
 * The three connection states that IVpnStateService.getState and setState exchange.
 */
package me.elrania.app.vpn.data;

public enum VpnState {
    DISABLED,
    CONNECTING,
    CONNECTED
}
