// Stand-in for the native library "vpnclient" and the VPN server behind it: a Robolectric shadow of
// VPNClient's native methods. A connect makes one session and answers through VPNClient's own callbacks;
// packets sent are counted; a disconnect ends the session.
package me.elrania.app.vpn.vpn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(className = "me.elrania.app.vpn.vpn.VPNClient")
public class ShadowVPNClient {
    /**
     * The VPNClient instance is held as Object, so every access to it goes through reflection.
     */
    @RealObject
    private Object realClient;

    /**
     * True only between a successful session start and a disconnect or nativeUnit; it gates packet
     * sending and the disconnect callback.
     */
    private boolean connected;
    /**
     * Sum of dataLen over packets accepted while connected, reported by nativeQueryConnect.
     */
    private int sentBytes;
    /**
     * Counts disconnect calls to build the returned ids "req-1", "req-2" and so on.
     */
    private int requestCount;

    /**
     * Replacing the static initializer keeps VPNClient's own from running.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void nativeInitLogSys(String logFilePath, int logLevel) {
    }

    @Implementation
    protected static int nativeLog(String msg) {
        return 0;
    }

    @Implementation
    protected void nativeInit() {
        try {
            // getField finds public fields only, so mPtr must be public; it is set to a nonzero
            // handle.
            realClient.getClass().getField("mPtr").setLong(realClient, 1);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing member fails the test at once as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Calls the VPNClient callback of that name, as the native library does. */
    private void callBack(String name, Class<?>[] types, Object... args) {
        try {
            // getMethod also needs a public method, and the types must match the callback's
            // parameters exactly, with primitives as int.class and long.class.
            realClient.getClass().getMethod(name, types).invoke(realClient, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected ArrayList<Integer> nativeConnect(long ptr, String hosts, int[] tcpSocketPorts, int[] udpSocketPorts,
            int[] sslSocketPorts, int[] tlsSocketPorts, int[] icmpPorts, int[] httpSocketPorts,
            int[] httpsSocketPorts, int[] tdnsPorts, int[] dnsPorts, long userId, String deviceId,
            String deviceToken, String clientParams, int currentTag) {
        ArrayList<Integer> handles = new ArrayList<>();
        // Hosts are comma-separated, and each gets a handle from 1 up: "a,b,c" gives [1, 2, 3] and
        // result 0. Null gives no handles and result 1, so onConnect reports failure and no
        // session starts.
        String[] hostList = hosts == null ? new String[0] : hosts.split(",");
        for (int i = 0; i < hostList.length; i++) {
            handles.add(i + 1);
        }
        startSession(userId, currentTag, hostList.length > 0 ? 0 : 1);
        return handles;
    }

    @Implementation
    protected int nativeConnectSingle(long ptr, String host, int port, String protocol, long userId,
            String deviceId, String deviceToken, String clientParams, int currentTag) {
        // A null host fails with result 1, any other host succeeds; the handle returned is 1
        // either way.
        startSession(userId, currentTag, host == null ? 1 : 0);
        return 1;
    }

    private void startSession(long userId, int tag, int result) {
        // The flag is set before the callbacks run, so a callback that queries or sends already
        // sees the new state.
        connected = result == 0;
        String privateIp = "10.8.0." + (2 + (int) (Math.abs(userId) % 250));
        // onConnect always runs with the result; onSessionStart follows only on success.
        callBack("onConnect", new Class<?>[]{int.class, long.class, String.class, String.class, long.class, String.class, int.class},
                result, 0L, "127.0.0.1", privateIp, userId, "{}", tag);
        if (connected) {
            callBack("onSessionStart", new Class<?>[]{String.class, String.class, long.class, String.class, String.class, String.class},
                    "0", "127.0.0.1", userId, privateIp, "0", "{}");
        }
    }

    @Implementation
    protected String nativeDisconnect(long ptr, int errorCode, String errorReason) {
        // onDisconnect fires only if a session was live, so a second disconnect is quiet but still
        // uses up a request number.
        boolean was = connected;
        connected = false;
        if (was) {
            callBack("onDisconnect", new Class<?>[]{int.class, String.class, int.class}, errorCode, errorReason, 0);
        }
        return "req-" + (++requestCount);
    }

    @Implementation
    protected void nativeSetHttpDomains(long ptr, String[] domains) {
    }

    @Implementation
    protected String nativeQueryConnect(long ptr) {
        return "{\"connected\":" + connected + ",\"sentBytes\":" + sentBytes + "}";
    }

    @Implementation
    protected int nativeSendPacket(long ptr, byte[] data, int dataLen) {
        // Returns -1 with no session; otherwise it counts the bytes and reports all of them sent.
        if (!connected) {
            return -1;
        }
        sentBytes += dataLen;
        return dataLen;
    }

    @Implementation
    protected int nativeHandleReadTunnel(long ptr) {
        return 0;
    }

    @Implementation
    protected void nativeSetFileDescription(long ptr, int fd) {
    }

    @Implementation
    protected void nativeUnit() {
        // Drops the session without calling onDisconnect.
        connected = false;
    }
}
