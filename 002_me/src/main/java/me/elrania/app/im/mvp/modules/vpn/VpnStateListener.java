package me.elrania.app.im.mvp.modules.vpn;

import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.VpnState;

/**
 * What a screen hears from the VPN service; called on the main thread.
 */
public interface VpnStateListener {
    void onVpnConnected(IpBean ipBean);

    void onVpnStopped();

    void onSessionUpdate(int value);

    void onDisconnected(int code);

    void onStateChanged(VpnState state);
}
