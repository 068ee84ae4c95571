/*
 * Its nested Stub is a Binder that returns itself from asBinder, so one listener object serves as
 * both the interface and its binder when passed to IVpnStateService.registerListener.
 */
package me.elrania.app.vpn.logic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import me.elrania.app.vpn.data.IpBean;

/**
 * Listener registered with VpnStateService; it is told of each state change and connect result.
 */
public interface IVpnStateListener extends IInterface {
    void stateChanged() throws RemoteException;

    void onDisconnected(int errorCode) throws RemoteException;

    void onIpChanged(int ipSource) throws RemoteException;

    void vpnConnectTimes(double totalTime) throws RemoteException;

    void onSessionUpdate(int errorCode) throws RemoteException;

    void onVpnConnected(IpBean bean) throws RemoteException;

    /**
     * Stub attaches no descriptor, so queryLocalInterface on it returns null, and holders use the
     * object directly.
     */
    abstract class Stub extends Binder implements IVpnStateListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
