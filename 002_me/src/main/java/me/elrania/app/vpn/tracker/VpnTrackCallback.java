package me.elrania.app.vpn.tracker;

import java.util.Map;

import me.elrania.app.vpn.data.VpnSettings;

/**
 * Receives the VPN library's tracking events; DCTracker forwards them to the one set.
 */
public interface VpnTrackCallback {
    void init(VpnSettings settings);

    void initDtEvent();

    void pushEvent();

    void event(String category, String action, String label);

    void sendEvent(String category, String action, String label, long value);

    void event(String category, String action, String label, Map values);
}
