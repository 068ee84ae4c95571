/*
 * Runs as a bound Android service that other components drive through an IVpnStateService binder
 * to configure, start, test and stop VPN connections, and it relays states and events back to
 * registered listeners. Binder calls such as init and prepare fill shared singletons (UserInfo,
 * Config, ConnectManager, DiagnosisManager), and prepare must come before connect, because
 * doConnect needs Config.UNION and the user parameters it sets. doConnect then picks a path for
 * the IP list: connectVideoVpn fetches or reuses a list, toConnect checks its age and falls back
 * to cached lists, and connect(boolean) starts BaseConnectService with a ConnectData profile.
 * Every listener broadcast is posted to mHandler, so broadcasts run one at a time on that
 * handler's thread, in the order they were posted. mState, counts and edgeFlag carry the current
 * state, the retry count and tracking state from one call to the next.
 */
package me.elrania.app.vpn.logic;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.Callable;

import me.elrania.app.vpn.bean.CachedIps;
import me.elrania.app.vpn.config.IGetIpMonitor;
import me.elrania.app.vpn.data.ClientParams;
import me.elrania.app.vpn.data.Config;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.DiagnosisBean;
import me.elrania.app.vpn.data.GetVideoIpBean;
import me.elrania.app.vpn.data.HostInfo;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.SessionSettings;
import me.elrania.app.vpn.data.SingleIpBean;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.data.UserParamBean;
import me.elrania.app.vpn.data.VpnSettings;
import me.elrania.app.vpn.data.VpnState;
import me.elrania.app.vpn.data.VpnType;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.manager.DiagnosisManager;
import me.elrania.app.vpn.manager.PingManager;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.ui.UiUtils;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.MMKVManager;
import me.elrania.app.vpn.utils.NetworkUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.utils.VpnStoreUtils;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.NetworkChangeReceiver;
import me.elrania.app.vpn.vpn.VPNClient;
import me.elrania.app.vpn.vpn.config.VpnConfig;

/**
 * Holds its live instance in mInstance from onCreate, so the static getters can reach the service.
 */
public class VpnStateService extends Service implements VpnConfig {
    public static final String PROFILE = "profile";
    public static final String TAG = "VpnStateService";
    /**
     * Delay in milliseconds between setState(CONNECTED) and the queued MSG_CONNECTED message.
     */
    public static final int CONNECTED_DELAY_TIME = 3000;
    /**
     * Null until onCreate has run; getmService and getmApplication read it.
     */
    public static VpnStateService mInstance;
    /**
     * RemoteCallbackList drops callbacks whose binder process has died, and each beginBroadcast
     * must be paired with finishBroadcast before the next broadcast on the same list.
     */
    public final RemoteCallbackList<IVpnStateListener> mListeners = new RemoteCallbackList<IVpnStateListener>();
    /**
     * Receives only onTestConnected and onTestConnectFailed, driven by the binder's setTestResult.
     */
    public final RemoteCallbackList<ITestListener> mTestListeners = new RemoteCallbackList<ITestListener>();
    public static final int MSG_SET_DEBUG = 0;
    public static final int MSG_CONNECTED = 1;
    /**
     * Saved by the binder's connect and reused by reconnect; while it is still null, doConnect
     * falls back to VIDEO.
     */
    public VpnType mVpnType;
    /**
     * Assigned by the binder's init only after validation; doInit hands this field, not its own
     * parameter, to DCTracker.
     */
    public VpnSettings settings = null;
    /**
     * Starts as DISABLED in onCreate and changes only inside setState's posted callable, so a read
     * can lag behind a setState that is still queued.
     */
    public VpnState mState;
    public NetworkChangeReceiver networkChangeReceiver;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, and
     * every broadcast below is posted here.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_DEBUG:
                    break;
                case MSG_CONNECTED:
                    break;
            }
        }

    };

    /**
     * Returns null before onCreate has stored the instance.
     */
    public static Application getmApplication() {
        if (mInstance != null)
            return mInstance.getApplication();
        return null;
    }

    public static VpnStateService getmService() {
        return mInstance;
    }

    /**
     * Remote callers reach these methods on binder threads, so anything that notifies listeners
     * goes through mHandler rather than calling them directly.
     */
    public final IVpnStateService.Stub mBinder = new IVpnStateService.Stub() {
        @Override
        public void clearConnectData() throws RemoteException {

        }

        @Override
        public void reconnect() {
            // Unlike connect, this calls doConnect directly without running
            // UiUtils.prepareVpnServicePre, and it reuses the last saved mVpnType.
            doConnect(mVpnType);
        }


        @Override
        public void onSessionUpdate(int errorCode) {
            // Goes through sessionUpdate so that the -999999 marker also sets edgeFlag before
            // listeners hear about it.
            VpnStateService.this.sessionUpdate(errorCode);
        }

        @Override
        public void setIsp(String isp) throws RemoteException {
            UserInfo.getInstance().setIspInfo(isp);
        }

        @Override
        public String getClientIp() throws RemoteException {
            return ConnectManager.getInstance().getClientIp();
        }

        @Override
        public void setIsInBackground(boolean isInBackground) throws RemoteException {

        }

        @Override
        public DiagnosisBean getDiagnosisBean() throws RemoteException {
            return ConnectManager.getInstance().getCurrentDiagnoseBean();
        }

        @Override
        public void setSessionCheckParam(SessionSettings settings) throws RemoteException {
            // A null argument leaves the previous sessionSettings in place.
            if (settings != null) {
                DiagnosisManager.getInstance().sessionSettings = settings;
            }
        }

        @Override
        public void setErrorCode(int errorCode) throws RemoteException {
            VpnStateService.this.setErrorCode(errorCode);
        }

        @Override
        public void setTestResult(boolean isSuccess, int errorCode) throws RemoteException {
            // Sends the test outcome to the test listeners only; the state listeners are not told.
            if (isSuccess) {
                VpnStateService.this.onTestConnected();
            } else {
                VpnStateService.this.onTestConnectFailed(errorCode);
            }
        }

        @Override
        public void clearData() {

        }

        @Override
        public void setTestIpBean(IpBean bean) throws RemoteException {

        }

        @Override
        public void vpnConnectTimes(double totalTime) throws RemoteException {
            VpnStateService.this.vpnConnectTimes(totalTime);
        }

        @Override
        public void connectPre(VpnType type) {
            doConnectPre(type);
        }

        @Override
        public void onVpnConnected(IpBean bean) throws RemoteException {
            VpnStateService.this.onVpnConnected(bean);
        }

        @Override
        public IpBean getCurrentIp() throws RemoteException {
            // BaseConnectService keeps an instance only while it runs; before that this returns
            // null.
            if (BaseConnectService.getInstance() == null) {
                return null;
            }
            return BaseConnectService.getInstance().getCurrentConnectBean();
        }

        @Override
        public void testConnect(IpBean bean) throws RemoteException {
            VpnStateService.this.connectTest(bean);
        }

        @Override
        public void disconnect(int errorCode) {
            VpnStateService.this.disconnect(errorCode);
        }

        @Override
        public void onIpChanged(int ipSource) throws RemoteException {
            VpnStateService.this.onIpChanged(ipSource);
        }

        @Override
        public void setHostInfo(HostInfo hostInfo) throws RemoteException {
            if (hostInfo != null) {
                UserInfo.getInstance().setHostInfo(hostInfo);
            }
        }

        @Override
        public void setCacheIp(String cacheIps) throws RemoteException {
            // An empty or null argument falls back to the JSON stored by VpnStoreUtils. If both
            // are empty, or parsing throws or returns null, ConnectManager.ips keeps its old
            // value.
            try {
                String data = cacheIps;
                if (TextUtils.isEmpty(cacheIps)) {
                    data = VpnStoreUtils.getCacheIpsJson();
                }
                if (!TextUtils.isEmpty(data)) {
                    CachedIps ips = JsonUtils.parseObject(data, CachedIps.class);
                    if (ips != null) {
                        ConnectManager.getInstance().ips = ips;
                        Utils.log(TAG, "setCacheIpsetCacheIpsetCacheIp type： " + ConnectManager.getInstance().ips.toString());
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void setPingEnable(int pingEnable) throws RemoteException {
            UserInfo.getInstance().setPingEnable(pingEnable);
        }

        @Override
        public void setNetworkId(String networkId) {
            Resources.NetworkId = networkId;
        }

        @Override
        public void registerTestListener(ITestListener listener) throws RemoteException {
            mTestListeners.register(listener);
        }

        @Override
        public void setDebug(boolean debugMode) {

        }

        @Override
        public void prepare(UserParamBean bean) throws RemoteException {
            // A null bean changes nothing. Otherwise setUserParamBean must run before
            // initClientParams, which reads the country code from it, and setUnion(true) sets the
            // flag that doConnect and doConnectPre require.
            if (bean != null) {
                Config.setEnableLog(bean.isEnableLog());
                UserInfo.getInstance().setUserParamBean(bean);
                initClientParams();
                Config.setUnion(true);
            }
        }

        @Override
        public boolean init(VpnSettings settings1) throws RemoteException {
            // Rejects the call with false, touching no state, when settings are null or either
            // path is empty.
            if (settings1 == null
                    || TextUtils.isEmpty(settings1.getDiagnosePath())
                    || TextUtils.isEmpty(settings1.getLogPath())) {
                return false;
            }
            // Assigned before doInit, because doInit passes this field to DCTracker.init.
            VpnStateService.this.settings = settings1;
            doInit(settings1);
            return true;
        }

        @Override
        public void updateIpList(GetVideoIpBean ipList) throws RemoteException {
            // Any exception is swallowed; a null ipList fails at the first assignment, so nothing
            // is saved.
            try {
                // With isToUpdate cleared, connectVideoVpn reuses this list instead of fetching
                // again; connect(boolean) later reads ipTypeSource when it logs and tracks the
                // source.
                ipList.isToUpdate = false;
                ipList.ipTypeSource = 2;
                // edgeFlag is set when sessionUpdate or vpnConnectTimes sees -999999; the first
                // list update after that records a single success event and clears the flag.
                if (edgeFlag) {
                    edgeFlag = false;
                    DCTracker.getInstance().event("do_connect", "sky_getip_edge_success", "");
                }
                // ipBean转完其他bean之后做一次缓存
                ConnectManager.getInstance().saveCurrentIpListSync(ipList);
            } catch (Exception e) {

            }
        }

        @Override
        public void setIpCacheTime(float cacheTime) throws RemoteException {
            UserInfo.getInstance().setCacheTime(cacheTime);
        }

        @Override
        public boolean connect(VpnType type) {
            // The type is saved before the permission check, so reconnect can reuse it even when
            // this call returns false without connecting.
            mVpnType = type;
            boolean isPrepared = UiUtils.prepareVpnServicePre(VpnStateService.this);
            if (isPrepared) {
                doConnect(type);
                return true;
            }
            return false;
        }

        @Override
        public VpnState getState() {
            return VpnStateService.this.getState();
        }

        @Override
        public void unregisterListener(IVpnStateListener listener) {
            VpnStateService.this.unregisterListener(listener);
        }

        @Override
        public void unregisterTestListener(ITestListener listener) throws RemoteException {
            mTestListeners.unregister(listener);
        }

        @Override
        public void registerListener(IVpnStateListener listener) {
            VpnStateService.this.registerListener(listener);
        }

        @Override
        public void setState(VpnState state) throws RemoteException {
            // A repeated state is dropped here unless it is DISABLED. The inner setState compares
            // again on the handler thread, so a repeated DISABLED still ends without a broadcast.
            if (getState().equals(state) && !state.equals(VpnState.DISABLED))
                return;

            VpnStateService.this.setState(state);
        }

        @Override
        public void connectBySingleIp(SingleIpBean singleIp) throws RemoteException {
            // The single IP is stored before connecting, and the connect still runs the same
            // permission check with type VIDEO.
            ConnectManager.getInstance().singleIpBean = singleIp;
            connect(VpnType.VIDEO);
        }
    };

    /**
     * Called when the service is first created.
     */
    @Override
    public void onCreate() {
        // Resources.mApplication is set first because isApkInDebug here, and later
        // initClientParams and doConnect, read it.
        try {
            Resources.mApplication = getApplication();
            mInstance = this;
            // Config.DEBUG comes from FLAG_DEBUGGABLE and selects the debug cached IP list in
            // initLocalIps and the error toasts in setErrorCode.
            Config.DEBUG = isApkInDebug(Resources.mApplication);
            mState = VpnState.DISABLED;

            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
        } catch (Exception e) {
        }


        // Listens for CONNECTIVITY_CHANGE broadcasts; onDestroy unregisters the same receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Every client that binds gets this same stub instance.
        return mBinder;
    }

    public void sessionUpdate(int errorCode) {
        // -999999 marks the start of an edge IP fetch, which connectVideoVpn reports when its
        // fetch fails; updateIpList records the matching success.
        if (errorCode == -999999) {
            edgeFlag = true;
            DCTracker.getInstance().event("do_connect", "sky_getip_edge_start", "");
        }
        // The callable always returns true, so listeners get onSessionUpdate for every code,
        // -999999 included.
        onSessionUpdate(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return true;
            }

        }, errorCode);
    }

    /**
     * Stores the bean for the connect service, then starts BaseConnectService with Strategy 2 and
     * the raw device id; connect(boolean) instead passes the id through VPNUtils.getDeId. The
     * result comes back through the binder's setTestResult.
     */
    public void connectTest(IpBean bean) {
        Utils.log(TAG, "connectTest " + bean);
        ConnectManager.getInstance().setTestBean(bean);
        ConnectData profile = new ConnectData();
        profile.setDeviceId(UserInfo.getInstance().getUserParamBean().getDevID());
        profile.setUserId(UserInfo.getInstance().getUserParamBean().getUserID());
        profile.setToken(UserInfo.getInstance().getUserParamBean().getToken());

        Intent intent = new Intent(VpnStateService.this, BaseConnectService.class);
        intent.putExtra("Strategy", 2);
        intent.putExtra(PROFILE, profile);
        // On Android 8.0 and later a background start must use startForegroundService, and the
        // started service is then required to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Stops the connection by sending BaseConnectService an intent with VTYPE 1 rather than by
     * calling it; the code given is recorded with the click_cancel event.
     */
    public void disconnect(int changeType) {
        Utils.log("BaseConnectService", "disconnect()+ click_cancel");
        Context context = getApplicationContext();
        String value = String.valueOf(changeType);
        DCTracker.getInstance().event("do_connect", "click_cancel", value);
        Intent intent = new Intent(context, BaseConnectService.class);
        intent.putExtra("VTYPE", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void onTestConnected() {
        Utils.log(TAG, " onTestConnected: ");
        onTestConnected(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return true;
            }

        });

    }

    public void onTestConnectFailed(int errorCode) {
        Utils.log(TAG, " onTestConnectFailed: " + errorCode);
        onTestConnectFailed(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return true;
            }

        }, errorCode);
    }

    public int counts = 0; // 内存中没有ip列表时重新获取的次数


    /**
     * The comparison and assignment run inside the posted callable, so they happen on the handler
     * thread in posting order, and listeners are told only when the value actually changes.
     */
    public void setState(VpnState state) {
        notifyListeners(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                if (mState != state) {
                    mState = state;

                    try {
                        // On CONNECTED, gaForConnected records the elapsed connect time before
                        // MSG_CONNECTED is queued.
                        if (state == VpnState.CONNECTED) {
                            gaForConnected();
                            mHandler.sendEmptyMessageDelayed(MSG_CONNECTED, CONNECTED_DELAY_TIME);
                        } else if (state == VpnState.DISABLED) {
                        }
                    } catch (Exception e) {
                    }

                    //反馈vpn 连接状态
                    return true;
                }
                return false;
            }
        });
    }

    public VpnState getState() {

        return mState;
    }


    /**
     * Listeners get a bare stateChanged() with no argument; the new value is available from
     * getState. The catch also calls finishBroadcast so that the broadcast pair stays closed when
     * a listener call throws.
     */
    private void notifyListeners(final Callable<Boolean> change) {
        Utils.log(TAG, "notifyListeners() change:", change);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (change.call()) {
                        // N is the number of registered callbacks at the moment the broadcast
                        // begins; indexes 0 to N-1 stay valid until finishBroadcast.
                        int N = mListeners.beginBroadcast();
                        Utils.log(TAG, "notifyListeners() N:", N);
                        for (int i = 0; i < N; i++) {
                            mListeners.getBroadcastItem(i).stateChanged();
                        }
                        mListeners.finishBroadcast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * Same broadcast pattern as notifyListeners, aimed at the test listeners.
     */
    private void onTestConnected(final Callable<Boolean> change) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (change.call()) {
                        final int N = mTestListeners.beginBroadcast();
                        Utils.log(TAG, "notifyListeners() N:", N);
                        for (int i = 0; i < N; i++) {
                            mTestListeners.getBroadcastItem(i).onTestConnected();
                        }
                        mTestListeners.finishBroadcast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTestListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * Every call to setErrorCode ends here, so listeners see any error code as onDisconnected with
     * that code.
     */
    private void onDisconnected(final Callable<Boolean> change, final int errorCode) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (change.call()) {
                        final int N = mListeners.beginBroadcast();
                        Utils.log(TAG, "notifyListeners() N:", N);
                        for (int i = 0; i < N; i++) {
                            mListeners.getBroadcastItem(i).onDisconnected(errorCode);
                        }
                        mListeners.finishBroadcast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * Sends the failure code from the binder's setTestResult to each test listener.
     */
    private void onTestConnectFailed(final Callable<Boolean> change, final int errorCode) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (change.call()) {
                        final int N = mTestListeners.beginBroadcast();
                        Utils.log(TAG, "notifyListeners() N:", N);
                        for (int i = 0; i < N; i++) {
                            mTestListeners.getBroadcastItem(i).onTestConnectFailed(errorCode);
                        }
                        mTestListeners.finishBroadcast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTestListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * Has no callable gate, so every call is broadcast.
     */
    private void onIpChanged(final int ipSource) {
        Utils.log(TAG, "onIpChanged  ");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final int N = mListeners.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        mListeners.getBroadcastItem(i).onIpChanged(ipSource);
                    }
                    mListeners.finishBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                    mListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * The callable always returns true in its one caller, so every reported time reaches the
     * listeners.
     */
    private void vpnConnectTimes(final Callable<Boolean> change, final double totalTime) {
        Utils.log(TAG, "onSessionUpdate: " + totalTime);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (change.call()) {
                        final int N = mListeners.beginBroadcast();
                        for (int i = 0; i < N; i++) {
                            mListeners.getBroadcastItem(i).vpnConnectTimes(totalTime);
                        }
                        mListeners.finishBroadcast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * Broadcasts the code that sessionUpdate received, unchanged.
     */
    private void onSessionUpdate(final Callable<Boolean> change, final int errorCode) {
        Utils.log(TAG, "onSessionUpdate: " + errorCode);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (change.call()) {
                        final int N = mListeners.beginBroadcast();
                        for (int i = 0; i < N; i++) {
                            mListeners.getBroadcastItem(i).onSessionUpdate(errorCode);
                        }
                        mListeners.finishBroadcast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListeners.finishBroadcast();
                }

            }

        });
    }

    /**
     * Always broadcasts the connected bean, with no gate and no comparison.
     */
    private void onVpnConnected(final IpBean bean) {
        Utils.log(TAG, "onVpnConnected bean: " + bean);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final int N = mListeners.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        mListeners.getBroadcastItem(i).onVpnConnected(bean);
                    }
                    mListeners.finishBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                    mListeners.finishBroadcast();
                }

            }

        });
    }

    public void registerListener(IVpnStateListener listener) {
        mListeners.register(listener);
    }

    public void unregisterListener(IVpnStateListener listener) {
        mListeners.unregister(listener);
    }

    /**
     * The order is UserInfo settings, then the native log system and Utils on the log path, then
     * diagnosis on its path, then the tracker.
     */
    private void doInit(VpnSettings settings) {
        UserInfo.getInstance().setSettings(settings);
        VPNClient.initLogSys(settings.getLogPath(), 1);
        Utils.init(settings.getLogPath());
        DiagnosisManager.getInstance().init(settings.getDiagnosePath());
        DCTracker.getInstance().init(VpnStateService.this.settings);
        // For appId 101 only, locally cached IP lists are loaded and default IPs are allowed.
        if (settings.getAppId() == 101) {
            initLocalIps();
            Config.CAN_USE_DEFAULT_IP = true;
        }
        // A failure to initialise MMKV is ignored and the report checks still start.
        try {
            MMKVManager.getInstance().init(this);
        } catch (Exception e) {
        }
        DiagnosisManager.getInstance().startCheckFailedReport();
        DiagnosisManager.getInstance().startCheckSuccessReport();
    }

    private boolean netWorkCheck() {

        // With no network it reports -8005 and DISABLED and returns false. doConnect has already
        // posted CONNECTING, so listeners see CONNECTING, then onDisconnected(-8005), then
        // DISABLED, in that order.
        if (!NetworkUtils.hasNetwork()) {
            setErrorCode(-8005);
            setState(VpnState.DISABLED);
            return false;
        }
        return true;
    }

    /**
     * 客户端上报参数
     */
    private void initClientParams() {
        // The user param bean must already be set, as prepare does. When the country code or the
        // manufacturer is empty, no ClientParams are stored and the tracker's DT event is not
        // initialised.
        String code = UserInfo.getInstance().getUserParamBean().getIsoCountryCode();
        String model = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(model)) {
            String version;
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(Resources.mApplication.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Used only when the package lookup fails.
                version = "1.0.0";
            }

            ClientParams params = new ClientParams(code, model, 0, version);
            Utils.log(TAG, "clientParams: " + params);
            UserInfo.getInstance().setParams(params);
            DCTracker.getInstance().initDtEvent();
        }
    }

    private void initLocalIps() {
        String list;
        // Debug builds read a separate cached list. An empty string is only logged, and a null
        // parse result leaves the local cache list untouched.
        if (Config.DEBUG) {
            list = SharedPreferencesUtilForVpn.getCachedIpListDebug(this);
        } else {
            list = SharedPreferencesUtilForVpn.getCachedIpList(this);
        }
        if (TextUtils.isEmpty(list)) {
            Utils.log(TAG, "local ipList is null");
        } else {
            List<GetVideoIpBean> beans = JsonUtils.json2List(list, GetVideoIpBean.class);
            if (beans != null) {
                UserInfo.getInstance().setLocalCacheList(beans);
            }
        }

    }

    public void connect(boolean isReConnect) {
        try {
            // This log line dereferences the current IP list, so a null list throws here and the
            // catch below reports -8003 and DISABLED.
            Utils.log("BaseConnectService", " ip source is " + VPNUtils.getIpSource(ConnectManager.getInstance().
                    getCurrentIpListSync().ipTypeSource) + "ipTypeSource " + ConnectManager.getInstance().
                    getCurrentIpListSync().isToUpdate);
            ConnectData profile = new ConnectData();
            String deviceId = UserInfo.getInstance().getUserParamBean().getDevID();
            // The device id sent depends on the VPN mode and on whether this is a reconnect, and
            // the same value is kept in UserInfo as the temporary device ids.
            profile.setDeviceId(VPNUtils.getDeId(UserInfo.getInstance().getUserParamBean().getVpnMode(), deviceId, isReConnect));
            profile.setUserId(UserInfo.getInstance().getUserParamBean().getUserID());
            profile.setToken(UserInfo.getInstance().getUserParamBean().getToken());

            UserInfo.getInstance().setTempDevIds(profile.getDeviceId());

            Intent intent = new Intent(VpnStateService.this, BaseConnectService.class);
            intent.putExtra(PROFILE, profile);
            // Without user params the strategy falls back to 0.
            if (UserInfo.getInstance().getUserParamBean() != null) {
                intent.putExtra("Strategy", UserInfo.getInstance().getUserParamBean().getConnectStrategy());
            } else {
                intent.putExtra("Strategy", 0);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            Utils.log("BaseConnectService", "connect end Exception" + e.toString());
            setErrorCode(-8003);
            setState(VpnState.DISABLED);
        }
        // Runs even when the first block failed, and records whether the list came from history
        // (ipTypeSource 4) or from a fetch; its exceptions are ignored.
        try {
            int ipTypeSource = ConnectManager.getInstance().getCurrentIpListSync().ipTypeSource;
            if (ipTypeSource == 4) {
                DCTracker.getInstance().event("do_connect", "useHistoryIp", "");
            } else {
                DCTracker.getInstance().event("do_connect", "useGotIp", "");
            }

        } catch (Exception e) {
        }

        Utils.log("BaseConnectService", "connect end");
    }

    public void connect() {
        connect(false);
    }


    /**
     * 当vpn真正建立成功的时候，总连接时间
     *
     * @param totalTime
     */
    public void vpnConnectTimes(double totalTime) {

        // An exact double comparison with the same -999999 edge marker that sessionUpdate checks.
        if (totalTime == -999999) {
            edgeFlag = true;
            DCTracker.getInstance().event("do_connect", "sky_getip_edge_start", "");
        }

        vpnConnectTimes(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        }, totalTime);

    }

    /**
     * 设置错误信息
     */
    public void setErrorCode(int errorCode) {
        // Only codes accepted by VPNUtils.isUploadDiagnose start a failure diagnosis, with the IP
        // of the running connection or null when there is none.
        if (VPNUtils.isUploadDiagnose(errorCode)) {
            String currentIp = null;
            try {
                if (BaseConnectService.getInstance() != null && BaseConnectService.getInstance().getCurrentConnectBean() != null) {
                    currentIp = BaseConnectService.getInstance().getCurrentConnectBean().getIp();
                }
            } catch (Exception e) {
            }
            DiagnosisManager.getInstance().startFailDiagnose(errorCode, currentIp);
            if (Config.DEBUG) {
                // The toast is posted to mHandler because Toast needs a thread with a looper, and
                // binder calls arrive on threads without one.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VpnStateService.this, "Connect failed error: " + errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        onDisconnected(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        }, errorCode);
    }

    /**
     * Reports false if the flags cannot be read.
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With a list in memory, it starts an age check, which may refresh in the background, and
     * connects at once with the current list. With no list it retries through connectVideoVpn
     * once, since doConnect resets counts to 0; after that it reports -8003 and DISABLED and
     * starts a background fetch for next time.
     */
    public void toConnect() {
        Utils.log(TAG, "toConnecttoConnecttoConnect -- counts" + counts);
        if (ConnectManager.getInstance().getCurrentIpListSync() != null) {
            checkIpAvailable();
            connect();
        } else if (counts == 0) {
            counts++;
            connectVideoVpn();
        } else {
            setErrorCode(-8003);
            setState(VpnState.DISABLED);
            ConnectManager.getInstance().getIpAsync();
        }
    }

    /**
     * Tries the list stored in preferences for this zone and isBasic first, then the cached lists
     * keyed by ids. When both fail or anything throws, it reports -8003 and DISABLED itself before
     * returning false.
     */
    private boolean tryLocalCache(Context context) {
        Utils.log(TAG, "find ip from file");
        try {
            String ids = UserInfo.getInstance().getUserParamBean().getIds();
            String zone = UserInfo.getInstance().getUserParamBean().getZone();
            int isBasic = UserInfo.getInstance().getUserParamBean().getIsBasic();
            Utils.log(TAG, "srcCountryCode: "

                    + UserInfo.getInstance().getUserParamBean().getIsoCountryCode() + " isBasic: " + isBasic + " zone: " + zone);

            if (ConnectManager.getInstance().getSpIps(context, zone, isBasic)) {
                return true;
            }
            Utils.log(TAG, "IpList from file is null, use default ipList");

            if (ConnectManager.getInstance().getCacheIps(ids, zone, isBasic)) {
                return true;
            }
        } catch (Exception e) {
        }
        setErrorCode(-8003);
        setState(VpnState.DISABLED);
        return false;
    }

    public void toCacheConnect() {
        // On failure tryLocalCache has already reported the error, and a fresh fetch starts here
        // for later attempts.
        if (tryLocalCache(this)) {
            toConnect();
        } else {
            ConnectManager.getInstance().getIpAsync();
        }
    }

    private void gaForConnected() {
        // 计算连接时间
        long conning = ConnectManager.getInstance().getDoConnectTime();
        // A start time of 0 means no connect start was recorded, so nothing is stored. Example:
        // started at 10000 ms and connected at 12200 ms, so 2.2 s is stored and logged as level 2.
        if (conning != 0) {
            long current = System.currentTimeMillis();
            float time = (float) (current - conning) / 1000;
            ConnectManager.getInstance().setTotalConnectTime(time);
            Utils.log(TAG, "Connect Time: " + time + " level: " + calcLevel(time));
        }
    }

    /**
     * Bands in seconds: below 1.5 gives 0, then one level per half second up to 3 (1.5 to 2
     * gives 1), 3 to 4 gives 4, 4 to 5 gives 5, 5 to 7 gives 6, 7 to 10 gives 7, and 10 or more
     * gives 8. Example: 2.2 s gives level 2.
     */
    private int calcLevel(float time) {
        double connectTime = time;
        int level = 0;
        // Negative times, such as after the clock moves backwards, also fall in this first band.
        if (connectTime < 1.5) {
            level = 0;
        } else if (connectTime >= 1.5 && time < 2) {
            level = 1;
        } else if (time >= 2 && connectTime < 2.5) {
            level = 2;
        } else if (connectTime >= 2.5 && time < 3) {
            level = 3;
        } else if (time >= 3 && connectTime < 4) {
            level = 4;
        } else if (time >= 4 && time < 5) {
            level = 5;
        } else if (time >= 5 && time < 7) {
            level = 6;
        } else if (time >= 7 && time < 10) {
            level = 7;
        } else if (time > 7) {
            level = 8;
        }
        return level;
    }

    private void connectVideoVpn() {
        Utils.log("BaseConnectService", "connectVideoVpn");
        GetVideoIpBean currentIpBean = ConnectManager.getInstance().getCurrentIpListSync();
        try {
            Utils.log("BaseConnectService", "connect-vpn : zone " + UserInfo.getInstance().getUserParamBean().getZone()
                    + "  isBasic: " + UserInfo.getInstance().getUserParamBean().getIsBasic());
        } catch (Exception e) {

        }
        // It fetches again when the list is missing, empty, not keyed to the current user params,
        // or flagged isToUpdate; otherwise it reuses the list in memory.
        if (currentIpBean == null || (currentIpBean.isEmptyIps()) || !currentIpBean.isKeyIps(UserInfo.getInstance().getUserParamBean()) || currentIpBean.isToUpdate) {
            Utils.log("BaseConnectService", "start getIp");
            ConnectManager.getInstance().getIpAsync(new IGetIpMonitor() {

                @Override
                public void resultIps(boolean isSuccess) {
                    // 成功或失败都进行下面流程
                    if (isSuccess) {
                        Utils.log("BaseConnectService", "getIp");
                        toConnect();
                    } else {
                        Utils.log("BaseConnectService", "Memory Cache is now null, find ip from file");
                        toCacheConnect();
                        // This runs after toCacheConnect, so any error or connect start from the
                        // cache path is posted before listeners get the -999999 session update.
                        sessionUpdate(-999999);
                    }
                }

            });
        } else {
            Utils.log("BaseConnectService", "Memory cache is not null, use memory cache connect");
            toConnect();
        }
    }

    /**
     * Shared by sessionUpdate, vpnConnectTimes and the binder's updateIpList to pair the edge
     * fetch start and success events.
     */
    public boolean edgeFlag = false;

    private void connectAdVpn() {
        Utils.log(TAG, "connect ad vpn");
        // Always fetches and has no cache fallback. On success it calls connect() directly,
        // skipping toConnect's age check; on failure it reports -7001 and DISABLED.
        ConnectManager.getInstance().getIpAsync(new IGetIpMonitor() {
            @Override
            public void resultIps(boolean isSuccess) {
                // 成功或失败都进行下面流程
                if (isSuccess) {
                    Utils.log(TAG, "getIp");
                    connect();
                } else {
                    setErrorCode(-7001);
                    setState(VpnState.DISABLED);
                }
            }
        });
    }

    private void checkNetworkWhenConnect() {
        /*
         * 初始化网络状态，在第一次检查网络之前，都不可用
         */
        ConnectManager.getInstance().setNetState(0);
        // The ping answers later through the listener, so the net state stays 0 until a success
        // arrives.
        PingManager.pingHttpForNetState("https://www.google.com", new PingManager.checkNetworkListener() {

            @Override
            public void onFailed(String errorMsg) {
                Utils.log(TAG, "pingHttpForResult onError " + errorMsg);
                ConnectManager.getInstance().setNetState(0);
            }

            @Override
            public void onSuccess(String successMsg) {
                ConnectManager.getInstance().setNetState(1);
            }
        });
    }

    /**
     * 正式发起连接的地方
     */
    private void doConnect(VpnType type) {
        // CONNECTING is posted before any check, so listeners see it even when the network check
        // then fails.
        setState(VpnState.CONNECTING);
        ConnectManager.getInstance().setNeedReConnectVpn(false);
        if (netWorkCheck() == false) {
            Utils.log("BaseConnectService", "when do connect, user has no network. cancel connect");
            return;
        }
        if (type == null) {
            Utils.log(TAG, "when do connect, type is null");
            type = VpnType.VIDEO;
        }
        Utils.log("BaseConnectService", "user click connect");
        try {
            String netWorkType = NetworkUtils.getNetWorkStr(Resources.mApplication);
            Utils.log("BaseConnectService", "NetWorkStr: " + netWorkType);
        } catch (Exception e) {
        }
        ConnectManager.getInstance().startConnect();
        checkNetworkWhenConnect();

        // Config.UNION is set by the binder's prepare; without it or the user params, the connect
        // ends with -8004 and DISABLED.
        if (Config.UNION && (UserInfo.getInstance().getUserParamBean() != null)) {
            // Resetting counts gives toConnect its single retry for each connect attempt.
            counts = 0;
            ConnectManager.getInstance().setConnectState(1);
            if (type == VpnType.VIDEO) {
                connectVideoVpn();
            } else if (type == VpnType.AD) {
                connectAdVpn();
            }
        } else {
            Utils.log(TAG, "user param is null");
            setErrorCode(-8004);
            setState(VpnState.DISABLED);
        }
    }

    private void doConnectPre(VpnType type) {
        Utils.log(TAG, "doConnectPre type： " + type);
        // Warms up without connecting: it starts an IP fetch, loads the default IPs and
        // initialises the tracker event, and the type is only logged.
        if (Config.UNION && (UserInfo.getInstance().getUserParamBean() != null)) {
            Utils.log(TAG, "doConnectPre type: " + type.name());
            ConnectManager.getInstance().getIpAsync();
            ConnectManager.getInstance().getDefaultIps();
            DCTracker.getInstance().initDtEvent();
        }
    }


    private void checkIpAvailable() {
        //检查ip列表是否过期
        long saveIpListTime = ConnectManager.getInstance().getCurrentIpListSync().getTimeStamp();
        Utils.log(TAG, "ip saveTime : " + saveIpListTime);
        float ipCacheTime = UserInfo.getInstance().getCacheTime();
        // A non-positive cache time counts as one day.
        if (ipCacheTime <= 0) {
            ipCacheTime = 1;
        }
        Utils.log(TAG, "ipCacheTime : " + ipCacheTime + " Day");
        // Example: a cache time of 0.5 days gives 43200000 ms, so a list saved 13 hours (46800000
        // ms) ago has expired. The refresh runs in the background while toConnect still connects
        // with the old list.
        if (System.currentTimeMillis() - saveIpListTime > ipCacheTime * 24 * 60 * 60 * 1000) {
            Utils.log(TAG, "connectList expired , try getIpAsync refresh ");
            ConnectManager.getInstance().getIpAsync();
        }

    }

}
