/*
 * Connects through one server IP at a time, trying protocols one by one. For the head of
 * BaseConnectService's IP list it builds one ConnectBean per protocol and port, using an ordered
 * protocol list, and tries them in turn on a worker thread. Each disconnect moves protocolIndex
 * forward. When every protocol for an IP has failed, that IP is moved to the tail with its failure
 * count raised, and switchIpTimes counts the IPs used up. Once it reaches the list size, both
 * counters reset and the server list is fetched again. The protocol that last connected is cached
 * per network type and moved to the front when the list is rebuilt.
 */
package me.elrania.app.vpn.vpn.proxy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.elrania.app.vpn.bean.ConnectBean;
import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.bean.VpnExtraData;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.manager.DiagnosisManager;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.NetworkUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.VPNClient;
import me.elrania.app.vpn.vpn.config.IConnectMonitor;
import me.elrania.app.vpn.vpn.config.VpnConfig;
import me.elrania.app.vpn.vpn.factory.VpnFactory;

public class SyncConnectStrategy implements IConnectStrategy, VpnConfig {
    public static final String TAG = "SyncConnectStrategy";
    /**
     * Candidates for the current IP, in try order, indexed by protocolIndex; it is cleared
     * whenever the protocols run out so vpnConnect rebuilds it for the new head IP.
     */
    public List<ConnectBean> mProtocolList;
    public IpBean mCurrentConnectBean;
    public String currentProtocol;
    /**
     * Full protocol order built once in the constructor; the shown code never changes it
     * afterwards.
     */
    public List<String> orderList;
    /**
     * Scratch list of known protocols missing from the configured order, appended to orderList.
     */
    public List<String> tempProList;
    /**
     * One shared list, cleared and refilled with the socket descriptor of the latest attempt by
     * the worker thread.
     */
    public List<Integer> socketList;
    public int protocolIndex;
    public int switchIpTimes;
    /**
     * Default order, replaced by the user's configured order when initSortList finds one.
     */
    public String protocolOrder = "ssl1,ssl2,ssl,xtcp,http,dns,xudp";

    /**
     * connectMode 1 reads the serial protocol order from the user parameters; any other value
     * reads the plain protocol order.
     */
    public SyncConnectStrategy(int connectMode) {
        Utils.log(TAG, "SyncConnectStrategy is start");
        protocolIndex = 0;
        switchIpTimes = 0;
        initSortList(connectMode);
    }


    @Override
    public IpBean getCurrentConnectBean() {
        return mCurrentConnectBean;
    }


    @Override
    public boolean isChangeIPs() {
        Utils.log(TAG, "connectFailed , this is  "
                + switchIpTimes + " BaseConnectService.getInstance().getIpList().size() " + BaseConnectService.getInstance().getIpList().size());
        // switchIpTimes counts IPs whose protocols have all failed. With 3 IPs, this is true after
        // the first and second are used up, and false once the third makes it 3.
        if (switchIpTimes < BaseConnectService.getInstance().getIpList().size()) {
            return true;
        }else
            return false;
    }

    /***
     * need to switch protocol then return true
     * else return false;
     */
    @Override
    public synchronized boolean onVpnSwitchAgreement() {
        Utils.log("BaseConnectService", "onVpnSwitchAgreement : ");
        // Advancing is only possible while a next entry exists. With 4 candidates the index moves
        // 0→1→2→3; at 3, (3+1)<4 fails and the else branch rotates the IP.
        if (mProtocolList != null && (protocolIndex + 1) < mProtocolList.size()) {
            protocolIndex++;
            return true;
        } else {
            // Emptying the list makes the validity check in vpnConnect fail, so the next connect
            // rebuilds the candidates from the new head IP.
            initProtocolList();
            protocolIndex = 0;
            if (BaseConnectService.getInstance().getIpList() != null && mCurrentConnectBean != null) {
                // The IP is rotated only when the current bean is that same object at the head of
                // the list. Moving it to the tail makes get(0) return a different IP next time,
                // and the new order is saved to the cache.
                if (BaseConnectService.getInstance().getIpList().contains(mCurrentConnectBean) && BaseConnectService.getInstance().getIpList().get(0) != null
                        && BaseConnectService.getInstance().getIpList().get(0) == mCurrentConnectBean) {
                    BaseConnectService.getInstance().getIpList().remove(mCurrentConnectBean);
                    mCurrentConnectBean.setFailedTimes(mCurrentConnectBean.getFailedTimes() + 1);
                    BaseConnectService.getInstance().getIpList().add(mCurrentConnectBean);
                    Utils.log(TAG, "now connect List is : " + BaseConnectService.getInstance().getIpList());
                    BaseConnectService.getInstance().saveIpListToCache();
                } else {
                    Utils.log(TAG, "now connect List not is : ");
                }
            } else {
                Utils.log(TAG, "now connect List not is : ");
            }

            Utils.log("BaseConnectService", "OnVpnDisconnect"
                    + BaseConnectService.getInstance().getIpList() + "protocolIndex" + protocolIndex);
            // Counted even when no rotation took place; isChangeIPs compares this against the list
            // size.
            switchIpTimes++;
            return false;
        }
    }

    @Override
    public void vpnConnectSuccess(OnConnectBean onConnectBean) {
        Utils.log(TAG, "OnVPNConnect : ");
        VpnExtraData vpnExtraData = null;
        if (!TextUtils.isEmpty(onConnectBean.getExtraJsonInfo()))
            vpnExtraData = JsonUtils.parseObject(onConnectBean.getExtraJsonInfo(), VpnExtraData.class);

        setProtocolCache();
        me.elrania.app.vpn.vpn.BaseConnectService.getInstance().onConnectCommon(vpnExtraData);
        if (me.elrania.app.vpn.vpn.BaseConnectService.getInstance().isConnect())
            DiagnosisManager.getInstance().startSessionCheck();
    }

    @Override
    public synchronized void vpnDisconnect(int errorCode, String disconnectTime) {
        // This call changes state: it raises protocolIndex or rotates the IP, clears the
        // candidates and raises switchIpTimes, so isChangeIPs below already sees the new count.
        if (onVpnSwitchAgreement()) {
            BaseConnectService.getInstance().resetVpn();
            BaseConnectService.getInstance().connectServer();

        } else {

            BaseConnectService.getInstance().resetVpn();
            if (isChangeIPs()) {
                Utils.log("BaseConnectService", "start failed diagnose");
                String failedIp = null;
                if (mCurrentConnectBean != null) {
                    failedIp = mCurrentConnectBean.getIp();
                }
                Utils.log("BaseConnectService", " failedIp OnVpnDisconnect " + failedIp);
                // The diagnostics get the IP that just failed, read before onIpChanged and the
                // reconnect replace mCurrentConnectBean.
                DiagnosisManager.getInstance().startFailDiagnose(errorCode, failedIp);
                DiagnosisManager.getInstance().protocolDiagnose(disconnectTime);
                BaseConnectService.getInstance().onIpChanged();
                protocolIndex = 0;
                BaseConnectService.getInstance().connectServer();
            }else {
                // Both counters go back to zero so the IP list that comes from the retry starts
                // from its first IP and first protocol.
                initSyncDataTimes();
                BaseConnectService.getInstance().retryGetConnectServer(errorCode);
            }
        }
    }

    @Override
    public void vpnReset(String disconnectTime) {

    }

    @Override
    public synchronized List<Integer> vpnConnect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, IConnectMonitor connectMonitor) {
        Utils.log("BaseConnectService", "VpnConnect--start--protocolIndex-- " + protocolIndex + "  -- switchIpTimes --  " + switchIpTimes);
        if (BaseConnectService.getInstance().getIpList() == null || BaseConnectService.getInstance().getIpList().size() <= 0) {
            if (connectMonitor != null)
                connectMonitor.connectSingle(null, 0);
            Utils.log("BaseConnectService", "VpnConnect--IpList ---- null========================= ");
            return null;
        }
        // Reuse the candidates while protocolIndex points to a real entry; otherwise rebuild them
        // for the IP now at the head of the list.
        if (mProtocolList != null && mProtocolList.size() > 0 && protocolIndex < mProtocolList.size() && mProtocolList.get(protocolIndex) != null) {
        } else {
            initProtocolList();
            protocolIndex = 0;
            // This always takes the head, which is the next untried IP once onVpnSwitchAgreement
            // has moved the failed one to the tail.
            mCurrentConnectBean = BaseConnectService.getInstance().getIpList().get(0);
            Utils.log(TAG, "VpnConnect--IpBean---  " + mCurrentConnectBean);
            if (mCurrentConnectBean == null || orderList == null || orderList.size() <= 0) {
                Utils.log("BaseConnectService", "VpnConnect--IpList ---- null========================= " + orderList + "mCurrentConnectBean " + mCurrentConnectBean);
                if (connectMonitor != null)
                    connectMonitor.connectSingle(null, 0);
                return null;
            }

            // The candidates are built from orderList first, then checkProtocol may move the
            // cached protocol to the front.
            setProLists(orderList);
            checkProtocol();
        }
        return connect(vpnClient, mConnectData, currentTag, connectMonitor);

    }

    @NonNull
    private List<Integer> connect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, IConnectMonitor connectMonitor) {
        ConnectBean bean = mProtocolList.get(protocolIndex);
        currentProtocol = bean.getProtocol();
        Utils.log("BaseConnectService", "ConnectBean :  " + bean);

        toConnect(vpnClient, bean, mConnectData, currentTag, connectMonitor);
        return socketList;
    }

    /**
     * Runs on the thread pool. Any exception, including a non-numeric user id in Long.parseLong,
     * is reported as connectSingle(null, 0). On success socketList is cleared first, so it holds
     * only this attempt's descriptor.
     */
    public void toConnect(VPNClient vpnClient, final ConnectBean connectBean, final ConnectData mConnectData, final int currentTag, final IConnectMonitor connectMonitor) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int socketFD = vpnClient.connectSingle(connectBean.getIp(), connectBean.getPort(), connectBean.getProtocol(),
                            Long.parseLong(mConnectData.getUserId()), mConnectData.getDeviceId(), mConnectData.getToken(), JsonUtils.Object2Json(UserInfo.getInstance().getParams()), currentTag);
                    initSocketList();
                    socketList.add(socketFD);
                    if (connectMonitor != null)
                        connectMonitor.connectSingle(socketList, currentTag);
                    me.elrania.app.vpn.vpn.BaseConnectService.getInstance().setIpLogSource();
                } catch (Exception e) {
                    if (connectMonitor != null)
                        connectMonitor.connectSingle(null, 0);
                }
            }
        });
    }

    /**
     * Only applies when there are at least two candidates and a protocol is cached for the current
     * network; otherwise the order from setProLists is kept.
     */
    private void checkProtocol() {
        String cachedProtocl = getProtocolCache();

        if (mProtocolList != null && mProtocolList.size() >= 2) {
            if (TextUtils.isEmpty(cachedProtocl)) {

            } else {
                // move the protocol cached for the current network to the front
                for (int i = 0; i < mProtocolList.size(); i++) {
                    if (mProtocolList.get(i).getProtocol().equalsIgnoreCase(cachedProtocl)) {
                        // List.set returns the element it replaced, so the nested call swaps
                        // entries 0 and i. For example, [ssl1, ssl2, xtcp] with xtcp cached
                        // becomes [xtcp, ssl2, ssl1]. Only the first match moves.
                        mProtocolList.set(0, mProtocolList.set(i, mProtocolList.get(0)));
                        break;
                    }
                }
            }
        } else {
            Utils.log(TAG, "protocolList is null or less than 2");
        }

    }

    public int getSwitchIpTimes() {
        return switchIpTimes;
    }

    /**
     * Resets both counters together so the next round starts from the first IP and first protocol.
     */
    public void initSyncDataTimes() {
        protocolIndex = 0;
        switchIpTimes = 0;
    }

    public void setProtocolCache() {
        // The cache key is the current network description, so each network type keeps its own
        // winning protocol.
        String currentNet = NetworkUtils.getNetWorkStr(Resources.mApplication);
        Utils.log(TAG, "save protocol key: " + currentNet + " protocol: " + currentProtocol);
        SharedPreferencesUtilForVpn.setCachedProtocol(Resources.mApplication, currentNet, currentProtocol);
    }

    public String getProtocolCache() {
        String currentNet = NetworkUtils.getNetWorkStr(Resources.mApplication);
        Utils.log(TAG, "currentNet: " + currentNet);
        return SharedPreferencesUtilForVpn.getCachedProtocl(Resources.mApplication, currentNet);
    }

    /**
     * VpnFactory.getProBeans may return several ports for one protocol name. Each port becomes its
     * own ConnectBean with the current IP, appended in orderList order, so one name can take
     * several consecutive slots.
     */
    public void setProLists(List<String> strProtocls) {
        if (strProtocls != null && strProtocls.size() > 0) {
            for (String protocolStr : strProtocls) {
                if (!TextUtils.isEmpty(protocolStr)) {
                    int[] arry = VpnFactory.getProBeans(protocolStr.trim(), mCurrentConnectBean);
                    if (arry != null && arry.length > 0) {
                        for (int i : arry) {
                            mProtocolList.add(new ConnectBean(mCurrentConnectBean.getIp(), VPNUtils.getProtocolStr(protocolStr.trim()), i));
                        }
                    }
                }
            }
        }
    }

    public void initProtocolList() {
        if (mProtocolList == null)
            mProtocolList = new ArrayList<>();
        else
            mProtocolList.clear();
    }

    /**
     * A synchronized wrapper is used because the worker threads in toConnect write this list.
     */
    public void initSocketList() {
        if (socketList == null)
            socketList = Collections.synchronizedList(new ArrayList<Integer>());
        else
            socketList.clear();
    }

    /**
     * Builds orderList from the configured comma-separated order, then adds every known protocol
     * the configuration left out. For example, "ssl,xtcp" becomes ssl, xtcp, dns, ssl1, ssl2,
     * xudp, tcp, udp, tls, http, https, tdns.
     */
    public void initSortList(int connectMode) {
        if (tempProList == null)
            tempProList = Collections.synchronizedList(new ArrayList<String>());
        else
            tempProList.clear();
        try {
            if (connectMode == 1) {
                if (UserInfo.getInstance().getUserParamBean() != null && !TextUtils.isEmpty(UserInfo.getInstance().getUserParamBean().getSerialProtocolOrder())) {
                    Utils.log(TAG, "initSortList---connect_mode " + UserInfo.getInstance().getUserParamBean().getSerialProtocolOrder(), false);
                    protocolOrder = UserInfo.getInstance().getUserParamBean().getSerialProtocolOrder();
                }
            } else {
                if (UserInfo.getInstance().getUserParamBean() != null && !TextUtils.isEmpty(UserInfo.getInstance().getUserParamBean().getProtocolOrder())) {
                    Utils.log(TAG, "initSortList----" + UserInfo.getInstance().getUserParamBean().getProtocolOrder(), false);
                    protocolOrder = UserInfo.getInstance().getUserParamBean().getProtocolOrder();
                }
            }
            Utils.log(TAG, "initSortList---  " + protocolOrder, false);

            String[] protocols = protocolOrder.split(",");

            orderList = Collections.synchronizedList(new ArrayList<String>());
            for (String order : protocols) {
                orderList.add(order);
            }
            // append every known protocol missing from the configured order
            if (!TextUtils.equals("dns,ssl1,ssl2,xudp,xtcp,tcp,udp,ssl,tls,http,https,tdns", protocolOrder)) {
                String[] allProtocols = "dns,ssl1,ssl2,xudp,xtcp,tcp,udp,ssl,tls,http,https,tdns".split(",");
                for (String order : allProtocols) {
                    if (!orderList.contains(order))
                        tempProList.add(order);
                }
                orderList.addAll(tempProList);
            }
        } catch (Exception e) {
            // Any exception while reading the user parameters or splitting the order falls back to
            // the full list of known protocols, each entry trimmed.
            orderList = Collections.synchronizedList(new ArrayList<String>());
            if (!TextUtils.isEmpty("dns,ssl1,ssl2,xudp,xtcp,tcp,udp,ssl,tls,http,https,tdns")) {
                String[] allProtocols = "dns,ssl1,ssl2,xudp,xtcp,tcp,udp,ssl,tls,http,https,tdns".split(",");
                for (String order : allProtocols)
                    orderList.add(order.trim());
            }
        }
    }

    /**
     * Stand-alone entry point that prints four random integers joined by fixed text; it touches no
     * strategy state.
     */
    public static void main(String[] args) {
        int first = new Random().nextInt();
        int second = new Random().nextInt();
        int third = new Random().nextInt();
        int fourth = new Random().nextInt();
        System.out.println(first + " e" + second + " f" + third + " de" + fourth);
    }

}
