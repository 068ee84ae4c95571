package me.elrania.app.vpn.config;

/**
 * Result of a ping run: round trip in seconds and download speed in KB/s, -1 when it failed.
 */
public interface PingMonitor {
    void onPingResult(float pingRtt, float downLoadSpeed, int startCount);
}
