/*
 * Java face of the native vpnclient library. Each outgoing call forwards to a native method, and
 * instance calls pass the mPtr handle along. Results that come back through the on* methods are
 * handed to the single registered vpnClientListener, and with no listener most of them are
 * dropped. Disconnect is the exception to the direct call pattern: it runs on the shared thread
 * pool and reports its request id only through an IVpnDisMonitor.
 */
package me.elrania.app.vpn.vpn;

import java.util.ArrayList;
import java.util.Arrays;

import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.config.IVpnDisMonitor;

public class VPNClient {
    public static final String TAG = "VPNClient";
    /**
     * Handle passed as the first argument to the instance native calls; no Java code in this class
     * assigns it.
     */
    public long mPtr;
    /**
     * Single receiver for all callbacks; setVpnClientListener replaces it rather than adding
     * another.
     */
    public vpnClientListener mListener;

    static {
        // Loaded once when the class is initialised, so the native methods are bound before the
        // first static call or constructor.
        System.loadLibrary("vpnclient");
    }

    /**
     * Static, so logging can be set up before any VPNClient instance exists.
     */
    public static void initLogSys(String logPath, int logLevel) {
        nativeInitLogSys(logPath, logLevel);
    }

    public static native void nativeInitLogSys(String logFilePath, int logLevel);

    public static void log(String msg) {
        // Null messages and any message containing a percent sign are dropped entirely rather than
        // escaped.
        if(msg!=null && !msg.contains("%")) {
            nativeLog(msg);
        }
    }

    public static native int nativeLog(String msg);

    private native void nativeUnit();

    public native ArrayList<Integer> nativeConnect(long mPtr, String hosts,
                                                   int[] tcpSocketPorts,
                                                   int[] udpSocketPorts,
                                                   int[] sslSocketPorts,
                                                   int[] tlsSocketPorts,
                                                   int[] icmpPorts,
                                                   int[] httpSocketPorts,
                                                   int[] httpsSocketPorts,
                                                   int[] tdnsPorts,
                                                   int[] dnsPorts,
                                                   long userId,
                                                   String deviceId,
                                                   String deviceToken,
                                                   String clientParams,
                                                   int currentTag);

    public native int nativeConnectSingle(long mPtr, String host,
                                          int port,
                                          String protocol,
                                          long userId,
                                          String deviceId,
                                          String deviceToken,
                                          String clientParams,
                                          int currentTag);

    public native String nativeDisconnect(long mPtr, int errorCode, String errorReason);

    public native void nativeInit();

    public native void nativeSetHttpDomains(long mPtr, String[] domains);

    public native String nativeQueryConnect(long mPtr);

    /**
     * nativeInit runs inside the constructor, before any other native call can reach this
     * instance.
     */
    public VPNClient() {
        nativeInit();
    }

    /**
     * Opens connections to hosts on each protocol's port array in one native call and returns the
     * native layer's integer list unchanged; deviceToken is passed on but kept out of the log
     * line.
     */
    public ArrayList<Integer> connect(String hosts, int[] tcpSocketPorts,
                                      int[] udpSocketPorts,
                                      int[] sslSocketPorts,
                                      int[] tlsSocketPorts,
                                      int[] icmpPorts,
                                      int[] httpSocketPorts,
                                      int[] httpsSocketPorts,
                                      int[] tdnsPorts,
                                      int[] dnsPorts,
                                      long userId,
                                      String deviceId,
                                      String deviceToken,
                                      String clientParams,
                                      int currentTag) {
        Utils.log(TAG, "connect " +
                "host : " + hosts +
                " tcpPorts: " + Arrays.toString(tcpSocketPorts) +
                " udpPorts: " + Arrays.toString(udpSocketPorts) +
                " sslPorts: " + Arrays.toString(sslSocketPorts) +
                " tlsPorts: " + Arrays.toString(tlsSocketPorts) +
                " icmpPorts: " + Arrays.toString(icmpPorts) +
                " httpPorts: " + Arrays.toString(httpSocketPorts) +
                " httpsPorts: " + Arrays.toString(httpsSocketPorts) +
                " tdnsPorts: " + Arrays.toString(tdnsPorts) +
                " dnsPorts: " + Arrays.toString(dnsPorts) +
                " userId: " + userId +
                " deviceId: " + deviceId +
                " clientParams: " + clientParams);
        ArrayList<Integer> list = nativeConnect(mPtr, hosts, tcpSocketPorts, udpSocketPorts, sslSocketPorts, tlsSocketPorts, icmpPorts, httpSocketPorts, httpsSocketPorts, tdnsPorts, dnsPorts, userId, deviceId, deviceToken, clientParams, currentTag);
        for (int i = 0; i < list.size(); i++) {
            String socketLog = "socket handle " + list.get(i);
        }
        return list;
    }


    /**
     * Single-protocol form taking one host, port and protocol name and returning the native int
     * result; AlphaTestStrategy collects these results as socket descriptors.
     */
    public int connectSingle(String host,
                             int port,
                             String protocol,
                             long userId,
                             String deviceId,
                             String deviceToken,
                             String clientParams,
                             int currentTag) {
        Utils.log(TAG, "connectSingle " +
                "host: " + host +
                " port: " + port +
                " protocol : " + protocol +
                " currentTag " + currentTag);
        return nativeConnectSingle(mPtr, host, port, protocol, userId, deviceId, deviceToken, clientParams, currentTag);
    }


    /**
     * Convenience form with no monitor, so the request id from the native disconnect is discarded.
     */
    public String disconnect(int errorCode, String errorReason) {
        return disconnect(errorCode, errorReason, null);
    }

    /**
     * Returns null at once; the native disconnect runs later on the shared thread pool, and its
     * request id reaches the caller only through vpnDisMonitor, which may be null.
     */
    public String disconnect(final int errorCode, final String errorReason, IVpnDisMonitor vpnDisMonitor) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                // mPtr is read when the task runs, not when disconnect was called.
                String requestId = nativeDisconnect(mPtr, errorCode, errorReason);
                if (vpnDisMonitor != null) {
                    vpnDisMonitor.vpnDisConnect(requestId);
                }
            }
        });
        return null;
    }

    public void setHttpDomains(String[] domains) {
        Utils.log(TAG, "setHttpDomains: " + Arrays.toString(domains));
        nativeSetHttpDomains(mPtr, domains);
    }

    public String queryConnect() {
        return nativeQueryConnect(mPtr);
    }

    public void setVpnClientListener(vpnClientListener vpnClientListener) {
        mListener = vpnClientListener;
    }

    /**
     * sendPacket, handleReadTunnel and setFileDescription are thin wrappers that add mPtr and
     * return or apply the native result unchanged.
     */
    public int sendPacket(byte[] data, int dataLen) {
        return nativeSendPacket(mPtr, data, dataLen);
    }

    public int handleReadTunnel() {
        return nativeHandleReadTunnel(mPtr);
    }

    public void setFileDescription(int fd) {
        nativeSetFileDescription(mPtr, fd);
    }

    private native int nativeSendPacket(long ptr, byte[] data, int dataLen);

    private native int nativeHandleReadTunnel(long ptr);

    private native void nativeSetFileDescription(long ptr, int fd);

    /**
     * Packs the connection result, addresses, cookie, extra JSON and tag into an OnConnectBean for
     * the listener; with no listener the result is dropped.
     */
    public void onConnect(int result, final long publicXipAddress, final String publicIpv4Address, final String privateIpv4Address, final long clientCookie, final String extraJsonInfo, int connectTag) {
        String msg = "onConnect " +
                "result " + result +
                " publicXipAddress " + publicXipAddress +
                " publicIpv4Address " + publicIpv4Address +
                " extraJsonInfo " + extraJsonInfo;
        if (mListener != null) {
            OnConnectBean onConnectBean = new OnConnectBean();
            onConnectBean.setResult(result);
            onConnectBean.setPublicXipAddress(publicXipAddress);
            onConnectBean.setPublicIpv4Address(publicIpv4Address);
            onConnectBean.setPrivateIpv4Address(privateIpv4Address);
            onConnectBean.setClientCookie(clientCookie);
            onConnectBean.setExtraJsonInfo(extraJsonInfo);
            onConnectBean.setConnectTag(connectTag);
            mListener.onConnect(onConnectBean);
        }
    }

    /**
     * Forwards the error code, reason and tag to the listener when one is set.
     */
    public void onDisconnect(int errorCode, String errorReason, int connectTag) {
        if (mListener != null) {
            mListener.onDisconnect(errorCode, errorReason, connectTag);
        }
        String logMsg = "onDisconnect errorCode " + errorCode + " errorReason " + errorReason;
    }

    /**
     * Unlike the other callbacks, this one does not check mListener, so a listener must be
     * registered before packets can arrive.
     */
    public void onPacketReceived(byte[] data, int dataLength) {
        mListener.onPacketReceived(data, dataLength);
        String log = "onPacketReceived len " + dataLength;
    }

    /**
     * Passes session details through unchanged; here the public address arrives as a String,
     * whereas onConnect receives publicXipAddress as a long.
     */
    public void onSessionStart(String publicXipAddress2, String publicIpv4Address, long clientCookie, String privateIpv4Address, String serverCapabilityMask, String extraJsonInfo) {
        if (mListener != null) {
            mListener.onSessionStart(publicXipAddress2, publicIpv4Address, clientCookie, privateIpv4Address, serverCapabilityMask, extraJsonInfo);
        }
    }

    /**
     * Forwards total and active connection counts per protocol, transmit and receive rates in
     * kbps, and the consecutive transmission error count to the listener field for field.
     */
    public void onSessionUpdate(String publicXipAddress, String publicIpv4Address, long clientCookie, int clientTotalConnects, int clientActiveConnects, int clientTotalTcpConnects, int clientActiveTcpConnects, int clientTotalUdpConnects, int clientActiveUdpConnects, int clientTotalIcmpConnects, int clientActiveIcmpConnects, int clientTransmitKbps, int clientReceiveKbps, int clientNumConsecutiveTransmissionError, String extraJsonInfo) {
        if (mListener != null) {
            mListener.onSessionUpdate(publicXipAddress, publicIpv4Address, clientCookie, clientTotalConnects, clientActiveConnects, clientTotalTcpConnects, clientActiveTcpConnects, clientTotalUdpConnects, clientActiveUdpConnects, clientTotalIcmpConnects, clientActiveIcmpConnects, clientTransmitKbps, clientReceiveKbps, clientNumConsecutiveTransmissionError, extraJsonInfo);
        }
    }

    /**
     * Callbacks a VPNClient owner implements; onConnect is the only one that receives its data
     * bundled in a bean.
     */
    public interface vpnClientListener {
        void onPacketReceived(byte[] data, int dataLength);

        void onSessionStart(String publicXipAddress, String publicIpv4Address, long clientCookie, String privateIpv4Address, String serverCapabilityMask, String extraJsonInfo);

        void onSessionUpdate(String publicXipAddress, String publicIpv4Address, long clientCookie, int clientTotalConnects, int clientActiveConnects, int clientTotalTcpConnects, int clientActiveTcpConnects, int clientTotalUdpConnects, int clientActiveUdpConnects, int clientTotalIcmpConnects, int clientActiveIcmpConnects, int clientTransmitKbps, int clientReceiveKbps, int clientNumConsecutiveTransmissionError, String extraJsonInfo);

        void onConnect(OnConnectBean bean);

        void onDisconnect(int errorCode, String errorReason, int connectTag);
    }

}
