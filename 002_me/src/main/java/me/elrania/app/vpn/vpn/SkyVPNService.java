/*
 * Runs a VPN service that connects to one server from a candidate list, retries on failure, and
 * then turns the connection into an Android tunnel interface. Requests arrive through
 * onStartCommand or onRevoke and go into setNextProfile. That wakes a single worker thread in
 * run(), which calls connectServer and doConnect; the VPNClient listener later reports success or
 * failure asynchronously. Connection state and error codes are forwarded to a separately bound
 * IVpnStateService, guarded by mServiceLock. The candidate server list is reordered after each
 * attempt and written back through ConnectManager and the local cache, so later attempts start
 * from the server ranked first.
 */
package me.elrania.app.vpn.vpn;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.vpn.bean.VpnExtraData;
import me.elrania.app.vpn.data.Config;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.GetVideoIpBean;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.data.VpnState;
import me.elrania.app.vpn.data.VpnType;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.manager.DiagnosisManager;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.utils.Utils;

/**
 * Acts as its own Runnable for the worker thread created in onCreate, and as the Handler.Callback
 * for mHandler.
 */
public class SkyVPNService extends VpnService implements Handler.Callback, Runnable {

    private static final String TAG = "SkyVPNService";
    /**
     * Created on the thread that runs onCreate; used only to post the debug toast and the
     * synthetic disconnect callback.
     */
    private Handler mHandler;

    /**
     * Profile from the last start intent; null tells the worker to tear the tunnel down instead of
     * connecting.
     */
    private ConnectData mConnectData;

    /**
     * Server currently being tried or connected; connectServer sets it to the head of the list,
     * and doConnect may replace it with the test bean.
     */
    private IpBean mCurrentConnectBean;

    /**
     * Candidate servers for the current profile, loaded from ConnectManager in setNextProfile; the
     * connect callbacks reorder its ip list and save it.
     */
    private GetVideoIpBean mCurrentList;

    /**
     * Set by setNextProfile and cleared by run(), both under the monitor of this. If several
     * profiles arrive before the worker wakes, only the last one is processed, and only once.
     */
    private volatile boolean mProfileUpdated;

    /**
     * Guards mService, which is null until onServiceConnected and again after
     * onServiceDisconnected; setState and setErrorCode drop their calls while it is null.
     */
    private final Object mServiceLock = new Object();
    private IVpnStateService mService;

    /**
     * Attempt number for the current profile: setNextProfile resets it to 1 and each retried
     * failure increments it, so with MAX_RETRY_TIMES at 3 a profile gets three attempts in total.
     */
    private volatile int retryTimes;
    private static final int MAX_RETRY_TIMES = 3;

    /**
     * Wall-clock start of the current profile's connection, set by run() and used for the
     * whole-second connectTime event.
     */
    private long connectStartTime;
    /**
     * Intent extra key; when true, success and final failure also send reconnect tracking events.
     */
    public static final String IS_RECONNECT = "isReconnect";

    private boolean isReconnect;

    /**
     * Assigned in onCreate to expose the running service statically; getInstance returns null
     * before the first onCreate.
     */
    private static SkyVPNService mInstance;



    public static SkyVPNService getInstance() {
        return mInstance;
    }

    /**
     * A null intent is ignored; otherwise the profile extra, which may itself be null, replaces
     * the current profile, and a null profile makes the worker disconnect.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.log(TAG, "onStartCommand ");
        if (intent != null) {
            ConnectData data = intent.getParcelableExtra("profile");
            isReconnect = intent.getBooleanExtra(IS_RECONNECT, false);
            setNextProfile(data);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        Utils.log(TAG, "onCreate ");
        super.onCreate();
        // The worker thread is only created here; onServiceConnected starts it once the state
        // service is bound.
        mConnectionThread = new Thread(this, "VpnThread");
        if (mHandler == null) {
            mHandler = new Handler(this);
        }
        bindVpnStateService();
        mInstance = this;
    }

    public IpBean getCurrentConnectBean() {
        return mCurrentConnectBean;
    }

    public void setCurrentConnectBean(IpBean mCurrentConnectBean) {
        this.mCurrentConnectBean = mCurrentConnectBean;
    }


    /**
     * Returns false, so no message is consumed here; mHandler is only used for posted Runnables.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Utils.log(TAG, "onServiceDisconnected() name:", name);
            synchronized (mServiceLock) {
                mService = null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Utils.log(TAG, "onServiceConnected() name:", name);
            synchronized (mServiceLock) {
                mService = IVpnStateService.Stub.asInterface(service);
            }

            // The connection thread is started only once the state service is bound, so setState
            // and setErrorCode have a target when the first profile is processed. A later rebind
            // finds it already started.
            if (mConnectionThread == null) {
                mConnectionThread = new Thread();
            }
            // Only a thread in state NEW may be started, so this check avoids
            // IllegalThreadStateException when the service is bound again.
            if (mConnectionThread.getState() == Thread.State.NEW) {
                mConnectionThread.start();
            }
        }
    };

    /**
     * Binds through an implicit intent whose action is the AIDL interface name, limited to this
     * app's package; BIND_AUTO_CREATE creates the state service if it is not running.
     */
    private void bindVpnStateService() {
        Intent intent = new Intent(IVpnStateService.class.getName());
        intent.setPackage(this.getPackageName());
        this.bindService(intent, this.mServiceConnection, BIND_AUTO_CREATE);
    }

    private Thread mConnectionThread;

    /**
     * Stores the profile under the monitor of this, reports CONNECTING and loads the candidate
     * list for a non-null profile, resets the attempt counter and wakes run(). run() holds the
     * same monitor while connectServer runs, so this call waits until the worker's current pass
     * returns.
     */
    private void setNextProfile(ConnectData profile) {
        Utils.log(TAG, "setNextProfile() data:", profile);
        synchronized (this) {
            Utils.log(TAG, "notifyAll");
            this.mConnectData = profile;

            if (profile != null) {
                setState(VpnState.CONNECTING);
                // Fetched synchronously so the list is in place before the worker reads it through
                // getIpList.
                mCurrentList = ConnectManager.getInstance().getCurrentIpListSync();
            } else {
                mCurrentList = null;
            }
            Utils.log(TAG, "setNextProfile() connectList : " + mCurrentList);
            this.mProfileUpdated = true;
            retryTimes = 1;
            this.notifyAll();
        }
    }

    /**
     * Returns the ip list held by mCurrentList, or null when no list is loaded; callers check for
     * null before every use.
     */
    private List<IpBean> getIpList() {
        if (mCurrentList != null) {
            return mCurrentList.getIps();
        }
        return null;
    }

    /**
     * Tunnel descriptor returned by Builder.establish(); closed before a new one is established
     * and in disConnect.
     */
    private ParcelFileDescriptor mInterface;

    /**
     * Worker loop that never exits: each wake-up handles the latest profile, disconnecting for a
     * null profile and otherwise starting an attempt. An exception thrown on this thread during an
     * attempt, such as a NumberFormatException from parsing the user id, ends in disConnect, and
     * the loop waits again.
     */
    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                try {
                    // Wait until setNextProfile() hands over a new profile
                    while (!mProfileUpdated) {
                        this.wait();
                    }

                    // Cleared before acting, so a profile handed over during this attempt is
                    // picked up on the next pass.
                    mProfileUpdated = false;

                    if (mConnectData == null) {
                        disConnect();
                        continue;
                    }

                    connectStartTime = System.currentTimeMillis();
                    connectServer();
                } catch (Exception e) {
                    disConnect();
                }
            }
        }
    }

    /**
     * Forwards the state to the bound state service; with no service bound the state is only
     * logged, and a RemoteException is logged without retry.
     */
    private void setState(VpnState state) {
        Utils.log(TAG, "setState() state:", state);
        synchronized (mServiceLock) {
            if (mService != null) {
                try {
                    mService.setState(state);
                } catch (RemoteException e) {
                    Utils.err(TAG, "RemoteException:", e);
                }
            }
        }
    }

    /**
     * Stores the total connect time in seconds, measured from ConnectManager's doConnect
     * timestamp; a timestamp 2500 ms ago gives 2.5, and a zero timestamp leaves the previous
     * total. The success diagnosis starts only when the current server has an ip.
     */
    private void startSuccessDiagnose(String clientIp) {
        Utils.log(TAG, "startSuccessDiagnose");

        if (ConnectManager.getInstance().getDoConnectTime() != 0) {
            float time = (System.currentTimeMillis() - ConnectManager.getInstance().getDoConnectTime()) / 1000.0f;
            ConnectManager.getInstance().setTotalConnectTime(time);
        }

        if (mCurrentConnectBean != null && mCurrentConnectBean.getIp() != null) {
            DiagnosisManager.getInstance().startSuccessDiagnose(ConnectManager.getInstance().getTotalConnectTime(),
                    mCurrentConnectBean.getIp(), clientIp);
        }

    }

    /**
     * Same delivery rules as setState: dropped when unbound, and a RemoteException is logged.
     */
    private void setErrorCode(int error) {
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
     * Created lazily by connectServer and reused for every attempt; doConnect installs a new
     * listener each time.
     */
    VPNClient vpnClient;


    /**
     * Runs on the worker thread for a new profile and again from onDisconnect for a retry. On a
     * retry it finds the failed server already moved to the tail of the list.
     */
    private void connectServer() {
        Utils.log(TAG, "connectServer " + mConnectData + " ConnectList: " + mCurrentList);

        if (vpnClient == null) {
            vpnClient = new VPNClient();
        }

        // get cur IpBean
        if (getIpList() != null && getIpList().size() > 0) {
            // Index 0 is the best-ranked server, because success moves a server to the front and
            // failure moves it to the back.
            mCurrentConnectBean = getIpList().get(0);
            doConnect();
            return;
        }

        // An empty or missing list is reported as -8006 with the VPN disabled, after
        // connectPre(VIDEO) is requested from a bound state service.
        try {
            if (mService != null) {
                mService.connectPre(VpnType.VIDEO);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        setErrorCode(-8006);
        setState(VpnState.DISABLED);
    }

    /**
     * Called when the system revokes the VPN permission, for example when another VPN app is
     * started; the null profile makes the worker disconnect and close the tunnel.
     */
    @Override
    public void onRevoke() {
        Utils.log(TAG, "onRevoke");
        super.onRevoke();
        DCTracker.getInstance().sendEvent("vpn_exception", "revoke", null, 0);
        setNextProfile(null);
    }

    /**
     * Installs fresh callbacks on vpnClient, then asks it to open sockets to the chosen server;
     * the outcome arrives later through onConnect or onDisconnect. A test bean from ConnectManager
     * overrides the list choice and turns off retries.
     */
    private void doConnect() {
        Utils.log(TAG, "connectBean : " + mCurrentConnectBean);
        if (ConnectManager.getInstance().getTestBean() != null) {
            Utils.log(TAG, "user test mode");
            mCurrentConnectBean = ConnectManager.getInstance().getTestBean();
        }

        vpnClient.setVpnClientListener(new VPNClient.vpnClientListener() {

            @Override
            public void onPacketReceived(byte[] packet, int length) {
            }

            @Override
            public void onDisconnect(final int errorCode, final String reason) {
                Utils.log(TAG, "onDisconnect errorCode : " + errorCode + " errorReason : " + reason);
                try {

                    DCTracker.getInstance().sendEvent("onDisconnectErrorCode", errorCode + "", reason, 0);

                    if (mCurrentConnectBean != null) {
                        DCTracker.getInstance().sendEvent("connectFailed" + getGAsuffixForConnect(), mCurrentConnectBean.getIp(), UserInfo.getInstance().getIspInfo(), 0);
                    } else {
                        DCTracker.getInstance().sendEvent("connectFailed" + getGAsuffixForConnect(), null, UserInfo.getInstance().getIspInfo(), 0);
                    }

                    if (mService == null || mService.getState().equals(VpnState.CONNECTING)) {
                        // In test mode the fixed server's failure is reported as -8001 and there
                        // is no retry.
                        if (ConnectManager.getInstance().getTestBean() != null) {
                            setErrorCode(-8001);
                            setState(VpnState.DISABLED);
                            return;
                        }

                        Utils.log(TAG, "connectFailed , this is " + retryTimes + " try failed connectList before: " + String.valueOf(getIpList()));
                        if (getIpList() != null) {
                            // Rotates the failed server to the tail with a raised failure count
                            // and persists the new order. For example, [A, B, C] with A failing
                            // becomes [B, C, A], so the retry's connectServer picks B.
                            if (mCurrentConnectBean != null && getIpList().contains(mCurrentConnectBean)) {
                                getIpList().remove(mCurrentConnectBean);
                                mCurrentConnectBean.setFailedTimes(mCurrentConnectBean.getFailedTimes() + 1);
                                getIpList().add(mCurrentConnectBean);
                                Utils.log(TAG, "now connect List is : " + String.valueOf(getIpList()));
                                saveIpListToCache();
                            }
                        }

                        // With retryTimes reset to 1 per profile, attempt 1 failing makes it 2 and
                        // retries, and attempt 2 failing makes it 3 and retries. After attempt 3
                        // the check 3 < 3 is false, so the code gives up.
                        if (retryTimes < MAX_RETRY_TIMES) {
                            Utils.log(TAG, "this is " + retryTimes + "connect");
                            Utils.log(TAG, "start failed diagnose");
                            String ip = null;
                            if (mCurrentConnectBean != null) {
                                ip = mCurrentConnectBean.getIp();
                            }

                            DiagnosisManager.getInstance().startDiagnose(errorCode + "", ip);
                            retryTimes++;
                            // update UI
                            if (mService != null) {
                                mService.onIpChanged();
                            }
                            // The retry goes straight to connectServer instead of through
                            // setNextProfile, so the attempt counter is not reset.
                            connectServer();

                        } else {
                            Utils.log(TAG, "retryTimes is : " + retryTimes + ",all failed, do not try again, do getIp ");
                            // After the last attempt the state service is asked, through
                            // connectPre(VIDEO), to prepare a fresh server list before the tunnel
                            // is torn down.
                            if (mService != null) {
                                mService.connectPre(VpnType.VIDEO);
                            }

                            if (Config.DEBUG) {
                                // Posted to mHandler so the toast is shown on the thread that
                                // created the handler in onCreate.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SkyVPNService.this, "ConnectFailed errorCode: " + errorCode, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            DCTracker.getInstance().sendEvent("connectFailed" + getGAsuffixForConnect(), "connectEnded", UserInfo.getInstance().getIspInfo(), 0);

                            if (isReconnect) {
                                DCTracker.getInstance().sendEvent("connectInfo", "reconnectFailed", null, 0);
                            }

                            // The last failure's code is reported before disConnect sets the state
                            // to DISABLED.
                            setErrorCode(errorCode);
                            disConnect();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnect(int code, long publicXipAddr, String publicIpv4Addr, String privateIpv4Addr,
                                  long clientCookie, String extraInfoInJsonFormat) {
                Utils.log(TAG, "onConnect, result: " + code + " , publicXipAddress," + publicXipAddr + " publicIpv4Address  " + publicIpv4Addr +
                        " , privateIpv4Address " + privateIpv4Addr + ", clientCookie " + clientCookie + " , extraJsonInfo " + extraInfoInJsonFormat);

                DCTracker.getInstance().sendEvent("onConnectCode", code + "", null, 0);

                if (code != 0) {
                    if (vpnClient != null) {
                        vpnClient.disconnect(0, "occur error");
                    }
                } else {
                    // Whole seconds by integer division; 4700 ms since connectStartTime gives 4.
                    long duration = (System.currentTimeMillis() - connectStartTime) / 1000;
                    DCTracker.getInstance().sendEvent("connectTimes" + getGAsuffixForConnect(), UserInfo.getInstance().getIspInfo(), retryTimes + "", retryTimes);
                    DCTracker.getInstance().sendEvent("connectTime" + getGAsuffixForConnect(), UserInfo.getInstance().getIspInfo(), duration + "", duration);

                    if (mCurrentConnectBean != null) {
                        DCTracker.getInstance().sendEvent("connectSuccess" + getGAsuffixForConnect(), mCurrentConnectBean.getIp(), UserInfo.getInstance().getIspInfo(), 0);
                    }
                    DCTracker.getInstance().sendEvent("connectSuccess" + getGAsuffixForConnect(), "connectEnded", UserInfo.getInstance().getIspInfo(), 0);

                    if (isReconnect) {
                        DCTracker.getInstance().sendEvent("connectInfo", "reconnectSuccess", null, 0);
                    }

                    try {

                        VpnExtraData extraData = null;

                        if (!TextUtils.isEmpty(extraInfoInJsonFormat)) {
                            extraData = JsonUtils.parseObject(extraInfoInJsonFormat, VpnExtraData.class);
                        }
                        Utils.log(TAG, "extraInfo : " + extraData);

                        // Default MTU of 1360, unless the extra data carries a parseable MTU
                        // string; a null or non-numeric value keeps the default.
                        int mtu = 1360;
                        if (extraData != null) {
                            try {
                                mtu = Integer.parseInt(extraData.getMTU());
                            } catch (Exception e) {
                                // keep the default MTU
                            }
                        }
                        Builder builder = new Builder();
                        builder.setMtu(mtu);
                        builder.addRoute("0.0.0.0", 0);
                        builder.addDnsServer("8.8.8.8");
                        // Client address assigned by the server; an invalid address string makes
                        // the builder throw, which ends in the outer catch and disConnect.
                        builder.addAddress(privateIpv4Addr, 0);

                        // On a reconnect the old descriptor is closed first, so only one tunnel
                        // descriptor is held at a time.
                        if (mInterface != null) {
                            try {
                                mInterface.close();
                            } catch (IOException e) {
                                Utils.log(TAG, "connect vpn error : " + e.toString());
                                e.printStackTrace();
                            }
                        }

                        Utils.log(TAG, "server connect success, prepare to start vpn");
                        // The session name comes from user settings when it is set, else SkyVPN;
                        // the system shows it in its VPN dialogs and notifications.
                        if (UserInfo.getInstance().getSettings() != null) {
                            if (!TextUtils.isEmpty(UserInfo.getInstance().getSettings().getSessionName())) {
                                mInterface = builder.setSession(UserInfo.getInstance().getSettings().getSessionName()).establish();
                            } else {
                                mInterface = builder.setSession("SkyVPN").establish();
                            }
                        } else {
                            mInterface = builder.setSession("SkyVPN").establish();
                        }

                        // establish() returns null when the app is not prepared for VPN or the
                        // permission was revoked; that case is reported as -8002.
                        if (mInterface == null) {
                            setErrorCode(-8002);
                            disConnect();
                            return;
                        } else {
                            // Hands the tunnel descriptor to the client; disConnect later resets
                            // it to 0.
                            vpnClient.setFileDescription(mInterface.getFd());
                        }

                        startSuccessDiagnose(publicIpv4Addr);
                        ConnectManager.getInstance().setClientIp(publicIpv4Addr);

                        SharedPreferencesUtilForVpn.setClientIp(SkyVPNService.this, publicIpv4Addr);
                        setState(VpnState.CONNECTED);

                        // The connected server is taken out of the list; the branches below decide
                        // whether and where it goes back.
                        if (getIpList() != null && getIpList().contains(mCurrentConnectBean)) {
                            Utils.log(TAG, "remove ip from list, nowList: " + String.valueOf(getIpList()));
                            getIpList().remove(mCurrentConnectBean);
                        }

                        if (extraData != null) {
                            Utils.log(TAG, "VpnExtraData : " + extraData);
                            Utils.log(TAG, "MemoryList before: " + String.valueOf(getIpList()));
                            // err_code -60 and -59 each handle the server differently, any other
                            // nonzero code leaves it out of the list, and 0 puts it back at the
                            // front.
                            if (extraData != null && extraData.getErr_code() != 0) {
                                switch (extraData.getErr_code()) {
                                    case -60:
                                        Utils.log(TAG, "receive -60, remove ip from memory");
                                        // For -60 the server is added back only long enough for
                                        // saveIpListToCache to persist it with a raised success
                                        // count; it is then removed again, and ConnectManager
                                        // receives the list without it.
                                        if (getIpList() != null && mCurrentConnectBean != null) {
                                            mCurrentConnectBean.setSuccessTimes(mCurrentConnectBean.getSuccessTimes() + 1);
                                            getIpList().add(mCurrentConnectBean);
                                            saveIpListToCache();
                                            getIpList().remove(mCurrentConnectBean);

                                            if (mCurrentList != null) {
                                                ConnectManager.getInstance().saveCurrentIpListSync(mCurrentList);
                                            }

                                            Utils.log(TAG, "MemoryList after: " + String.valueOf(getIpList()));
                                        }
                                        break;
                                    case -59:
                                        // For -59 the list without the server is saved, and the
                                        // cached list for the same zone and tier is replaced by
                                        // it, so the server leaves both memory and file.
                                        Utils.log(TAG, "receive -59, remove ip from memory & file");
                                        saveIpListToCache();
                                        removeFromLocalCache();
                                        break;
                                }
                            } else {
                                // For 0 the server's success count rises and it moves to the
                                // front, so connectServer picks it first next time; it is also
                                // stored as the last connected server, with the list's zone and
                                // basic flag. This branch runs only when extra data was parsed, so
                                // without extra JSON the server stays out of the list.
                                int successTimes = mCurrentConnectBean.getSuccessTimes() + 1;
                                mCurrentConnectBean.setSuccessTimes(successTimes);
                                if (getIpList() != null) {
                                    getIpList().add(0, mCurrentConnectBean);
                                    saveIpListToCache();
                                    mCurrentConnectBean.setBasic(mCurrentList.getIsBasic());
                                    mCurrentConnectBean.setZone(mCurrentList.getZone());
                                    ConnectManager.getInstance().getConnectInfo().setLastConnectedIpBean(SkyVPNService.this, mCurrentConnectBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        disConnect();
                    }
                    Utils.log(TAG, "vpn establish success");

                    //start another thread to read tunnel
                    mReadThread = new Thread() {
                        @Override
                        public void run() {
                            Utils.log(TAG, "begin handle read tunnel data");
                            // Blocks for as long as the client keeps handling tunnel data; when it
                            // returns, the thread clears its own field.
                            vpnClient.handleReadTunnel();
                            Utils.log(TAG, "end handle read tunnel data");
                            mReadThread = null;
                        }
                    };
                    mReadThread.start();
                }
            }

            @Override
            public void onSessionUpdate(String deviceId, String sessionId, long total_balance_KB,
                                        int session_duration_seconds, int session_out_traffic_KB, int session_in_traffic_KB,
                                        int session_out_speed_KBS, int session_in_speed_KBS, int max_session_duration_seconds,
                                        int max_session_inout_traffic_KB, int max_session_upspeed, int max_session_downspeed,
                                        int limit_speed_code, int alert_msg_code) {
                Utils.log(TAG, "onSessionUpdate deviceId: " + deviceId + " sessionId: " + sessionId + " total_balance_KB: " +
                        total_balance_KB + " session_duration_seconds: " + session_duration_seconds + " session_out_traffic_KB: " + session_out_traffic_KB + " session_in_traffic_KB: " +
                        session_in_traffic_KB + " session_out_speed_KBS : " + session_out_speed_KBS + " session_in_speed_KBS : " + session_in_speed_KBS + " max_session_duration_seconds : " + max_session_duration_seconds +
                        " max_session_inout_traffic_KB: " + max_session_inout_traffic_KB + " max_session_upspeed: " + max_session_upspeed + " max_session_downspeed: " + max_session_downspeed +
                        " limit_speed_code: " + limit_speed_code + " alert_msg_code: " + alert_msg_code);
                Utils.log(TAG, "onSessionUpdate : " + alert_msg_code);
                try {
                    mService.onSessionUpdate(alert_msg_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Socket descriptors opened by the client; the list stays empty when there is no profile,
        // which leads to the failure path below.
        List<Integer> list = new ArrayList<>();

        if (mConnectData != null) {
            // New users get an extra checkConnect event, split by whether UserInfo reports a new
            // ip.
            if (UserInfo.getInstance().isNewUser()) {
                String ispInfo = UserInfo.getInstance().getIspInfo();
                if (UserInfo.getInstance().isHasNewIp()) {
                    DCTracker.getInstance().sendEvent("checkConnect", "connect_with_new_ip", ispInfo, 0);
                } else {
                    DCTracker.getInstance().sendEvent("checkConnect", "connect_without_new_ip", ispInfo, 0);
                }

            }

            // Long.parseLong throws for a missing or non-numeric user id; the user params travel
            // as a JSON string.
            list = vpnClient.connect(mCurrentConnectBean.getIp(), mCurrentConnectBean.getTcpPorts(),
                    mCurrentConnectBean.getUdpPorts(), mCurrentConnectBean.getSslPorts(), mCurrentConnectBean.getTlsPorts(), mCurrentConnectBean.getIcmpPorts(),
                    mCurrentConnectBean.getHttpPorts(), mCurrentConnectBean.getHttpsPorts(), mCurrentConnectBean.getTdnsPorts(), mCurrentConnectBean.getDnsPorts(),
                    Long.parseLong(mConnectData.getUserId()), mConnectData.getDeviceId(),
                    mConnectData.getToken(), JsonUtils.Object2Json(UserInfo.getInstance().getParams()));
        }


        if (list != null && list.size() > 0) {
            for (Integer fd : list) {
                Utils.log(TAG, "server connect success, protect socket : " + fd);
                protect(fd);
            }
        } else {
            Utils.log(TAG, "doConnect can't create any socket pos a disconnect notification");

            // With no socket opened, the failure is reported as code -1 through
            // vpnClient.onDisconnect. Posting it to mHandler runs it later on the handler's
            // thread, not inside this call.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    vpnClient.onDisconnect(-1, "create connection failed");
                }
            });
        }
    }

    /**
     * Tunnel reader thread started by onConnect; it sets this field back to null when its read
     * loop returns.
     */
    private Thread mReadThread;

    /**
     * Builds the tracking event suffix: a new basic user gives _New_Basic, and an existing user
     * whose isBasic is not 1 gives _Premium.
     */
    private String getGAsuffixForConnect() {
        StringBuilder builder = new StringBuilder();

        if (UserInfo.getInstance().isNewUser()) {
            builder.append("_New");
        }

        if (UserInfo.getInstance().getUserParamBean().getIsBasic() == 1) {
            builder.append("_Basic");
        } else {
            builder.append("_Premium");
        }

        return builder.toString();
    }

    /**
     * Replaces the first cached list that matches both zone (ignoring case) and basic flag with
     * mCurrentList, appended at the end. It then writes the whole cache as JSON to the debug or
     * release preference. Nothing is written when the cache is empty, no list is loaded, or no
     * zone matches.
     */
    private void removeFromLocalCache() {
        Utils.log(TAG, "removeFromLocalCache");
        List<GetVideoIpBean> cacheIpList = UserInfo.getInstance().getLocalCacheList();
        if (cacheIpList != null && cacheIpList.size() > 0 && mCurrentList != null) {
            GetVideoIpBean preRemove = null;
            for (GetVideoIpBean ip : cacheIpList) {
                if (ip.getZone().equalsIgnoreCase(mCurrentList.getZone()) && ip.getIsBasic() == mCurrentList.getIsBasic()) {
                    preRemove = ip;
                    break;
                }
            }
            if (preRemove != null) {
                Utils.log(TAG, "find the zone, replace ipList");
                cacheIpList.remove(preRemove);
                cacheIpList.add(mCurrentList);
                String finalList = JsonUtils.Object2Json(cacheIpList);
                Utils.log(TAG, "finalList str: " + finalList);
                if (Config.DEBUG) {
                    SharedPreferencesUtilForVpn.setCachedIpListDebug(this, finalList);
                } else {
                    SharedPreferencesUtilForVpn.setCachedIpList(this, finalList);
                }

            } else {
                Utils.log(TAG, "has not find the zone");
            }
        }

    }

    /**
     * Pushes mCurrentList to ConnectManager, then has the connect info persist it; a null list
     * writes nothing.
     */
    private void saveIpListToCache() {
        Utils.log(TAG, "saveIpListToCache ");
        if (mCurrentList != null) {
            ConnectManager.getInstance().saveCurrentIpListSync(mCurrentList);
            ConnectManager.getInstance().getConnectInfo().saveConnectIpList(this);
        }
    }

    /**
     * Disconnect the connection and close the tunnel interface
     */
    private void disConnect() {
        Utils.log(TAG, "disConnect");
        // DISABLED is reported before any teardown step, so the state service is updated even if
        // closing the descriptor fails.
        setState(VpnState.DISABLED);
        if (vpnClient != null) {
            vpnClient.disconnect(0, "occur error");
            // The client's descriptor is reset to 0 before the tunnel descriptor itself is closed
            // below.
            vpnClient.setFileDescription(0);
        }

        try {
            if (mInterface != null) {
                mInterface.close();
                // Nulled so that a later onConnect or disConnect does not close the same
                // descriptor again.
                mInterface = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
