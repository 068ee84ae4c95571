/*
 * Keeps one process-wide connection state for the VPN client: timing and diagnosis fields, the
 * client ip and, above all, the current list of server ips held in ConnectInfo. A list can come
 * from three paths: the cached default zone list (getDefaultIps fills it, getCacheIps reads it), a
 * fresh network fetch (requestGetIp then adjustIpList), or shared preferences (getSpIps). Each
 * path tags the list with an ipTypeSource value and hands it to saveCurrentIpListSync. That call
 * replaces the current list only when diffList finds the ips differ. It, the list reader and the
 * list-building methods all lock on the singleton, so a save and a read never interleave.
 */
package me.elrania.app.vpn.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.elrania.app.vpn.bean.CachedIps;
import me.elrania.app.vpn.bean.ConnectInfo;
import me.elrania.app.vpn.config.IGetIpMonitor;
import me.elrania.app.vpn.data.DiagnosisBean;
import me.elrania.app.vpn.data.GetVideoIpBean;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.SingleIpBean;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.data.UserParamBean;
import me.elrania.app.vpn.data.VpnType;
import me.elrania.app.vpn.http.HttpUtils;
import me.elrania.app.vpn.logic.VpnStateService;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.NetworkUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VpnStoreUtils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.factory.VpnFactory;

import okhttp3.Call;

/**
 * Its constructor is private, so callers reach the single instance through getInstance.
 */
public class ConnectManager {
    public static final String TAG = "ConnectManager";
    public int ConnectState;
    public ConnectInfo mConnectInfo;

    public boolean needReConnectVpn;
    /**
     * Reset to null by startConnect at the start of each connect attempt.
     */
    public IpBean mTestBean;


    /**
     * Seconds since the epoch, set by startConnect; doConnectTime holds the same moment in
     * milliseconds.
     */
    public long connectTimestamp;
    public long doConnectTime;
    public int netState;

    public VpnType mVpnType;



    public DiagnosisBean getCurrentDiagnoseBean() {
        return CurrentDiagnoseBean;
    }

    public void setCurrentDiagnoseBean(DiagnosisBean currentDiagnoseBean) {
        CurrentDiagnoseBean = currentDiagnoseBean;
    }

    public DiagnosisBean CurrentDiagnoseBean;
    /**
     * State codes 0 disabled, 1 connecting and 2 connected; the third name drops the STATE_ infix
     * the other two use.
     */
    public static final int CONNECT_STATE_DISABLED = 0;
    public static final int CONNECT_STATE_CONNECTING = 1;
    public static final int CONNECT_CONNECTED = 2;

    public SingleIpBean singleIpBean;

    public void setTestBean(IpBean ipBean) {
        this.mTestBean = ipBean;
    }


    public int getConnectState() {
        return ConnectState;
    }

    public boolean isNeedReConnectVpn() {
        return needReConnectVpn;
    }

    public void setNeedReConnectVpn(boolean needReConnectVpn) {
        this.needReConnectVpn = needReConnectVpn;
    }

    public void setConnectTimestamp(long connectTimestamp) {
        this.connectTimestamp = connectTimestamp;
    }

    public void setConnectState(int connectState) {
        ConnectState = connectState;
    }

    public long getDoConnectTime() {
        return doConnectTime;
    }

    public long getConnectTimestamp() {
        return connectTimestamp;
    }

    public void setDoConnectTime(long doConnectTime) {
        this.doConnectTime = doConnectTime;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public float getPing_rtt() {
        return ping_rtt;
    }

    public void setPing_rtt(float ping_rtt) {
        this.ping_rtt = ping_rtt;
    }

    public float ping_rtt;
    /**
     * 24 hours in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, with the L suffix making the
     * final product a long.
     */
    public static final long CONNECT_LIST_EXPIRED_TIME = 1000 * 60 * 60 * 24L;
    public String ClientIp;
    public String netWorkStrs;
    public float pingTime;
    public float totalConnectTime;

    public void setVpnType(VpnType vpnType) {
        this.mVpnType = vpnType;
    }

    public float getPingTime() {
        return pingTime;
    }

    public void setPingTime(float pingTime) {
        this.pingTime = pingTime;
    }

    public float getTotalConnectTime() {
        return totalConnectTime;
    }

    public void setTotalConnectTime(float totalConnectTime) {
        this.totalConnectTime = totalConnectTime;
    }

    public String getClientIp() {
        // An empty or null in-memory value falls back to the client ip stored in shared
        // preferences.
        if (TextUtils.isEmpty(ClientIp)) {
            return SharedPreferencesUtilForVpn.getClientIp(Resources.mApplication);
        }
        return ClientIp;
    }

    public void setClientIp(String clientIp) {
        ClientIp = clientIp;
    }

    public static final int MAX_CONNECTED_TIMES = 0;
    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that creation happen once even across
     * threads.
     */
    public static class ConnectManagerHolder {
        public static final ConnectManager INSTANCE = new ConnectManager();
    }

    private ConnectManager() {
        mConnectInfo = new ConnectInfo();
    }

    public ConnectInfo getConnectInfo() {
        // mConnectInfo is public and can be set to null from outside, so this rebuilds an empty
        // ConnectInfo rather than returning null.
        if (mConnectInfo == null) {
            mConnectInfo = new ConnectInfo();
        }
        return mConnectInfo;
    }

    public static ConnectManager getInstance() {
        return ConnectManagerHolder.INSTANCE;
    }


    /**
     * Default zone lists filled by getDefaultIps and searched by getCacheIps; null until a fetch
     * succeeds.
     */
    public CachedIps ips;



    /**
     * Resets per-attempt data: clears the diagnosis time and bean, stamps the start time twice and
     * drops the test bean.
     */
    public void startConnect() {
        Utils.log(TAG, "startConnect");
        clearDiagnoseTimeInfo();
        setDoConnectTime(System.currentTimeMillis());
        // Same clock reading converted to whole seconds, e.g. 12,345 ms becomes 12 s by integer
        // division.
        setConnectTimestamp(System.currentTimeMillis() / 1000);
        setTestBean(null);
    }

    public void clearDiagnoseTimeInfo() {
        Utils.log(TAG, "clearDiagnoseTimeInfo");
        setTotalConnectTime(0.0f);
        setCurrentDiagnoseBean(null);
    }

    public UserParamBean getUserParamBean() {
        return UserInfo.getInstance().getUserParamBean();
    }

    public IpBean getTestBean() {
        return mTestBean;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }


    /**
     * Fetches the default zone lists on the thread pool and returns at once; errors are only
     * logged, so the caller gets no result signal.
     */
    public void getDefaultIps() {
        Utils.log(TAG, "start getDefaultIps: ");
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.getDefaultIps(new HttpUtils.OkHttpListener() {
                    @Override
                    public void onSuccess(String result, int code) {
                        try {
                            Utils.log(TAG, "getDefaultIps onSuccess ");
                            Utils.log(TAG, "getDefaultIps onSuccess " + result, false);
                            CachedIps cachedIps = JsonUtils.parseObject(result, CachedIps.class);
                            // Only a response with result 1 and at least one zone is kept;
                            // anything else leaves the previous ips and stored JSON untouched.
                            if (cachedIps != null && cachedIps.getZoneList() != null && cachedIps.getZoneList().size() > 0
                                    && cachedIps.getResult() == 1) {
                                ips = cachedIps;
                                // Stores the raw JSON string, not the parsed object, so it can be
                                // parsed again later.
                                VpnStoreUtils.putCacheIpsJson(result);
                            }
                        } catch (Exception e) {
                            Utils.log(TAG, "getDefaultIps Exception " + e.toString(), false);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int code) {
                        Utils.log(TAG, "getDefaultIps onError " + e.toString());
                    }
                });
            }
        });
    }

    /**
     * Looks up the cached zone list matching zone (case-insensitively) and isBasic and makes it
     * the current list; returns true only when a match was found and saved, false on no cache, no
     * match or any exception.
     */
    public synchronized boolean getCacheIps(String ids, String zone, int isBasic) {
        try {
            if (ips == null || ips.getZoneList() == null || ips.getZoneList().size() <= 0) {
                return false;
            }

            List<GetVideoIpBean> IpLists = ips.getZoneList();
            Utils.log(TAG, "getCacheIps init default IpList: " + IpLists, false);
            Utils.log(TAG, "getCacheIps ids : " + ids + " zone: " + zone + " isBasic : " + isBasic);

            GetVideoIpBean  ipBean = null;
            // The loop variable shadows the ips field; inside the loop ips is one zone entry.
            for (GetVideoIpBean ips : IpLists) {
                if (ips.getZone().equalsIgnoreCase(zone) && ips.getIsBasic() == isBasic) {
                    if (!TextUtils.isEmpty(ips.getIds())) {
                        // The matched zone's ids overwrite the user's ids only when non-empty,
                        // before the list is saved.
                        UserInfo.getInstance().getUserParamBean().setIds(ips.getIds());
                    }
                    ipBean = ips;
                    break;
                }
            }

            if (ipBean != null) {
                Utils.log(TAG, "getCacheIps find the zone user want to connect: " + ipBean, false);
                String code = UserInfo.getInstance().getUserParamBean().getIsoCountryCode();
                // Outside "CN" the ip order is shuffled in place on the cached object itself; a
                // null country code throws here and the catch makes the method return false.
                if (!code.equalsIgnoreCase("CN")) {
                    Utils.log(TAG, "user is not cn, shuffle list", false);
                    Collections.shuffle(ipBean.getIps());
                }
                ipBean.isToUpdate = true;
                // Source 4 marks a list taken from the cached defaults.
                ipBean.ipTypeSource = 4;
                ConnectManager.getInstance().saveCurrentIpListSync(ipBean);
                return true;
            }
            return false;
        } catch (Exception e) {
            Utils.log(TAG, "getCacheIps Exception " + e.toString());
        }
        return false;
    }

    /**
     * Runs requestGetIp with no monitor on the thread pool; the synchronized lock covers only
     * submitting the task, not the request.
     */
    public synchronized void getIpAsync() {
        Utils.log(TAG, "start getDefaultIps: ");
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestGetIp(null);
                } catch (Exception e) {
                    Utils.log(TAG, "requestGetIp Exception " + e.toString());
                }
            }
        });
    }

    /**
     * Like the version above, but an exception thrown by requestGetIp itself also reports false to
     * the monitor.
     */
    public  synchronized void getIpAsync(IGetIpMonitor ipMonitor) {
        Utils.log(TAG, "do getIpAsync ipMonitor " + (ipMonitor == null));
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestGetIp(ipMonitor);
                } catch (Exception e) {
                    if (ipMonitor != null) {
                        ipMonitor.resultIps(false);
                    }
                    Utils.log(TAG, "getIpAsync Exception " + e.toString());
                }

            }
        });
    }

    /**
     * Fetches a fresh ip list. A given monitor hears false on a null body, unparsable JSON, a
     * result other than 1, an empty ip list, an exception or an HTTP error. It hears true only
     * from adjustIpList.
     */
    synchronized public void requestGetIp(IGetIpMonitor ipMonitor) {
        DCTracker.getInstance().event("do_get_ip", "get_ip_action", "");

        HttpUtils.getVideoIp(new HttpUtils.OkHttpListener() {
            @Override
            public void onSuccess(String result, int code) {

                try {
                    if(result == null){

                        Utils.log(TAG, "getIp is response is null fail");
                        if (ipMonitor != null) {
                            ipMonitor.resultIps(false);
                        }
                        return;
                    }
                    GetVideoIpBean getVideoIpBean = JsonUtils.parseObject(result, GetVideoIpBean.class);

                    if (getVideoIpBean == null) {
                        if (ipMonitor != null) {
                            ipMonitor.resultIps(false);
                        }
                        Utils.log(TAG, "getIp  bean is null");
                        return;
                    }

                    Utils.log(TAG, "getIp is onSuccess : " + result);
                    Utils.log(TAG, "getIp onSuccess : " + result, false);

                    if (getVideoIpBean.getResult() == 1) {

                        DCTracker.getInstance().event("do_get_ip", "get_ip_success_action", "");

                        // The whole response is stored on ConnectInfo before the ip list is
                        // checked, so even an empty list replaces the previous response.
                        ConnectManager.getInstance().getConnectInfo().setIpResponseBean(getVideoIpBean);

                        if (getVideoIpBean.getIpList() != null && getVideoIpBean.getIpList().size() > 0) {
                            adjustIpList(ipMonitor, getVideoIpBean);
                        } else if (ipMonitor != null) {
                            ipMonitor.resultIps(false);
                        }
                    } else {

                        DCTracker.getInstance().event("do_get_ip", "get_ip_fail_action", "");

                        if (ipMonitor != null) {
                            ipMonitor.resultIps(false);
                        }
                    }

                } catch (Exception e) {

                    if (ipMonitor != null) {
                        ipMonitor.resultIps(false);
                    }

                    DCTracker.getInstance().event("do_get_ip", "get_ip_fail_action", "");

                    Utils.log(TAG, "getIpAsync JsonUtils.parseObject Exception : " + e.toString());
                }

            }

            @Override
            public void onError(Call call, Exception e, int code) {
                Utils.log(TAG, "getIpAsync onError : " + e.toString());
                // Host lookup and tracking errors are swallowed so the monitor below is still told
                // false.
                try {
                    String host = call.request().url().host();
                    if (!NetworkUtils.hasNetwork()) {
                        DCTracker.getInstance().event("do_get_ip", "get_ip_fail_no_network_action", host);
                    } else {
                        DCTracker.getInstance().event("do_get_ip", "get_ip_fail_action", e.toString());
                        DCTracker.getInstance().event("do_get_ip", "get_ip_fail_host_action", host);
                    }

                    Utils.log(TAG, "getIpAsync onError : " + host);
                } catch (Exception e1) {
                    //ignore.
                }

                if (ipMonitor != null) {
                    ipMonitor.resultIps(false);
                }


            }
        });
    }

    /**
     * Puts the ip from ConnectInfo.getMatchedBean for this zone into the fetched list, saves the
     * list and reports true. If that ip is already in the list it is moved to index 1: [A,B,C]
     * with match A becomes [B,A,C], with match B stays [A,B,C]. If absent it is inserted at index
     * 1 when it has succeeded before, otherwise at index 0.
     */
    private synchronized void adjustIpList(IGetIpMonitor ipMonitor, GetVideoIpBean getVideoIpBean) {
        IpBean ip = getConnectInfo().getMatchedBean(VpnStateService.getmApplication(),
                getVideoIpBean.getZone(), getVideoIpBean.getIsBasic());
        if (ip != null) {
            Utils.log(TAG, "getIp connect success Times : " + ip.getSuccessTimes(), false);
            boolean isExist = false;
            IpBean ipBean = null;
            for (IpBean bean : getVideoIpBean.getIps()) {
                if (bean.getIp().equalsIgnoreCase(ip.getIp())) {
                    isExist = true;
                    ipBean = bean;
                    break;
                }
            }
            if (isExist && ipBean != null) {
                Utils.log(TAG, "getIp  find the same Bean as last success bean, change this bean to second"
                        , false);
                // Remove then re-insert; if the list held only this ip it becomes empty, so it is
                // appended and ends up first.
                getVideoIpBean.getIps().remove(ipBean);
                if (getVideoIpBean.getIps().size() > 0) {
                    getVideoIpBean.getIps().add(1, ipBean);
                } else {
                    getVideoIpBean.getIps().add(ipBean);
                }

            } else {
                if (ip.getSuccessTimes() > 0) {
                    Utils.log(TAG, "getIp insert bean to position 1", false);
                    getVideoIpBean.getIps().add(1, ip);
                } else {
                    Utils.log(TAG, "getIp insert bean to position 0", false);
                    getVideoIpBean.getIps().add(0, ip);
                }
            }
        }

        // vType 3 only updates the in-memory current list, tagged source 5; other types also
        // persist the fetch time and the connect list, then tag the bean source 1 after the save
        // calls.
        if (UserInfo.getInstance().getUserParamBean().getvType() == 3) {
            getVideoIpBean.isToUpdate = true;
            getVideoIpBean.ipTypeSource = 5;
            ConnectManager.getInstance().saveCurrentIpListSync(getVideoIpBean);
        } else {
            ConnectManager.getInstance().saveCurrentIpListSync(getVideoIpBean);
            getConnectInfo().saveGetIpTime();
            getConnectInfo().saveConnectIpList(VpnStateService.getmApplication());
            getVideoIpBean.isToUpdate = false;
            getVideoIpBean.ipTypeSource = 1;
        }

        if (ipMonitor != null) {
            ipMonitor.resultIps(true);
        }

        Utils.log(TAG, "getIp final connectList: " + getVideoIpBean + " save to disk & memory", false);
    }

    /**
     * Loads the ip list stored under sp + preferenceIndex, orders it by failed times
     * and makes it the current list.
     */
    public synchronized boolean getSpIps(Context context, String sp, int preferenceIndex) {
        try {
            String ipList = SharedPreferencesUtilForVpn.getStringValue(context, sp + preferenceIndex);
            Utils.log(TAG, "IpList from sp: " + ipList, false);
            if (!TextUtils.isEmpty(ipList)) {
                GetVideoIpBean ipBean = JsonUtils.parseObject(ipList, GetVideoIpBean.class);
                Utils.log(TAG, "ipBean from  sp: " + ipBean, false);
                if (ipBean != null && ipBean.getIps() != null && ipBean.getIps().size() > 0) {
                    Utils.log(TAG, "find ipBean from  file successfully,sort by failed times", false);
                    Collections.sort(ipBean.getIps(), new Comparator<IpBean>() {
                        @Override
                        public int compare(IpBean lhs, IpBean rhs) {
                            // Never returns 0: a bean with equal or more failures sorts after the
                            // other, so fewer failures come first, e.g. failed counts [2,0,1]
                            // become [0,1,2].
                            if (lhs.getFailedTimes() - rhs.getFailedTimes() >= 0) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                    ipBean.isToUpdate = true;
                    // Source 3 marks a list read from shared preferences.
                    ipBean.ipTypeSource = 3;
                    ConnectManager.getInstance().saveCurrentIpListSync(ipBean);
                    return true;
                }
            }
        } catch (Exception e) {
            Utils.log(TAG, "getSpIps Exception " + e.toString());
        }
        return false;
    }

    /**
     * Locks the same monitor as the synchronized methods, so a read cannot see a save half done.
     */
    public GetVideoIpBean getCurrentIpListSync() {
        synchronized (ConnectManager.this) {
            GetVideoIpBean currentIpList = getConnectInfo().getCurrentIpList();
            return currentIpList;
        }

    }

    /**
     * Returns true when the two lists hold the same elements in either order (each contains all of
     * the other), so true means unchanged. It returns false if either list or its ips is null, or
     * on any exception.
     */
    public synchronized boolean diffList(GetVideoIpBean newIPList) {
        try {
        GetVideoIpBean currentIpList = getCurrentIpListSync();
        if (newIPList == null || currentIpList == null || newIPList.getIps() == null || currentIpList.getIps() == null) {
            Utils.log(TAG, "diffList 2  false", false);
            return false;
        }

        // containsAll relies on IpBean equality; duplicates are ignored, so [A,A,B] and [A,B]
        // count as equal.
        if (currentIpList.getIps().containsAll(newIPList.getIps())) {
            if (newIPList.getIps().containsAll(currentIpList.getIps())){
                Utils.log(TAG, "diffListtrue", false);
                return true;
            }

        }
        Utils.log(TAG, "diffList 1  false", false);
            } catch (Exception e) {
            Utils.log(TAG, "diffList Exception 2  false", false);
            Utils.log(TAG, "diffList 2  false", false);

            }
        return false;
    }


    public  void saveCurrentIpListSync(GetVideoIpBean GetVideoIpBean) {
        synchronized (ConnectManager.this) {
            // diffList is also synchronized on this object; Java monitors are reentrant, so the
            // nested lock does not block.
            boolean isDiff = diffList(GetVideoIpBean);
            if (!isDiff) {
                // Only a changed list is rewritten through VpnFactory.getIpsList and stored; an
                // equal list leaves the current one and its source tag as they were.
                GetVideoIpBean.setIps(VpnFactory.getIpsList(GetVideoIpBean.getIps()));
                getConnectInfo().setCurrentIpList(GetVideoIpBean);
            }
        }

    }


}
