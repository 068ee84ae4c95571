/*
 * Runs an Android VPN session. onStartCommand reads the connection parameters from the intent,
 * picks a connection strategy and hands the profile to a worker thread that waits on this object's
 * monitor. When signalled, the thread connects through a VPNClient. That client's listener
 * callbacks are checked against the current connect tag kept by VpnConnectManage, then either
 * build the tunnel interface on success or choose between reconnecting, fetching new IPs,
 * switching strategy and failing on disconnect. State and error codes go to a separately bound
 * IVpnStateService, and the worker thread is started only once that binding connects.
 */
package me.elrania.app.vpn.vpn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.bean.VpnExtraData;
import me.elrania.app.vpn.config.IGetIpMonitor;
import me.elrania.app.vpn.data.Config;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.SessionDetail;
import me.elrania.app.vpn.data.SessionSettings;
import me.elrania.app.vpn.data.SessionTrafficTypeBeans;
import me.elrania.app.vpn.data.SocketsDetail;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.data.VpnSettings;
import me.elrania.app.vpn.data.VpnState;
import me.elrania.app.vpn.data.VpnType;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.manager.DiagnosisManager;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.ui.UiUtils;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.NetworkUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.config.IConnectMonitor;
import me.elrania.app.vpn.vpn.config.IVpnDisMonitor;
import me.elrania.app.vpn.vpn.config.VpnConfig;
import me.elrania.app.vpn.vpn.factory.VpnConnectManage;
import me.elrania.app.vpn.vpn.factory.VpnFactory;
import me.elrania.app.vpn.vpn.proxy.AsyncConnectStrategy;
import me.elrania.app.vpn.vpn.proxy.IConnectStrategy;
import me.elrania.app.vpn.vpn.proxy.SyncConnectStrategy;
import me.elrania.app.vpn.vpn.proxy.TestConnectStrategy;

/**
 * @brief VPN 连接服务基础实现类，包含基础信息
 * 1。初始化VPN状态服务，系统服务
 * 2。初始化通知，前台服务通知
 * 3。初始化连接管理
 */
public class BaseConnectService extends VpnService implements Runnable, VpnConfig {
    public static final String TAG = "BaseConnectService";

    /**
     * Worker that runs this object's run loop; it is created in onCreate but started from
     * onServiceConnected, so no connection work happens before the state service is bound.
     */
    public Thread mConnectionThread;

    /**
     * Signal to the run loop that a new profile (or a null one) is waiting; setNextProfile sets it
     * under the monitor of this and run clears it.
     */
    public volatile boolean mProfileUpdated;
    /**
     * Last profile read from the start intent; setNextProfile copies it into mConnectData, which
     * is what the connection code actually uses.
     */
    public ConnectData profile;//只服务于参数传递设置后使用
    /**
     * Tunnel descriptor from VpnService.Builder.establish; resetVpn closes and nulls it, and
     * getParcelFileDescer closes any previous one before replacing it.
     */
    public ParcelFileDescriptor mInterface;
    /**
     * Counts doConnect attempts; reset by initNumsChangeNums and by retryGetConnectServer before
     * each IP change.
     */
    public volatile int mConnectTimes;
    /**
     * Created in onCreate, which runs on the main thread, so delayed tasks and the debug toast
     * posted through it run there.
     */
    public Handler mHandler;

    /**
     * Profile of the active session; null tells the run loop to disconnect and makes connect paths
     * stop early.
     */
    public ConnectData mConnectData;
    public IConnectStrategy mStrategy;

    /**
     * Value of the "Strategy" intent extra; 0 is the only value that can select the serial-mode
     * strategy in setStrategy.
     */
    public int strategyType = 0;
    /**
     * Value of the "VTYPE" intent extra, passed to connectVpnEvent each time the run loop wakes.
     */
    public int vpn_type = 0;


    /**
     * Set to a random value per setStrategy call; connectSuccessEvent reports success only while
     * it is non-zero and then zeroes it, so a success is reported once per attempt, and
     * onConnectFailed and a null profile also zero it.
     */
    public int one_connect_tag = 0;
    //连接时间
    public long connectedTime, connectStartTime;
    //会话中的套接字详情
    public List<SocketsDetail> sockets;
    /**
     * Set true on a successful connect and on a retryable disconnect, false when onDisconnect sees
     * a code that is not retryable.
     */
    public boolean flagReConnect = true;
    //切换IP次数
    public int changeIpsNums = 0;
    //获取IP重试次数
    public int retryIpsNums = 0;


    /**
     * Monitor for assigning mService in the binding callbacks and for the setState and
     * setErrorCode calls on it.
     */
    public final Object mServiceLock = new Object();
    public IVpnStateService mService;
    public NotificationManager notificationManager;
    public boolean isReConnect;
    /**
     * Code saved by retryGetConnectServer and reported by onConnectFailed if the later IP fetch
     * cannot recover.
     */
    public int errorCode;
    public VPNClient vpnClient;
    /**
     * Set in onCreate; getInstance returns null before the service has been created.
     */
    public static BaseConnectService mInstance;
    public VpnConnectManage vpnConnectManage;

    /**
     * Static access to the running service instance for code outside the service.
     */
    public static BaseConnectService getInstance() {
        return mInstance;
    }


    /**
     * Resets all three retry counters; called for a new profile, on revoke and when switching to
     * the serial strategy.
     */
    public void initNumsChangeNums() {
        retryIpsNums = 0;
        mConnectTimes = 0;
        changeIpsNums = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Start a new session by creating a new thread.
        mConnectionThread = new Thread(this, "VpnThread");
        mHandler = new Handler();
        // Promotes the service to the foreground (Android O and later) as soon as it is created.
        notificationManager();
        //绑定VPN状态服务
        bindVpnStateService();
        // Makes sure VpnConnectManage exists before any start command uses it.
        initConnectManage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The notification is posted again on each start; a null intent (possible for a restarted
     * service) skips the profile handling entirely.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager();
        if (null != intent) {
            Utils.log(TAG, "onStartCommand prepareVpnServicePre ,SDK_INT(" + Build.VERSION.SDK_INT + ")");
            setParamData(intent);
            if (profile != null) {
                // Strategy is rebuilt only for a non-null profile, but setNextProfile still runs
                // with null so the worker disconnects.
                setStrategy();
            }
            setNextProfile(profile);
        }

        // START_NOT_STICKY: the system does not recreate the service with a null intent after
        // killing it.
        return VpnService.START_NOT_STICKY;
    }

    /**
     * Chooses the serial-mode strategy, built with createStrategy(1, 1), when strategyType is 0,
     * the user parameters enable serial mode (value 1) and the cached protocol value equals
     * VPNUtils.getDate(). Otherwise it builds the requested type and clears the switch marker. It
     * then registers the strategy for connect events and draws a new one_connect_tag.
     */
    public void setStrategy() {
        //根据连接策略，创建实例
        mStrategy = null;
        if (strategyType == 0 && UserInfo.getInstance().getUserParamBean() != null
                && UserInfo.getInstance().getUserParamBean().getUseSerialMode() == 1 && TextUtils.equals(VPNUtils.getDate(), getVpnConnectManage().getProtocolCache())) {
            mStrategy = VpnFactory.createStrategy(1, 1);
        } else {
            mStrategy = VpnFactory.createStrategy(strategyType);
            getVpnConnectManage().setSwitchStrategy(null);
        }
        try {
            getVpnConnectManage().setConnectServerEvent(mStrategy);
            one_connect_tag = VPNUtils.getRandomForIntegerUnbounded();
            // A fresh strategy clears any pending reconnect request in ConnectManager.
            ConnectManager.getInstance().setNeedReConnectVpn(false);

        } catch (Exception e) {
        }
    }

    /**
     * Reads the extras "profile", "Strategy", "VTYPE" and "isReconnect"; missing ints default to 0
     * and the boolean to false.
     */
    public void setParamData(Intent intent) {
        profile = intent.getParcelableExtra("profile");
        strategyType = intent.getIntExtra("Strategy", 0);//连接协议
        vpn_type = intent.getIntExtra("VTYPE", 0);//使用场景
        isReConnect = intent.getBooleanExtra("isReconnect", false);
    }

    /**
     * Called when the user or another VPN takes over. The session record is saved with code 2
     * before the counters are reset and the tunnel torn down, so it still reflects the revoked
     * session; the service then leaves the foreground and stops itself.
     */
    @Override
    public void onRevoke() {
        //被其他VPN抢占后，执行
        Utils.log(TAG, "onRevoke", false);
        super.onRevoke();
        DiagnosisManager.getInstance().saveFileSessionConnect(getVpnConnectManage().connectSessionWhole(2));
        mProfileUpdated = true;
        //重置VPN IP变更记录等信息
        initNumsChangeNums();
        disConnect();
        stopRunner();
        stopSelf();
        Utils.log(TAG, "stopSelfonRevoke");
    }

    /**
     * Publishes the profile and wakes the worker with notifyAll. Because run holds this monitor
     * for the whole of connectServer, this call blocks until any connect step in progress returns.
     * CONNECTING is set here, before the worker runs, only for a non-null profile.
     */
    private void setNextProfile(ConnectData data) {
        synchronized (this) {
            Utils.log(TAG, "setNextProfile() data: ", data);
            synchronized (this) {
                Utils.log(TAG, "notifyAll ", false);
                mConnectData = data;
                if (data != null) {
                    setState(VpnState.CONNECTING);
                }
                mProfileUpdated = true;
                initNumsChangeNums();
                notifyAll();
            }
        }
    }

    /**
     * Worker loop that never ends. wait releases the monitor until setNextProfile signals; a
     * non-null profile leads to connectServer and a null one to disconnect plus stopRunner. Any
     * exception is logged, followed by a disconnect, and the loop goes back to waiting.
     */
    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                try {
                    while (!mProfileUpdated) {
                        // 只是等待通知
                        wait();
                    }
                    // 开始连接事件上报
                    getVpnConnectManage().connectVpnEvent(vpn_type);
                    // Cleared before acting, so the next pass waits again unless another profile
                    // arrives meanwhile.
                    mProfileUpdated = false;
                    if (mConnectData == null) {
                        one_connect_tag = 0;
                        disConnect();
                        stopRunner();
                    } else {
                        // Start of the attempt, taken just before connectServer.
                        connectStartTime = System.currentTimeMillis();
                        //按照策略，连接服务器
                        connectServer();
                    }
                } catch (Exception e) {
                    Utils.log(TAG, "run() Exception " + e, false);
                    disConnect();
                }
            }

        }
    }

    /**
     * Entry point for every connect attempt, reached from the worker loop, from the IP-fetch
     * callback, and from reconnect decisions in the client listener. It records the current
     * network, makes sure the client exists, and either connects or reports -8006 when no IPs are
     * available.
     */
    public synchronized void connectServer() {
        ConnectManager.getInstance().netWorkStrs = NetworkUtils.getNetWork(this);
        setClient();
        if (mConnectData == null) {
            disConnect();
            return;
        }
        //检查IP列表是否可用
        if (checkIpListAvailable()) {
            doConnect();
        } else {
            try {
                // With no IPs and an async strategy, the state service is still told to prepare
                // for the VIDEO type.
                if (mService != null && mStrategy != null && mStrategy instanceof AsyncConnectStrategy) {
                    mService.connectPre(VpnType.VIDEO);
                }
            } catch (Exception e) {
                Utils.log(TAG, "Exception " + e, false);
            }

            setErrorCode(-8006);
            setState(VpnState.DISABLED);
        }

    }

    /**
     * True when the current IP list has at least one entry or a test bean is set; the test bean
     * alone is enough even with an empty list.
     */
    private boolean checkIpListAvailable() {
        if ((getIpList() != null && getIpList().size() > 0) || ConnectManager.getInstance().getTestBean() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the list held by ConnectManager's current IP holder, or null when there is none;
     * moveCurrentIpToEnd edits whatever list this returns.
     */
    public synchronized List<IpBean> getIpList() {
        if (ConnectManager.getInstance().getCurrentIpListSync() != null) {
            return ConnectManager.getInstance().getCurrentIpListSync().getIps();
        }
        return null;
    }

    /**
     * 1.初始VPN连接次数
     * 2.VPN连接
     * 3.更新连接状态
     */

    private synchronized void doConnect() {
        // Counted before any check, so attempts that fail early still raise mConnectTimes.
        mConnectTimes++;
        Utils.log(TAG, "doConnect");
        if (mService == null) {
            Utils.log(TAG, "mService is null ");
            // Starts a new bind so a later attempt may find the service; this attempt fails with
            // -8010.
            bindVpnStateService();
            setErrorCode(-8010);
            setState(VpnState.DISABLED);
            return;
        }
        if (mStrategy == null) {
            Utils.log(TAG, "mStrategy is null ");
            setErrorCode(-8011);
            setState(VpnState.DISABLED);
            return;
        }
        try {
            // Calls the remote service directly, outside mServiceLock, to mark the attempt as
            // CONNECTING.
            mService.setState(VpnState.CONNECTING);
        } catch (Exception e) {
            Utils.log(TAG, "mService Exception " + e.toString());
        }
        // Installs the listener on vpnClient, which connectServer's setClient call has already
        // created.
        setVpnClient();
        //没有连接数据时连接失败
        if (mConnectData == null) {
            setErrorCode(-8009);
            setState(VpnState.DISABLED);
            return;
        }
        //构造连接状态Tag
        getVpnConnectManage().setConnectCurrentTag();
        //初始化VPN连接信息数据构造
        getVpnConnectManage().initNewConnect();

        Utils.log(TAG, "server connectTag connectTag " + getVpnConnectManage().getConnectTag());
        //此处进行连接
        try {
            // The strategy drives the actual connect. connectSingle gets the socket descriptors it
            // opened, and each one is passed to VpnService.protect so its traffic bypasses the
            // tunnel instead of looping back into it.
            mStrategy.vpnConnect(getVpnClient(), mConnectData, getVpnConnectManage().getConnectTag(), new IConnectMonitor() {

                @Override
                public void connectSingle(List<Integer> sockets, int connectTag) {
                    Utils.log(TAG, "server connect success, protect socket : connectSingle " + " tag" + connectTag);
                    //忽略非当前连接的回调
                    if (!getVpnConnectManage().isConnectCurrent(connectTag)) {
                        return;
                    }
                    if (sockets != null && sockets.size() > 0) {
                        for (int socket : sockets) {
                            Utils.log(TAG, "server connect success, protect socket : " + socket);
                            protect(socket);
                        }

                    } else {
                        // A null or empty socket list means nothing could be opened, so the
                        // attempt fails with -8008.
                        Utils.log(TAG, "doConnect can't create any socket pos a disconnect notification");
                        setErrorCode(-8008);
                        setState(VpnState.DISABLED);
                    }


                }
            });

        } catch (Exception e) {

            // An exception thrown by the strategy itself is treated the same as getting no
            // sockets.
            Utils.log(TAG, "doConnect can't create any socket pos a Exception =" + e.getMessage());
            setErrorCode(-8008);
            setState(VpnState.DISABLED);

        }
    }

    /**
     * 初始化VPN状态服务
     */
    private void bindVpnStateService() {
        try {
            Intent intent = new Intent(IVpnStateService.class.getName());
            intent.setPackage(getPackageName());
            bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the binder under mServiceLock and then starts the worker thread;
     * onServiceDisconnected clears it, so later calls become no-ops or hit their catch blocks.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Utils.log(TAG, "onServiceConnected() name:", name);
            try {
                synchronized (mServiceLock) {
                    mService = IVpnStateService.Stub.asInterface(service);
                }
            } catch (Exception e) {
            }
            //启动连接线程
            if (mConnectionThread == null) {
                mConnectionThread = new Thread();
            }
            try {
                // Thread.start throws if the thread is already running, as on a second connection
                // after a rebind; that exception is ignored.
                mConnectionThread.start();
            } catch (Exception e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Utils.log(TAG, "onServiceDisconnected() name:", name);
            synchronized (mServiceLock) {
                mService = null;
            }
        }

    };

    /**
     * Forwards the state to the bound service; does nothing while unbound, and remote failures are
     * ignored.
     */
    public void setState(VpnState state) {
        Utils.log(TAG, "setState() state:", state);
        synchronized (mServiceLock) {
            if (mService != null) {
                try {
                    mService.setState(state);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Forwards an error code; does nothing while unbound, and RemoteException is only logged.
     */
    public void setErrorCode(int error) {
        Utils.log(TAG, "setErrorCode() error:", error);
        synchronized (mServiceLock) {
            if (mService != null) {
                try {
                    mService.setErrorCode(error);
                } catch (RemoteException e) {
                    Utils.err(TAG, "RemoteException:", e);
                }
            }
        }
    }

    /**
     * 断开VPN并将状态置为DISABLED
     */

    public void disConnect() {
        Utils.log(TAG, "disConnect");
        resetVpn();
        setState(VpnState.DISABLED);

    }

    /**
     * Tears down the current session: it asks the client to disconnect with reason "reset", clears
     * its file descriptor, schedules an event push after 500 ms, closes the tunnel and stops the
     * diagnosis checks. The disconnect callback resets the strategy and runs protocol diagnosis
     * only while the state is still CONNECTED and the reason is non-empty.
     */
    public void resetVpn() {
        Utils.log(TAG, "resetVpn");
        if (getVpnClient() != null) {
            try {
                getVpnClient().disconnect(0, "reset", new IVpnDisMonitor() {
                    @Override
                    public void vpnDisConnect(String reason) {
                        try {
                            if (mService != null && mService.getState() == VpnState.CONNECTED) {
                                if (!TextUtils.isEmpty(reason)) {
                                    mStrategy.vpnReset(reason);
                                    DiagnosisManager.getInstance().protocolDiagnose(reason);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception e) {
                Utils.log(TAG, "resetVpn" + e.toString());
            }
            // Descriptor 0 is handed to the client after disconnect so it no longer refers to the
            // tunnel about to be closed.
            getVpnClient().setFileDescription(0);
        }
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DCTracker.getInstance().pushEvent();

                }
            }, 500);
        } catch (Exception e) {
        }
        try {
            if (mInterface != null) {
                mInterface.close();
                mInterface = null;
            }
            DiagnosisManager.getInstance().stopSessionCheck();
            DiagnosisManager.getInstance().destoryThreadCallHttps();
        } catch (Exception e) {
            Utils.log(TAG, "resetVpn Exception" + e.toString());
        }
    }

    /**
     * Creates the client on first use, so callers never see null after this returns.
     */
    public VPNClient getVpnClient() {
        if (vpnClient == null) {
            setClient();
        }
        return vpnClient;
    }

    /**
     * 创建VPN客户端并设置相关信息
     */

    public void setClient() {
        if (vpnClient == null) {
            vpnClient = new VPNClient();
            if (UserInfo.getInstance().getUserParamBean() != null && UserInfo.getInstance()
                    .getUserParamBean().getIsoCountryCode().equalsIgnoreCase("ir")) {
                Utils.log(TAG, "first init country code: " + UserInfo.getInstance().getUserParamBean().getIsoCountryCode());
                Utils.log(TAG, "user is from ir");
                String[] domains = {"www.digikala.com",
                        "www.graphiran.com", "www.parsonline.com", "www.aparat.com",
                        "www.irancell.ir", "www.satiaisp.com", "www.bmn.ir", "www.irna.ir",
                        "www.facenama.com", "www.ersiangfx.com", "www.jamejamonline.ir",
                        "www.7sobh.com", "www.varzesh3.com", "www.parsian-bank.com",
                        "www.varzesh3.com", "www.shaparak.ir", "www.divar.ir", "www.namnak.com",
                        "www.telewebion.com", "www.beytoote.com", "www.namasha.com",
                        "www.ninisite.com", "www.blogfa.com", "www.bankmellat.ir", "www.yjc.ir",
                        "www.bamilo.ir", "www.farsnews.com", "www.jamnews.com", "www.isna.ir",
                        "www.tebyan.net", "www.setare.com", "www.p30download.com"};
                vpnClient.setHttpDomains(domains);
            }
        }
    }

    /**
     * 通知状态服务IP变更
     */
    public void onIpChanged() {
        onIpChanged(0);
    }

    /**
     * Tags seen here: 0 from the no-argument form, 1 before an IP change in retryGetConnectServer,
     * and 2 after a successful IP fetch; an unbound service leads to a logged exception.
     */
    public void onIpChanged(int tag) {
        Utils.log(TAG, "onIpChanged" + tag);
        try {
            mService.onIpChanged(tag);
        } catch (Exception e) {
            Utils.log(TAG, "Exception--Exception" + e.toString());

        }
    }

    public void onVpnConnected(IpBean currentIpBean) {
        try {
            // Passes the current IP to the state service; an unbound service leads to a logged
            // exception.
            mService.onVpnConnected(currentIpBean);
        } catch (Exception e) {
            Utils.log(TAG, "Exception--Exception" + e.toString());
        }
    }

    /**
     * Checks session quality from the client's JSON detail. It returns true when any socket has
     * last status 4, a duration above the configured socket duration and a quality above the
     * threshold. With settings 10 and 50, a socket at status 4, duration 12 and quality 60 returns
     * true. errNum below 3 is passed as Utils.log's boolean flag.
     */
    public synchronized boolean queryConnect(int errNum) {
        if (getVpnClient() != null) {
            SessionDetail detail = getSessionDetail();
            // Byte totals are updated before the null check; setTotalBytes forwards the detail
            // only while connected.
            setTotalBytes(detail);
            if (detail == null) {
                Utils.log(TAG, "detail is null", errNum < 3);
                return false;
            }
            SessionSettings settings = DiagnosisManager.getInstance().sessionSettings;
            if (settings != null && detail != null && detail.getSockets() != null && detail.getSockets().size() > 0) {
                // The socket list is created once as a synchronized list and then cleared and
                // refilled on each query, so it always holds the latest snapshot.
                if (sockets == null) {
                    sockets = Collections
                            .synchronizedList(new ArrayList<SocketsDetail>());
                } else {
                    sockets.clear();
                }
                sockets.addAll(detail.getSockets());
                try {
                    Utils.log(TAG, "qualitySocketDuration +  " + settings.getQualitySocketDuration() + " qualityThreshold+  " + settings.getQualityThreshold(), errNum < 3);
                    Utils.log(TAG, "detail" + detail.toString(), errNum < 3);
                } catch (Exception e) {
                }
                for (int j = 0; j < sockets.size(); j++) {
                    if (sockets.get(j).getLast_status() == 4 && sockets.get(j).
                            getSocket_duration() > settings.getQualitySocketDuration()
                            && sockets.get(j).getLast_quality() > settings.getQualityThreshold()) {
                        Utils.log(TAG, "connect is goods", errNum < 3);
                        return true;

                    }
                }
            }
        }
        return false;
    }


    /**
     * Logs where the current IP list came from; errors are swallowed.
     */
    public void setIpLogSource() {
        try {
            if (ConnectManager.getInstance().getCurrentIpListSync() != null) {
                Utils.log(TAG, " ip source is " + VPNUtils
                        .getIpSource(ConnectManager.getInstance().getCurrentIpListSync().ipTypeSource));
            }
        } catch (Exception e) {
        }
    }

    public void setPingsTime(float avg) {
        Utils.log(TAG, "setPingsTime " + avg);
        getVpnConnectManage().setPingsTime(avg);

    }

    /**
     * True only within the first 60,000 ms after connectedTime; before any connect connectedTime
     * is 0, so the difference is huge and this returns false.
     */
    public boolean needCheckKeepAlive() {
        return System.currentTimeMillis() - connectedTime < 60 * 1000;
    }


    /**
     * The boolean is forwarded unchanged to the state service as the first argument of
     * setTestResult.
     */
    public void setTestResult(boolean errNum, int code) {
        try {
            mService.setTestResult(errNum, code);
        } catch (Exception e) {

        }
    }

    public int getConnectTimes() {
        return mConnectTimes;
    }

    public IpBean getCurrentConnectBean() {
        if (mStrategy == null) {
            return null;
        }
        return mStrategy.getCurrentConnectBean();
    }

    /**
     * 重新获取IP列表后连接服务器，获取失败时重试
     */
    private void setIPConnectServer() {
        Utils.log(TAG, "IPConnectServer-》getIP");

        ConnectManager.getInstance().getIpAsync(new IGetIpMonitor() {
            @Override
            public void resultIps(boolean isSuccess) {
                if (mConnectData == null) {
                    onConnectFailed(errorCode);
                    return;
                }
                if (isSuccess) {
                    onIpChanged(2);
                    Utils.log(TAG, "getIPConnectServer  success");
                    connectServer();
                } else {
                    Utils.log(TAG, "getIPConnectServer  fail" + " " + " retryIpsNums" + retryIpsNums);
                    if (retryIpsNums <= 1) {
                        retryIpsNums += 1;
                        setIPConnectServer();
                    } else {
                        onConnectFailed(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Updates byte totals only while the state service reports CONNECTED.
     */
    public void setTotalBytes(SessionDetail detail1) {
        if (getInstance().isConnect()) {
            getVpnConnectManage().setTotalBytes(detail1);
        }
    }

    /**
     * Delegates to VpnConnectManage with the current strategy and service.
     */
    public synchronized void onConnectCommon(VpnExtraData extraData) {
        getVpnConnectManage().onConnectCommon(extraData, mStrategy, mService);
    }

    /**
     * 根据连接结果创建虚拟网卡并交给VPN客户端
     *
     * @param bean VPN连接结果
     */

    public boolean setVirtualFiles(OnConnectBean bean) {

        VpnExtraData extraData = null;
        if (!TextUtils.isEmpty(bean.getExtraJsonInfo())) {
            extraData = JsonUtils.parseObject(bean.getExtraJsonInfo(), VpnExtraData.class);
        }
        Utils.log(TAG, "extraInfo : " + extraData);
        int mtu = 1360;
        if (extraData != null) {
            try {
                mtu = Integer.parseInt(extraData.getMTU());
            } catch (Exception e) {
            }
        }
        // establish returns null when the app is not prepared as a VPN or has lost that right,
        // which leads to the second try below.
        mInterface = getParcelFileDescer(mtu, bean, extraData);
        if (mInterface != null) {
            getVpnClient().setFileDescription(mInterface.getFd());
        } else {
            mInterface = getParcelFileDescer(mtu, bean, extraData);
            if (mInterface == null) {
                DCTracker.getInstance().event("do_connect", "virtual_wifi_n", "");
                UiUtils.prepareVpnServicePre(this, this);
                setErrorCode(-8002);
                disConnect();
                return false;
            }
            getVpnClient().setFileDescription(mInterface.getFd());
        }
        ConnectManager.getInstance().setClientIp(bean.getPublicIpv4Address());
        SharedPreferencesUtilForVpn.setClientIp(this, bean.getPublicIpv4Address());
        return true;
    }

    /**
     * 构建并建立VPN接口
     */

    public ParcelFileDescriptor getParcelFileDescer(int mtu, OnConnectBean onConnectBean1, VpnExtraData extraData) {
        synchronized (BaseConnectService.this) {
            Builder builder = new Builder();
            builder.setMtu(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 1280 : mtu);
            builder.addRoute("0.0.0.0", 0);
            if (extraData == null || extraData.isNotDnsServer()) {
                builder.addDnsServer("180.76.76.76");
                builder.addDnsServer("8.8.8.8");
                builder.addDnsServer("8.8.4.4");
            } else {
                if (extraData != null && !TextUtils.isEmpty(extraData.getDns_1())) {
                    builder.addDnsServer(extraData.getDns_1());
                }
                if (extraData != null && !TextUtils.isEmpty(extraData.getDns_2())) {
                    builder.addDnsServer(extraData.getDns_2());
                }
            }


            builder.addAddress(onConnectBean1.getPrivateIpv4Address(), 0);


            // The previous descriptor is closed but not nulled here; it is overwritten by the
            // establish result below.
            if (mInterface != null) {
                try {
                    mInterface.close();
                } catch (Exception e) {
                    Utils.log(TAG, "connect vpn error : " + e.toString());
                }
            }

            Utils.log(TAG, "server connect success, prepare to start vpn");
            synchronized (this) {
                if (UserInfo.getInstance().getSettings() == null || TextUtils
                        .isEmpty(UserInfo.getInstance().getSettings().getSessionName())) {
                    try {
                        mInterface = builder.
                                setSession("SkyVPN").
                                establish();
                    } catch (Exception e) {

                        Utils.log(TAG, "getMInterface" + e.toString());

                    }
                } else {
                    mInterface = builder.setSession(UserInfo.getInstance().getSettings().getSessionName()). // 设置VPN 连接名字
                            establish();
                }
            }
            return mInterface;
        }
    }


    /**
     * Reports the session time on a pool thread so the caller does not wait on the remote call.
     */
    public void sessionTimeConnects(double curTime) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mService != null) {
                        mService.vpnConnectTimes(curTime);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Replaces the client listener on every doConnect. onConnect and onDisconnect first drop any
     * callback whose tag is not the current one, so a late event from an earlier attempt cannot
     * change state.
     */
    public void setVpnClient() {
        //回调监控VPN的连接状态、连接断开、连接时长、连接流量
        vpnClient.setVpnClientListener(new VPNClient.vpnClientListener() {

            @Override
            //收到数据包
            public void onPacketReceived(byte[] packet, int length) {

            }

            @Override
            //监控VPN 连接成功
            public void onConnect(OnConnectBean onConnectBean) {
                Utils.log(TAG, "OnConnectBean, result: " + onConnectBean.toString());
                Utils.log(TAG, "onConnect connectTag: " + onConnectBean.getConnectTag() + "  onConnect connectTag:  getVpnConnectManage().getConnectTag()   " + getVpnConnectManage().getConnectTag(), false);
                //忽略非当前连接的回调
                if (!getVpnConnectManage().isConnectCurrent(onConnectBean.getConnectTag())) {
                    Utils.log(TAG, "onConnect connectTag: " + onConnectBean.getConnectTag() + "  onConnect connectTag:  getVpnConnectManage().getConnectTag()   " + getVpnConnectManage().getConnectTag());
                    return;
                }
                //连接结果不为0时连接失败，不进行下一步处理
                if (onConnectBean.getResult() != 0) {
                    Utils.log(TAG, "OnConnectBean, result: " + onConnectBean.getResult());
                    if (getVpnClient() != null) {
                        getVpnClient().disconnect(0, "occur error");

                    }
                    return;
                }
                // Order on success: report the first success, build the tunnel, then mark
                // CONNECTED and stamp connectedTime; if the tunnel cannot be built,
                // setVirtualFiles has already disconnected and this returns.
                try {
                    connectSuccessEvent();
                    //创建VPN 接口
                    if (!setVirtualFiles(onConnectBean)) {
                        return;
                    }
                    //更新VPN连接状态
                    setState(VpnState.CONNECTED);
                    connectedTime = System.currentTimeMillis();
                    //在线程池中读取隧道数据
                    ThreadManager.getThreadPollProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            Utils.log(TAG, "begin handle read tunnel data");
                            getVpnClient().handleReadTunnel();
                            Utils.log(TAG, "end handle read tunnel data");
                        }
                    });
                    flagReConnect = true;
                    //开启VPN连接数据上报
                    startSuccessDiagnose(onConnectBean);
                    if (mStrategy != null) {
                        onVpnConnected(mStrategy.getCurrentConnectBean());
                    }
                } catch (Exception e) {
                    Utils.log(TAG, "onConnect Exception " + e.toString());
                    disConnect();
                    return;
                }
                Utils.log(TAG, "vpn establish success");
            }


            // Parses the per-session traffic types from the JSON; parse errors are only logged.
            @Override
            public void onSessionStart(String deviceId, String sessionId, long totalBalanceKB, String info1, String info2, String jsonData) {
                //一个会话开始后，此回调将被触发，
                try {
                    Utils.log(TAG, "jsonData" + jsonData);
                    getVpnConnectManage().trafficTypeBeans = JsonUtils.parseObject(jsonData, SessionTrafficTypeBeans.class);
                } catch (Exception e) {
                    Utils.log(TAG, "onSessionStart" + e.toString());
                }

            }

            // Parses the traffic types again, logs the counters, and forwards only alertMsgCode to
            // the state service.
            @Override
            public void onSessionUpdate(String deviceId, String sessionId, long totalBalanceKB, int sessionDurationSeconds,
                                        int sessionOutTrafficKB, int sessionInTrafficKB, int sessionOutSpeedKBS,
                                        int sessionInSpeedKBS, int maxSessionDurationSeconds, int maxSessionInOutTrafficKB,
                                        int maxSessionUpspeed, int maxSessionDownspeed, int limitSpeedCode, int alertMsgCode, String jsonData) {
                try {
                    getVpnConnectManage().trafficTypeBeans = JsonUtils.parseObject(jsonData, SessionTrafficTypeBeans.class);

                    Utils.log(TAG, "onSessionUpdate deviceId: " + deviceId
                            + " sessionId: " + sessionId
                            + " total_balance_KB: " + totalBalanceKB
                            + " session_duration_seconds: " + sessionDurationSeconds
                            + " session_out_traffic_KB: " + sessionOutTrafficKB
                            + " session_in_traffic_KB: " + sessionInTrafficKB

                            + " session_out_speed_KBS : " + sessionOutSpeedKBS
                            + " session_in_speed_KBS : " + sessionInSpeedKBS
                            + " max_session_duration_seconds : " + maxSessionDurationSeconds
                            + " max_session_inout_traffic_KB: " + maxSessionInOutTrafficKB
                            + " max_session_upspeed: " + maxSessionUpspeed
                            + " max_session_downspeed: " + maxSessionDownspeed
                            + " limit_speed_code: " + limitSpeedCode
                            + " alert_msg_code: " + alertMsgCode, " jsonData: " + jsonData);
                } catch (Exception e) {

                }


                try {
                    mService.onSessionUpdate(alertMsgCode);
                } catch (Exception e) {
                    Utils.log(TAG, "onSessionUpdate" + e.toString());

                }
            }

            //VPN 连接错误回调
            @Override
            public void onDisconnect(int code, String reason, final int connectTag) {
                Utils.log(TAG, "onDisconnect errorCode: " + code);
                Utils.logFile(TAG, "onDisconnect errorReason: " + reason);
                Utils.log(TAG, "onDisconnect connectTag: " + connectTag + "  onDisconnect connectTag:  getVpnConnectManage().getConnectTag()   " + getVpnConnectManage().getConnectTag(), false);

                if (!getVpnConnectManage().isConnectCurrent(connectTag)) {
                    Utils.log(TAG, "onDisconnect connectTag: " + connectTag + "  onDisconnect connectTag:  getVpnConnectManage().getConnectTag()   " + getVpnConnectManage().getConnectTag());
                    return;
                }

                if (mStrategy == null) {
                    Utils.log(TAG, "onDisconnect mStrategy: " + code);
                    return;
                }
                try {
                    getVpnConnectManage().connectErrorGa(mStrategy, code, one_connect_tag);
                    // A null service also goes to the strategy path, which also avoids calling
                    // getState on null.
                    if (mService == null || mService.getState().equals(VpnState.CONNECTING)) {
                        mStrategy.vpnDisconnect(code, reason);
                        return;
                    }
                    if (mStrategy instanceof TestConnectStrategy) {
                        mStrategy.vpnDisconnect(code, reason);
                        return;
                    }

                    DiagnosisManager.getInstance().saveFileSessionConnect(getVpnConnectManage().connectSessionWhole(1, code));
                    disConnect();

                    // Type 2 only runs the -65 serial-mode branch of switchStrategy; when that
                    // branch runs, this drop is fully handled.
                    if (switchStrategy(code, 2)) return;


                    if (getVpnConnectManage().isErrorConnect(code)) {
                        flagReConnect = true;
                        if (NetworkUtils.hasNetwork() && mStrategy != null) {
                            Utils.log(TAG, "vpn need connectServer " + code);
                            // The strategy updates its protocol or IP choice; isChangeIPs then
                            // picks between an immediate connectServer and fetching a new IP list.
                            mStrategy.onVpnSwitchAgreement();
                            if (mStrategy.isChangeIPs()) {
                                connectServer();
                            } else {
                                retryGetConnectServer(code);
                            }

                        } else {
                            // No network: the error is recorded and a reconnect is flagged for
                            // when the network returns, without tearing down more.
                            DiagnosisManager.getInstance().readFileSessionConnect(1);
                            setErrorCode(code);
                            getVpnConnectManage().setNeedReConnectVpn();
                            Utils.log(TAG, "NetworkUtils.hasNetwork() no " + code);

                        }

                    } else {
                        DiagnosisManager.getInstance().readFileSessionConnect(1);
                        // Codes that are not retryable are mapped by VPN type before being
                        // reported, and the pending reconnect is cleared.
                        setErrorCode(getVpnConnectManage().getErrorTagByVpnType(code));
                        Utils.log(TAG, "no connect" + code);
                        flagReConnect = false;
                        DiagnosisManager.getInstance().destoryThreadCallHttps();
                        ConnectManager.getInstance().setNeedReConnectVpn(false);
                    }
                } catch (Exception e) {
                    Utils.log(TAG, "onConnect Exception " + e, false);

                }

            }
        });
    }

    //切换协议或IP重连
    public synchronized boolean switchStrategy(int code, int type) {
        try {
            Utils.log(TAG, "switchStrategy start switchStrategy ==== " + code + "    net type ====  " + type);
            if (mStrategy != null && mStrategy instanceof AsyncConnectStrategy && code == -65 && UserInfo.getInstance().getUserParamBean() != null && UserInfo.getInstance().getUserParamBean().getUseSerialMode() == 1) {
                getVpnConnectManage().setSwitchStrategy(VPNUtils.getDate());
                mStrategy = null;
                mStrategy = VpnFactory.createStrategy(1, 1);
                initNumsChangeNums();
                if (NetworkUtils.hasNetwork()) {
                    connectServer();
                } else {
                    setErrorCode(code);
                }
                return true;
            }

            if (type == 1 || type == 3) {

                if (mStrategy != null && NetworkUtils.hasNetwork()) {
                    mStrategy.onVpnSwitchAgreement();
                    if (mStrategy.isChangeIPs()) {
                        connectServer();
                    } else {
                        retryGetConnectServer(code);
                    }
                } else {
                    setErrorCode(code);
                }
            }

            return false;

        } catch (Exception e) {
            Utils.log(TAG, "switchStrategy()" + e.toString());
            // On an exception the strategy is still advanced so the next attempt does not repeat
            // the same choice.
            if (mStrategy != null) {
                mStrategy.onVpnSwitchAgreement();
            }
            return false;
        }


    }

    //重新连接前获取IP并上报信息
    public void retryGetConnectServer(int code) {
        errorCode = code;
        Utils.log(TAG, "retryGetConnectServer  changeIpsNums  " + changeIpsNums + "  connectRetryTimes "
                + (UserInfo.getInstance().getUserParamBean() != null ? UserInfo.getInstance().getUserParamBean().getConnectRetryTimes() : "null"));
        if (UserInfo.getInstance().getUserParamBean() != null) {
            if (mConnectData != null && changeIpsNums < UserInfo.getInstance().getUserParamBean().getConnectRetryTimes()) {
                onIpChanged(1);
                changeIpsNums += 1;
                retryIpsNums = 0;
                mConnectTimes = 0;
                // A sync strategy also has its own attempt counter reset, so the new list is tried
                // from the start.
                if (mStrategy != null && mStrategy instanceof SyncConnectStrategy) {
                    ((SyncConnectStrategy) mStrategy).initSyncDataTimes();
                }
                setIPConnectServer();
            } else {
                onConnectFailed(code);
            }
        } else {
            onConnectFailed(code);
        }

    }


    /**
     * VPN 连接成功后延迟进行诊断和事件上报
     */

    private void startSuccessDiagnose(final OnConnectBean onConnectBean) {
        Utils.log(TAG, "startSuccessDiagnose");
        try {
            getVpnConnectManage().setConnectTime(mStrategy);
            getVpnConnectManage().setTotalBytes(getSessionDetail());
        } catch (Exception e) {

        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DiagnosisManager.getInstance().startSuccessDiagnose(onConnectBean, mStrategy);
                try {
                    ThreadManager.getThreadPollProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DCTracker.getInstance().pushEvent();
                                ConnectManager.getInstance().getDefaultIps();
                                if (mService != null) {
                                    mService.onSessionUpdate(-999999);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    /**
     * 本次连接首次成功时上报连接成功事件
     */
    public void connectSuccessEvent() {
        try {
            if (one_connect_tag != 0) {
                one_connect_tag = 0;
                getVpnConnectManage().onVpnConnected(mStrategy);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates VpnConnectManage on demand, so this never returns null.
     */
    public VpnConnectManage getVpnConnectManage() {
        initConnectManage();
        return vpnConnectManage;
    }

    /**
     * Manual IP switch: records protocol analytics for the current session, tears it down, then
     * uses code -65 with type 3 so the serial-mode branch or the IP step runs. It does nothing
     * without a profile.
     */
    public void switchIpReconnect() {
        if (mConnectData == null) {
            return;
        }
        getVpnConnectManage().protocolAnalytics(getSessionDetail());
        disConnect();
        switchStrategy(-65, 3);
    }

    /**
     * Leaves the foreground and cancels notification 1024, the same id used by startForeground.
     * The manager is nulled, so the next notificationManager call looks it up again. Pending pool
     * work is cancelled; errors are only logged.
     */
    public void stopRunner() {
        try {
            Utils.log(TAG, "stopRunner");
            stopForeground(true);
            if (notificationManager != null) {
                notificationManager.cancel(1024);
                notificationManager = null;
            }
            ThreadManager.getThreadPollProxy().cancle();
        } catch (Exception e) {
            Utils.log(TAG, "stopRunner--Exception" + e.toString());

        }

    }


    /**
     * Final failure path. Its order is: save and read the session record, zero the success tag,
     * report the failure, set the code and tear down. The state service is then told, on a pool
     * thread, to prepare the VIDEO type and receive -999999. Debug builds also show the code in a
     * toast on the main thread.
     */
    public void onConnectFailed(int code) {
        //连接失败回调
        try {
            Utils.log(TAG, "onConnectFailed " + code);
            DiagnosisManager.getInstance().saveFileSessionConnect(getVpnConnectManage().connectSessionWhole(1, code));
            DiagnosisManager.getInstance().readFileSessionConnect(1);
            one_connect_tag = 0;
            getVpnConnectManage().onConnectFailedGa(mStrategy);
            setErrorCode(code);
            disConnect();
            ThreadManager.getThreadPollProxy().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mService != null) {
                            mService.connectPre(VpnType.VIDEO);
                        }
                        if (mService != null) {
                            mService.onSessionUpdate(-999999);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            if (Config.DEBUG) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseConnectService.this, "ConnectFailed errorCode: " + code, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Utils.err(TAG, "Exception:", e);
        }

    }

    /**
     * False when unbound, when the state is anything but CONNECTED, or when the remote call
     * throws.
     */
    public boolean isConnect() {
        try {
            if (mService != null) {
                if (mService.getState() == VpnState.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            Utils.log(TAG, "isConnect   " + e.toString());
        }
        return false;
    }

    /**
     * 查询当前会话详情
     *
     * @return 返回链接数据类对象
     */
    public SessionDetail getSessionDetail() {
        if (getVpnClient() != null) {


            String js = getVpnClient().queryConnect();

            return JsonUtils.parseObject(js, SessionDetail.class);
        }
        return null;
    }

    public void initConnectManage() {
        if (vpnConnectManage == null) {
            vpnConnectManage = new VpnConnectManage();
        }
    }

    //把当前连接的主地址移动到末尾
    public synchronized void moveCurrentIpToEnd() {
        Utils.log(TAG, "move CurrentIp to end", false);
        if (mStrategy == null) {
            return;
        }
        IpBean currentConnectBean = mStrategy.getCurrentConnectBean();

        if (getIpList() != null && currentConnectBean != null && getIpList().contains(currentConnectBean) && getIpList().get(0) != null && getIpList().get(0) == currentConnectBean) {
            getIpList().remove(currentConnectBean);
            currentConnectBean.setFailedTimes(currentConnectBean.getFailedTimes() + 1);
            getIpList().add(currentConnectBean);
            saveIpListToCache();
        } else {
            Utils.log(TAG, "CurrentIp is not in Memory IpList");
        }
    }


    //保存IP列表到缓存
    public synchronized void saveIpListToCache() {
        // Persists the connect IP list through ConnectManager's connect info.
        Utils.log(TAG, "saveIpListToCache ", false);
        ConnectManager.getInstance().getConnectInfo().saveConnectIpList(this);
    }

    public ConnectData getmConnectData() {
        return mConnectData;
    }

    public IConnectStrategy getmStrategy() {
        return mStrategy;
    }

    /**
     * On Android O and later, creates a minimum-importance channel "vpn_channel", titled with the
     * session name when settings provide one, and starts the service in the foreground with id
     * 1024. On earlier versions nothing happens, and errors are swallowed.
     */
    public void notificationManager() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                String id = "vpn_channel";
                String description = "SkyVPN";
                int importance = NotificationManager.IMPORTANCE_MIN;
                VpnSettings settings = UserInfo.getInstance().getSettings();
                if (settings != null && !TextUtils.isEmpty(settings.getSessionName())) {
                    description = settings.getSessionName();
                }
                NotificationChannel mChannel = new NotificationChannel(id, description, importance);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                    startForeground(1024, new NotificationCompat.Builder(this, id).setChannelId(id).setContentTitle(description).setCategory(NotificationCompat.CATEGORY_SERVICE).build());
                }

            }
        } catch (Exception e) {
        }
    }
}
