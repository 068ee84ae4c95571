package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Host details the app reports to the VPN service; kept in UserInfo.
 */
public class HostInfo implements Serializable {
}
