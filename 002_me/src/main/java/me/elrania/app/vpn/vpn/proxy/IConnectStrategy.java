package me.elrania.app.vpn.vpn.proxy;

import java.util.List;

import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.vpn.VPNClient;
import me.elrania.app.vpn.vpn.config.IConnectMonitor;

/**
 * How the connect service picks ips and protocols and reacts to the native client's results.
 */
public interface IConnectStrategy {
    List<Integer> vpnConnect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, IConnectMonitor connectMonitor);

    void vpnConnectSuccess(OnConnectBean onConnectBean);

    void vpnDisconnect(int errorCode, String errorReason);

    void vpnReset(String requestId);

    IpBean getCurrentConnectBean();

    boolean isChangeIPs();

    boolean onVpnSwitchAgreement();
}
