/*
 * Declares the calls the VPN side makes on VpnStateService, including some that share names with
 * IVpnStateListener's callbacks (onVpnConnected, onIpChanged, vpnConnectTimes, onSessionUpdate).
 * There is no proxy class here. Stub attaches itself under DESCRIPTOR in its constructor, and
 * asInterface can only return that same local object, found through queryLocalInterface. Every
 * method declares RemoteException as Binder interfaces do, but with a local stub the calls run
 * directly on the caller's thread.
 */
package me.elrania.app.vpn.logic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import me.elrania.app.vpn.data.DiagnosisBean;
import me.elrania.app.vpn.data.GetVideoIpBean;
import me.elrania.app.vpn.data.HostInfo;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.SessionSettings;
import me.elrania.app.vpn.data.SingleIpBean;
import me.elrania.app.vpn.data.UserParamBean;
import me.elrania.app.vpn.data.VpnSettings;
import me.elrania.app.vpn.data.VpnState;
import me.elrania.app.vpn.data.VpnType;

/**
 * Binder interface of VpnStateService. The VPN screens and the connect services bind to it with an
 * intent named after this interface; all of them run in the app's process, so the stub is handed
 * over as a local binder.
 */
public interface IVpnStateService extends IInterface {
    void clearConnectData() throws RemoteException;
    void reconnect() throws RemoteException;
    void onSessionUpdate(int errorCode) throws RemoteException;
    void setIsp(String isp) throws RemoteException;
    String getClientIp() throws RemoteException;
    void setIsInBackground(boolean isInBackground) throws RemoteException;
    DiagnosisBean getDiagnosisBean() throws RemoteException;
    void setSessionCheckParam(SessionSettings settings) throws RemoteException;
    void setErrorCode(int errorCode) throws RemoteException;
    void setTestResult(boolean isSuccess, int errorCode) throws RemoteException;
    void clearData() throws RemoteException;
    void setTestIpBean(IpBean bean) throws RemoteException;
    void vpnConnectTimes(double totalTime) throws RemoteException;
    void connectPre(VpnType type) throws RemoteException;
    void onVpnConnected(IpBean bean) throws RemoteException;
    IpBean getCurrentIp() throws RemoteException;
    void testConnect(IpBean bean) throws RemoteException;
    void disconnect(int errorCode) throws RemoteException;
    void onIpChanged(int ipSource) throws RemoteException;
    void setHostInfo(HostInfo hostInfo) throws RemoteException;
    void setCacheIp(String cacheIps) throws RemoteException;
    void setPingEnable(int pingEnable) throws RemoteException;
    void setNetworkId(String networkId) throws RemoteException;
    void registerTestListener(ITestListener listener) throws RemoteException;
    void setDebug(boolean debugMode) throws RemoteException;
    void prepare(UserParamBean bean) throws RemoteException;
    boolean init(VpnSettings settings1) throws RemoteException;
    void updateIpList(GetVideoIpBean ipList) throws RemoteException;
    void setIpCacheTime(float cacheTime) throws RemoteException;
    boolean connect(VpnType type) throws RemoteException;
    VpnState getState() throws RemoteException;
    void unregisterListener(IVpnStateListener listener) throws RemoteException;
    void unregisterTestListener(ITestListener listener) throws RemoteException;
    void registerListener(IVpnStateListener listener) throws RemoteException;
    void setState(VpnState state) throws RemoteException;
    void connectBySingleIp(SingleIpBean singleIp) throws RemoteException;

    abstract class Stub extends Binder implements IVpnStateService {
        /**
         * Both attachInterface and queryLocalInterface use this string. A binder attached under
         * any other descriptor is therefore never found by asInterface.
         */
        private static final String DESCRIPTOR = "me.elrania.app.vpn.logic.IVpnStateService";

        public Stub() {
            // Registers this object as the local interface for DESCRIPTOR. Without this call,
            // queryLocalInterface on the stub returns null and asInterface yields null for it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. So does a binder from another process or one attached under
         * another descriptor, because no remote proxy is built.
         */
        public static IVpnStateService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof also rejects a null lookup result, which covers the case where no local
            // interface was attached.
            if (iin instanceof IVpnStateService) {
                return (IVpnStateService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
