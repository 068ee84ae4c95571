package me.elrania.app.vpn.logic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener for the result of a test connect started through IVpnStateService.testConnect.
 */
public interface ITestListener extends IInterface {
    void onTestConnected() throws RemoteException;

    void onTestConnectFailed(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements ITestListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
