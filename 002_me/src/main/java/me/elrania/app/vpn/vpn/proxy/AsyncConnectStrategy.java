/*
 * Implements a connect strategy that dials the first entry of the service's IP list over each
 * protocol and port built for it, and rotates IPs to the end of that list after failures.
 * vpnConnect hands the work to a thread pool. connect builds mProtocolList from orderList through
 * setProLists, opens one socket per entry and reports the collected socketList to the monitor.
 * Disconnects and slow keepalive results call moveCurrentIpToEnd, so the next connect picks the
 * following IP. vpnDisconnect keeps switching IPs while the service's attempt count is below the
 * list size, and otherwise asks the service to retry fetching servers.
 */
package me.elrania.app.vpn.vpn.proxy;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elrania.app.vpn.bean.ConnectBean;
import me.elrania.app.vpn.bean.OnConnectBean;
import me.elrania.app.vpn.bean.VpnExtraData;
import me.elrania.app.vpn.data.ConnectData;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.SessionDetail;
import me.elrania.app.vpn.data.SocketsDetail;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.manager.DiagnosisManager;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.VPNClient;
import me.elrania.app.vpn.vpn.config.IConnectMonitor;
import me.elrania.app.vpn.vpn.config.VpnConfig;
import me.elrania.app.vpn.vpn.factory.VpnFactory;

public class AsyncConnectStrategy implements IConnectStrategy, VpnConfig {
    /**
     * IP entry picked by the latest connect; vpnDisconnect reads its IP as the failed address for
     * diagnosis.
     */
    public IpBean mCurrentConnectBean;
    /**
     * One ConnectBean per protocol and port pair for mCurrentConnectBean, rebuilt by setProLists
     * on each connect that has a non-null current entry.
     */
    public List<ConnectBean> mProtocolList;
    public static final String TAG = "AsyncConnectStrategy";

    /**
     * Protocol names in the order they are tried, filled by initOrderLists.
     */
    public List<String> orderList;
    /**
     * Values returned by each connectSingle call. The same list object is handed to the monitor
     * and is cleared in place by the next initSocketList, not replaced.
     */
    public List<Integer> socketList;

    public AsyncConnectStrategy() {
        Utils.log(TAG, "AsyncConnectStrategy is start");
        initOrderLists();
    }

    /**
     * Returns true when the server counts as good. A missing detail or an empty socket list counts
     * as good. Otherwise the result is good only if some socket with nonzero duration had more
     * than a quarter of its keepalives answered, so if every socket has zero duration the result
     * is false.
     */
    private boolean checkKeepAlive(SessionDetail detail) {
        boolean vpnIsGood = false;
        if (detail == null || detail.getSockets() == null || detail.getSockets().size() <= 0) {
            vpnIsGood = true;
        } else {
            List<SocketsDetail> sockets = detail.getSockets();
            if (sockets != null && sockets.size() != 0) {
                for (SocketsDetail socketsDetail : sockets) {
                    if (socketsDetail != null && socketsDetail.getSocket_duration() != 0) {
                        // share of sent keepalive packets that were answered
                        double ratio = socketsDetail.getRecv_keepalive_packets() / (double) socketsDetail.getSend_keepalive_packets();
                        Utils.log(TAG, "socks address: " + socketsDetail.getConnect_address() + " ratio: " + ratio);
                        // Strict test: 3 received of 8 sent gives 0.375 and passes, while 2 of 8
                        // gives exactly 0.25 and fails. With 0 sent, a nonzero received count
                        // gives Infinity and passes, and 0 of 0 gives NaN and fails.
                        if (ratio > 0.25) {
                            Utils.log(TAG, "Vpn server is good " + ratio);
                            vpnIsGood = true;
                            break;
                        }
                    }
                }
                if (!vpnIsGood) {
                    Utils.log(TAG, "Vpn server is slow ");
                }
            }
        }
        return vpnIsGood;
    }


    @Override
    public synchronized ArrayList<Integer> vpnConnect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, final IConnectMonitor connectMonitor) {
        // Returns null on every path; results reach the caller only through connectMonitor.
        if (vpnClient == null || mConnectData == null) {
            return null;
        }
        Utils.log("BaseConnectService", "AsyncConnectStrategy - vpnConnect");
        // With a non-empty IP list the connect runs on a pool thread and this returns at once;
        // otherwise the monitor is told of failure with a null list and tag 0.
        if (BaseConnectService.getInstance() != null && BaseConnectService.getInstance().getIpList() != null && BaseConnectService.getInstance().getIpList().size() > 0) {
            toConnect(vpnClient, mConnectData, currentTag, connectMonitor);
        } else {
            if (connectMonitor != null) {
                connectMonitor.connectSingle(null, 0);
            }
            Utils.log("BaseConnectService", "VpnConnect--IpList ---- null========================= ");
        }
        return null;
    }


    @Override
    public void vpnReset(String sessionDetail) {
        // The keepalive check runs only when the service asks for it, and a session JSON that
        // parses to null leaves the IP order unchanged.
        if (BaseConnectService.getInstance().needCheckKeepAlive()) {
            Utils.log(TAG, "check KeepAlive");
            SessionDetail detail = JsonUtils.parseObject(sessionDetail, SessionDetail.class);
            Utils.logFile(TAG, "SessionDetail: " + sessionDetail);
            if (detail != null && !checkKeepAlive(detail)) {
                Utils.log(TAG, "VPN server is slow,move to end");
                BaseConnectService.getInstance().moveCurrentIpToEnd();
            }
        } else {
            Utils.log(TAG, "connectTime is more than 2 min, do not check KeepAlive");
        }
    }

    @Override
    public void vpnDisconnect(int errorCode, String protocol) {
        // Always moves the current IP to the end first, so the next connect, which reads index 0,
        // dials a different IP.
        onVpnSwitchAgreement();
        BaseConnectService.getInstance().resetVpn();
        // Example: with IPs [A,B,C] and A failing, the list becomes [B,C,A]. While the service's
        // attempt count is below 3, diagnosis runs and B is dialed; after that it falls back to
        // retryGetConnectServer.
        if (isChangeIPs()) {
            Utils.log("BaseConnectService", "start failed diagnose");

            String failedIp = null;
            if (mCurrentConnectBean != null) {
                failedIp = mCurrentConnectBean.getIp();
            }
            Utils.log("BaseConnectService", "OnVpnDisconnect failedIp " + failedIp);

            DiagnosisManager.getInstance().startFailDiagnose(errorCode, failedIp);
            DiagnosisManager.getInstance().protocolDiagnose(protocol);

            BaseConnectService.getInstance().onIpChanged();
            BaseConnectService.getInstance().connectServer();
        } else {
            BaseConnectService.getInstance().retryGetConnectServer(errorCode);
        }
    }

    @Override
    public void vpnConnectSuccess(OnConnectBean onConnectBean) {
        // Any failure here, including a null onConnectBean, is logged and dropped. The session check only
        // starts if onConnectCommon left the service connected.
        try {
            Utils.log("BaseConnectService", "OnVPNConnect");
            VpnExtraData vpnExtraData = null;
            // Missing or empty extra info passes null to onConnectCommon.
            if (!TextUtils.isEmpty(onConnectBean.getExtraJsonInfo())) {
                vpnExtraData = JsonUtils.parseObject(onConnectBean.getExtraJsonInfo(), VpnExtraData.class);
            }
            BaseConnectService.getInstance().onConnectCommon(vpnExtraData);
            if (BaseConnectService.getInstance().isConnect()) {
                DiagnosisManager.getInstance().startSessionCheck();
            }
        } catch (Exception e) {
            Utils.log("BaseConnectService", "OnVPNConnect ---  e" + e.toString());
        }
    }

    @Override
    public boolean isChangeIPs() {
        int retryTimes = BaseConnectService.getInstance().getConnectTimes();
        Utils.log("BaseConnectService", "retryTimes " + retryTimes + " getIpList().size()  " + BaseConnectService.getInstance().getIpList().size());
        // True while attempts are fewer than IPs: 2 attempts with 3 IPs gives true, and 3 attempts
        // gives false.
        return retryTimes < BaseConnectService.getInstance().getIpList().size();
    }


    /**
     * Resets orderList to twelve fixed protocol names, creating the synchronized list on the first
     * call and clearing that same object afterwards.
     */
    public void initOrderLists() {
        try {
            if (orderList == null) {
                orderList = Collections.synchronizedList(new ArrayList<String>());
            } else {
                orderList.clear();
            }
            // Split on commas and trimmed; the order here is the order in which connect tries the
            // protocols.
            String sProListTemp = "dns,ssl1,ssl2,xudp,xtcp,tcp,udp,ssl,tls,http,https,tdns";
            if (!TextUtils.isEmpty(sProListTemp)) {
                String[] sProLists = sProListTemp.split(",");
                for (String s : sProLists) {
                    orderList.add(s.trim());
                }
            }
        } catch (Exception e) {
            Utils.log("BaseConnectService", "VpnConnect initOrderLists" + e.toString());
        }
    }

    public void connect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, final IConnectMonitor connectMonitor) {
        // Always dials index 0, so rotation by moveCurrentIpToEnd is what changes the IP between
        // attempts. If that entry is null, setProLists is skipped and mProtocolList keeps whatever
        // entries it held before.
        mCurrentConnectBean = BaseConnectService.getInstance().getIpList().get(0);
        if (mCurrentConnectBean != null) {
            setProLists(orderList);
        }

        // A missing user id or an empty protocol list skips dialing and reports a null list with
        // tag 0.
        if (!TextUtils.isEmpty(mConnectData.getUserId()) && mProtocolList != null && mProtocolList.size() > 0) {
            initSocketList();
            for (int i = 0; i < mProtocolList.size(); i++) {
                // Each entry has its own try, so a failing entry, such as a user id that
                // Long.parseLong cannot parse, is logged and skipped while the loop goes on. The
                // monitor may then get an empty list.
                try {

                    if (mProtocolList.get(i) != null) {
                        Utils.log("BaseConnectService", "connect: " + mProtocolList.get(i).getProtocol() + mProtocolList.get(i).getIp() + ":" + mProtocolList.get(i).getPort());
                        // Dials the current IP with the entry's protocol and port, and appends the
                        // returned value in entry order.
                        int socket = vpnClient.connectSingle(mCurrentConnectBean.getIp(), mProtocolList.get(i).getPort(),
                                mProtocolList.get(i).getProtocol(), Long.parseLong(mConnectData.getUserId()), mConnectData.getDeviceId(), mConnectData.getToken(), JsonUtils.Object2Json(UserInfo.getInstance().getParams()), currentTag);
                        socketList.add(socket);
                    }
                } catch (Exception e) {
                    Utils.log("BaseConnectService", "VpnConnect ---  e" + e.toString());
                }
            }
            // If reporting or setIpLogSource throws, the monitor is told again with a null list
            // and tag 0.
            try {
                if (connectMonitor != null) {
                    connectMonitor.connectSingle(socketList, currentTag);
                }
                BaseConnectService.getInstance().setIpLogSource();
            } catch (Exception e) {
                if (connectMonitor != null) {
                    connectMonitor.connectSingle(null, 0);
                }
            }
        } else {
            try {
                if (connectMonitor != null) {
                    connectMonitor.connectSingle(null, 0);
                }
            } catch (Exception e) {
                Utils.log("BaseConnectService", "VpnConnect ---  e 1111" + e.toString());
            }
        }
    }

    /**
     * plist is only checked for emptiness; the entries always come from orderList. For each name,
     * VpnFactory.getProBeans returns ints for the current IP, and each int becomes one ConnectBean
     * with the name converted by VPNUtils.getProtocolStr. For example, two values for "tcp" give
     * two tcp entries in that order. An empty IP adds nothing, and an exception leaves the list
     * partly filled.
     */
    public synchronized void setProLists(List<String> plist) {
        int[] sProLists;
        if (plist == null || plist.size() <= 0) {
            initOrderLists();
        }

        if (mProtocolList == null) {
            mProtocolList = Collections.synchronizedList(new ArrayList<ConnectBean>());
        } else {
            mProtocolList.clear();
        }
        try {
            if (orderList != null) {
                if (orderList.size() > 0) {
                    for (String protocol : orderList) {
                        if (!TextUtils.isEmpty(protocol)) {
                            sProLists = VpnFactory.getProBeans(protocol.trim(), mCurrentConnectBean);
                            if (sProLists != null && sProLists.length > 0) {
                                for (int sPrList : sProLists) {
                                    if (!TextUtils.isEmpty(mCurrentConnectBean.getIp())) {
                                        mProtocolList.add(new ConnectBean(mCurrentConnectBean.getIp(), VPNUtils.getProtocolStr(protocol.trim()), sPrList));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Utils.log("BaseConnectService", "mProtocolList is size " + mProtocolList.size());
        } catch (Exception e) {
            Utils.log("BaseConnectService", "setProLists is null" + e.toString());
        }
    }

    @Override
    public boolean onVpnSwitchAgreement() {
        Utils.log("BaseConnectService", "onVpnSwitchAgreement");
        // Returns false on every call; moving the current IP to the end is its only effect.
        BaseConnectService.getInstance().moveCurrentIpToEnd();
        return false;
    }

    @Override
    public IpBean getCurrentConnectBean() {
        return mCurrentConnectBean;
    }

    /**
     * The lock is held only while the task is handed to the pool; connect itself runs later on a
     * pool thread without it.
     */
    synchronized public void toConnect(final VPNClient vpnClient, final ConnectData mConnectData, final int currentTag, final IConnectMonitor connectMonitor) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                connect(vpnClient, mConnectData, currentTag, connectMonitor);
            }
        });
    }

    /**
     * Creates the synchronized list once and afterwards clears it in place.
     */
    public void initSocketList() {
        if (socketList == null) {
            socketList = Collections.synchronizedList(new ArrayList<Integer>());
        } else {
            socketList.clear();
        }
    }
}
