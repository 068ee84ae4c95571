/*
 * The kind of connect passed to IVpnStateService.connect and connectPre.
 */
package me.elrania.app.vpn.data;

public enum VpnType {
    VIDEO,
    AD
}
