/*
 * Keeps one process-wide link to the VPN service and passes its callbacks on to the registered
 * screen listeners. A connect request is first stored in mPendingIp and mPendingConnect. If the
 * service is already bound it runs at once; otherwise bind starts the binding, and
 * onServiceConnected registers the callback, sends settings and user parameters, then runs the
 * stored request. Service callbacks may arrive on any thread, so each one is reposted through a
 * main-looper Handler before listeners are called.
 */
package me.elrania.app.im.mvp.modules.vpn;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.SingleIpBean;
import me.elrania.app.vpn.data.UserParamBean;
import me.elrania.app.vpn.data.VpnSettings;
import me.elrania.app.vpn.data.VpnState;
import me.elrania.app.vpn.data.VpnType;
import me.elrania.app.vpn.logic.IVpnStateListener;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.vpn.config.VpnConfig;
import me.syvovik.app.im.log.TZLog;

/**
 * The app's side of the VPN: binds VpnStateService, hands it the signed-in user, connects and
 * disconnects, and passes the service's news to the screens' listeners on the main thread.
 */
public class VpnStateManager {
    private static final String TAG = "VpnStateManager";
    private static final VpnStateManager INSTANCE = new VpnStateManager();

    /**
     * Copy-on-write, so a listener can remove itself during a callback loop; each loop walks the
     * snapshot taken when it began.
     */
    private final List<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every service callback reaches listeners on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IVpnStateService mService;
    /**
     * True from bindService until the connection reports back or the bind fails; it stops a second
     * bind while the first is still pending.
     */
    private boolean mBinding;
    /**
     * What to do once the service is bound: null for a normal connect, else the ip to connect to.
     */
    private IpBean mPendingIp;
    /**
     * Set by connect and cleared by disconnect and doConnect; onServiceConnected reads it to
     * decide whether to connect.
     */
    private boolean mPendingConnect;

    public static VpnStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(VpnStateListener listener) {
        // Null and duplicate listeners are skipped, so a listener hears each event once however
        // often it is added.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public void connect(Context context) {
        connect(context, null);
    }

    /**
     * Connects to the given ip, or through the normal ip list when it is null.
     */
    public void connect(Context context, IpBean ipBean) {
        // Stored before either branch so doConnect, now or after binding, reads the same ip. A
        // second connect before binding completes overwrites the first ip, and only the last one
        // is used.
        mPendingIp = ipBean;
        mPendingConnect = true;
        if (mService != null) {
            doConnect();
        } else {
            // The application context lets the binding outlive the screen that asked.
            bind(context.getApplicationContext());
        }
    }

    public void disconnect() {
        // Clearing the flag also cancels a connect still waiting for the binding, so
        // onServiceConnected will not start it.
        mPendingConnect = false;
        if (mService == null) {
            return;
        }
        try {
            mService.disconnect(VpnConfig.vpn_cancle_active);
        } catch (RemoteException e) {
            TZLog.e(TAG, "disconnect " + e);
        }
    }

    public boolean isConnected() {
        try {
            // A remote failure reads as not connected instead of reaching the caller.
            return mService != null && mService.getState() == VpnState.CONNECTED;
        } catch (RemoteException e) {
            return false;
        }
    }

    private void bind(Context context) {
        if (mBinding) {
            return;
        }
        mBinding = true;
        // The action is the AIDL interface name, and the intent is limited to this app's package
        // so only its own service can match.
        Intent intent = new Intent(IVpnStateService.class.getName()).setPackage(context.getPackageName());
        boolean bound = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        TZLog.i(TAG, "bind VpnStateService " + bound);
        // Resetting the flag lets a later connect try again; mPendingConnect stays set.
        if (!bound) {
            mBinding = false;
        }
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Order matters: the listener is registered and the service is initialised and given
            // the user before the pending connect runs. If any of these calls throws, the pending
            // connect is still attempted.
            mBinding = false;
            mService = IVpnStateService.Stub.asInterface(service);
            try {
                mService.registerListener(mServiceListener);
                mService.init(getSettings());
                mService.prepare(getUserParam());
            } catch (RemoteException e) {
                TZLog.e(TAG, "onServiceConnected " + e);
            }
            if (mPendingConnect) {
                doConnect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With mService null, the next connect goes through bind again, and every listener is
            // told the VPN stopped.
            mService = null;
            mBinding = false;
            for (VpnStateListener listener : mListeners) {
                listener.onVpnStopped();
            }
        }
    };

    private void doConnect() {
        // Cleared first so one request leads to at most one connect call.
        mPendingConnect = false;
        try {
            // A chosen ip is sent with its own address, port and protocol; with none, the service
            // picks from its list for VIDEO.
            if (mPendingIp != null) {
                SingleIpBean singleIp = new SingleIpBean();
                singleIp.setIpBean(mPendingIp);
                singleIp.setIp(mPendingIp.getIp());
                singleIp.setPort(mPendingIp.getPort());
                singleIp.setProtocol(mPendingIp.getProtocol());
                mService.connectBySingleIp(singleIp);
            } else {
                mService.connect(VpnType.VIDEO);
            }
        } catch (RemoteException e) {
            TZLog.e(TAG, "connect " + e);
        }
    }

    private VpnSettings getSettings() {
        VpnSettings settings = new VpnSettings();
        // Both paths sit under the app's private files directory, for example <filesDir>/vpn_log.
        String dir = me.elrania.app.im.manager.DTApplication.getInstance().getFilesDir().getAbsolutePath();
        settings.setLogPath(dir + "/vpn_log");
        settings.setDiagnosePath(dir + "/vpn_diagnose");
        return settings;
    }

    private UserParamBean getUserParam() {
        DtAppInfo info = DtAppInfo.getInstance();
        UserParamBean bean = new UserParamBean();
        bean.setUserID(info.getUserID());
        bean.setDevID(info.getActivatedDeviceId());
        bean.setToken(info.getLoginToken());
        bean.setIsoCountryCode(info.getIsoCountryCodeFromServer());
        // The zone the server picks the ip list for: the user's own country.
        bean.setZone(info.getIsoCountryCodeFromServer());
        return bean;
    }

    private final IVpnStateListener.Stub mServiceListener = new IVpnStateListener.Stub() {
        @Override
        public void stateChanged() {
            final VpnState state;
            try {
                // The state is read on the callback's thread and captured for the posted runnable.
                // If the service is gone, DISABLED is reported; if the read fails, the
                // notification is dropped.
                state = mService == null ? VpnState.DISABLED : mService.getState();
            } catch (RemoteException e) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (VpnStateListener listener : mListeners) {
                        listener.onStateChanged(state);
                    }
                }
            });
        }

        @Override
        public void onDisconnected(final int errorCode) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (VpnStateListener listener : mListeners) {
                        listener.onDisconnected(errorCode);
                    }
                }
            });
        }

        @Override
        public void onIpChanged(int ipSource) {
        }

        @Override
        public void vpnConnectTimes(double totalTime) {
        }

        @Override
        public void onSessionUpdate(final int errorCode) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (VpnStateListener listener : mListeners) {
                        listener.onSessionUpdate(errorCode);
                    }
                }
            });
        }

        @Override
        public void onVpnConnected(final IpBean bean) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (VpnStateListener listener : mListeners) {
                        listener.onVpnConnected(bean);
                    }
                }
            });
        }
    };

    /**
     * Posts run in the order they are queued, so listeners get callbacks in the order the service
     * sent them.
     */
    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
