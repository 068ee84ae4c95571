/*
 * Connection strategy aimed at the single server held in ConnectManager.singleIpBean. vpnConnect
 * hands the work to a thread pool through toConnect. When the bean has no IpBean, toConnect
 * connects once to the bean's own host, port and protocol. Otherwise it expands that IpBean into
 * one ConnectBean per port of each protocol in the default order and connects to each. Outcomes go
 * to the IConnectMonitor as a descriptor list on success or null with tag 0 on failure, while
 * success and disconnect events are passed on to BaseConnectService.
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
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.utils.threadconfig.ThreadManager;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.VPNClient;
import me.elrania.app.vpn.vpn.config.IConnectMonitor;
import me.elrania.app.vpn.vpn.config.VpnConfig;
import me.elrania.app.vpn.vpn.factory.VpnFactory;

public class AlphaTestStrategy implements IConnectStrategy, VpnConfig {
    public static final String TAG = "AlphaTestStrategy";
    /**
     * Protocol names in connect order; filled from protocolOrderDeFault when empty.
     */
    public List<String> orderList;
    /**
     * Descriptors from the latest multi-protocol connect; the same list object is handed to the
     * monitor and is cleared by the next initSocketList call.
     */
    public List<Integer> socketList;
    public IpBean mCurrentConnectBean;
    /**
     * One entry per protocol and port for mCurrentConnectBean, rebuilt by setProLists.
     */
    public List<ConnectBean> mProtocolList;


    @Override
    public void vpnConnectSuccess(OnConnectBean onConnectBean) {

        Utils.log(TAG, "OnVPNConnect ");
        VpnExtraData vpnExtraData = null;
        // Extra JSON is parsed only when non-empty; otherwise onConnectCommon receives null.
        if (!TextUtils.isEmpty(onConnectBean.getExtraJsonInfo())) {
            vpnExtraData = JsonUtils.parseObject(onConnectBean.getExtraJsonInfo(), VpnExtraData.class);
        }
        BaseConnectService.getInstance().onConnectCommon(vpnExtraData);
    }

    @Override
    public void vpnDisconnect(int errorCode, String errorReason) {
        Utils.log(TAG, "OnVpnDisconnect errorCode: " + errorCode + " errorReason: " + errorReason);
        // Only the error code reaches the service; the reason is only logged.
        BaseConnectService.getInstance().onConnectFailed(errorCode);
    }

    @Override
    public void vpnReset(String requestId) {

    }

    @Override
    public ArrayList<Integer> vpnConnect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, IConnectMonitor connectMonitor) {
        Utils.log(TAG, "VpnConnect \n" + mConnectData);
        // With no single bean there is nothing to connect to, so failure is reported at once on
        // the calling thread.
        if (ConnectManager.getInstance().singleIpBean == null) { //极情况
            if (connectMonitor != null) {
                connectMonitor.connectSingle(null, 0);
            }
            return null;
        }
        toConnect(vpnClient, mConnectData, currentTag, connectMonitor);
        return null;
    }


    @Override
    public IpBean getCurrentConnectBean() {
        // Returns null even after connect has set mCurrentConnectBean.
        return null;
    }


    /**
     * Runs on the pool thread from toConnect, which calls it only when singleIpBean carries an
     * IpBean.
     */
    public void connect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, IConnectMonitor connectMonitor) {
        //获取链接ip
        mCurrentConnectBean = ConnectManager.getInstance().singleIpBean.getIpBean();
        //创建多协议组
        if (mCurrentConnectBean != null) {
            setProLists(orderList);
        }
        // Needs a non-empty user id and at least one built protocol entry; otherwise the monitor
        // is told of failure.
        if (!TextUtils.isEmpty(mConnectData.getUserId()) && (mProtocolList != null && mProtocolList.size() > 0)) {
            initSocketList();
            for (int i = 0; i < mProtocolList.size(); i++) {
                // Each attempt has its own try, so a failed connectSingle or an unparseable user
                // id skips that entry and adds no descriptor, while the remaining entries are
                // still tried.
                try {
                    if (mProtocolList.get(i) != null) {
                        Utils.log(TAG_CONN, "connect: " + mProtocolList.get(i).getProtocol() + mProtocolList.get(i).getIp() + ":" + mProtocolList.get(i).getPort());
                        int fd = vpnClient.connectSingle(mCurrentConnectBean.getIp(), mProtocolList.get(i).getPort(), mProtocolList.get(i).getProtocol(), Long.parseLong(mConnectData.getUserId()), mConnectData.getDeviceId(), mConnectData.getToken(), JsonUtils.Object2Json(UserInfo.getInstance().getParams()),currentTag);
                        socketList.add(fd);
                    }
                } catch (Exception e) {
                    Utils.log(TAG_CONN, "VpnConnect ---  e" + e.toString());
                }
            }
            //接口回调
            try {
                if (connectMonitor != null) {
                    connectMonitor.connectSingle(socketList, currentTag);
                }
                //更新最后一次日志
                BaseConnectService.getInstance().setIpLogSource();
            } catch (Exception e) {
                // If the monitor or setIpLogSource throws, failure is reported with null; when
                // setIpLogSource is the one throwing, the monitor has already received the list
                // and is called a second time.
                if (connectMonitor != null) {
                    connectMonitor.connectSingle(null, 0);
                }
            }
        } else {
            if (connectMonitor != null) {
                try {
                    connectMonitor.connectSingle(null, 0);
                } catch (Exception e) {
                    Utils.log(TAG_CONN, "VpnConnect ---  e 1111" + e.toString());
                }
            }
        }
    }

    public void initOrderLists() {

        try {
            if (orderList == null) {
                // Synchronized list created on first use and cleared afterwards, so later calls
                // reuse the same object.
                orderList = Collections.synchronizedList(new ArrayList<String>());
            } else {
                orderList.clear();
            }
            if (!TextUtils.isEmpty(protocolOrderDeFault)) {
                // With the default string this yields twelve names, dns first and tdns last.
                String[] orderArray = protocolOrderDeFault.split(",");
                for (String order : orderArray) {
                    orderList.add(order.trim());//添加的时候去掉多余的空格
                }
            }
        } catch (Exception e) {
            Utils.log(TAG_CONN, "VpnConnect initOrderLists" + e.toString());
        }

    }

    public void initSocketList() {
        //清空缓存
        if (socketList == null) {
            socketList = Collections.synchronizedList(new ArrayList<Integer>());
        } else {
            socketList.clear();
        }
    }

    /**
     * A null or empty argument refills the orderList field from the default; a non-empty argument
     * is not itself read, because the loop below always walks the field.
     */
    public synchronized void setProLists(List<String> list) {
        if (list == null || list.size() <= 0) {
            initOrderLists();
        }
        if (mProtocolList == null) {
            mProtocolList = Collections.synchronizedList(new ArrayList<ConnectBean>());
        } else {
            mProtocolList.clear();
        }
        try {
            if (orderList != null && orderList.size() > 0) {
                for (String mOrderPro : orderList) {
                    if (!TextUtils.isEmpty(mOrderPro)) {
                        // getProBeans supplies the ports for one protocol name on
                        // mCurrentConnectBean; two ports returned for tcp, for example, give two
                        // tcp entries at tcp's place in the order, and a null or empty array skips
                        // that protocol.
                        int[] ports = VpnFactory.getProBeans(mOrderPro.trim(), mCurrentConnectBean);
                        if (ports != null && ports.length > 0) {
                            for (int port : ports) {
                                // An empty IP adds nothing, so mProtocolList can end up empty, and
                                // connect then reports failure.
                                if (!TextUtils.isEmpty(mCurrentConnectBean.getIp())) {
                                    ConnectBean mConnectBean = new ConnectBean(mCurrentConnectBean.getIp(), VPNUtils.getProtocolStr(mOrderPro.trim()), port);
                                    mProtocolList.add(mConnectBean);
                                }
                            }
                        }
                    }
                }
            }
            Utils.log(TAG_CONN, "mProtocolList is size " + mProtocolList.size());
        } catch (Exception e) {
            Utils.log(TAG_CONN, "setProLists is null" + e.toString());
        }
    }

    @Override
    public boolean isChangeIPs() {
        return false;
    }

    @Override
    public boolean onVpnSwitchAgreement() {
        return false;
    }

    /**
     * Used when singleIpBean has no IpBean: makes one connectSingle call to the bean's own host,
     * port and protocol and reports the result as a one-element list.
     */
    public void singleBeans(VPNClient vpnClient, ConnectData connectData, int currentTag, IConnectMonitor connectMonitor) {
        try {
            Utils.log(TAG_CONN, "connect: " +
                    ConnectManager.getInstance().singleIpBean.getProtocol() +
                    ConnectManager.getInstance().singleIpBean.getIp() +
                    ":" +
                    ConnectManager.getInstance().singleIpBean.getPort());
            int fd = vpnClient.connectSingle(ConnectManager.getInstance().singleIpBean.getIp(), ConnectManager.getInstance().singleIpBean.getPort(),
                    ConnectManager.getInstance().singleIpBean.getProtocol(),
                    Long.parseLong(connectData.getUserId()),
                    connectData.getDeviceId(), connectData.getToken(),
                    JsonUtils.Object2Json(UserInfo.getInstance().getParams()),currentTag);
            ArrayList<Integer> socketList = new ArrayList<>();
            socketList.add(fd);
            if (connectMonitor != null) {
                connectMonitor.connectSingle(socketList, currentTag);
            }
        } catch (Exception e) {
            // Any exception, such as a null singleIpBean or an unparseable user id, becomes a null
            // report with tag 0.
            if (connectMonitor != null) {
                connectMonitor.connectSingle(null, 0);
            }
        }
    }

    public void toConnect(VPNClient vpnClient, ConnectData mConnectData, int currentTag, IConnectMonitor connectMonitor) {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                // singleIpBean is read again on the pool thread; if it has been cleared since
                // vpnConnect checked it, singleBeans throws inside its try and reports failure.
                if (ConnectManager.getInstance().singleIpBean == null || ConnectManager.getInstance().singleIpBean.getIpBean() == null) {
                    singleBeans(vpnClient, mConnectData, currentTag, connectMonitor);
                } else {
                    connect(vpnClient, mConnectData, currentTag, connectMonitor);
                }
            }
        });

    }

}
