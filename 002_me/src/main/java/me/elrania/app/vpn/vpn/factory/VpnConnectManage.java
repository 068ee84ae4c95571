package me.elrania.app.vpn.vpn.factory;

import me.elrania.app.vpn.bean.VpnExtraData;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.SessionDetail;
import me.elrania.app.vpn.data.SessionTrafficTypeBeans;
import me.elrania.app.vpn.data.SocketsDetail;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.logic.IVpnStateService;
import me.elrania.app.vpn.manager.ConnectManager;
import me.elrania.app.vpn.tracker.DCTracker;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;
import me.elrania.app.vpn.utils.Utils;
import me.elrania.app.vpn.utils.VPNUtils;
import me.elrania.app.vpn.vpn.BaseConnectService;
import me.elrania.app.vpn.vpn.proxy.IConnectStrategy;

/**
 * Bookkeeping of the connect service: the tag of the current connect, the saved strategy switch,
 * the session figures and the tracking events of each connect.
 */
public class VpnConnectManage {
    public static final String TAG = "VpnConnectManage";
    /**
     * Traffic by type of the running session, as the native client last reported it.
     */
    public SessionTrafficTypeBeans trafficTypeBeans;
    private int connectTag;
    private long connectStartTime;
    private float pingsTime;
    private SessionDetail sessionDetail;

    /**
     * A new tag for a new connect; callbacks carrying another tag belong to an older connect.
     */
    public void setConnectCurrentTag() {
        connectTag = VPNUtils.getRandomForIntegerUnbounded();
    }

    public int getConnectTag() {
        return connectTag;
    }

    public boolean isConnectCurrent(int tag) {
        return tag == connectTag;
    }

    public void initNewConnect() {
        connectStartTime = System.currentTimeMillis();
        pingsTime = 0;
        sessionDetail = null;
        trafficTypeBeans = null;
    }

    /**
     * The date the serial strategy was switched to, or null.
     */
    public String getProtocolCache() {
        return SharedPreferencesUtilForVpn.getSwitchStrategy(Resources.mApplication, UserInfo.getInstance().getSwitchKey());
    }

    public void setSwitchStrategy(String date) {
        SharedPreferencesUtilForVpn.setSwitchStrategy(Resources.mApplication, UserInfo.getInstance().getSwitchKey(), date);
    }

    /**
     * The native client's JSON of the whole session, to be saved until it is reported.
     */
    public String connectSessionWhole(int type) {
        BaseConnectService service = BaseConnectService.getInstance();
        if (service == null || service.vpnClient == null) {
            return "";
        }
        String json = service.vpnClient.queryConnect();
        Utils.log(TAG, "connectSessionWhole type " + type + " " + json, false);
        return json == null ? "" : json;
    }

    public String connectSessionWhole(int type, int code) {
        Utils.log(TAG, "connectSessionWhole code " + code, false);
        return connectSessionWhole(type);
    }

    public void connectVpnEvent(int vpnType) {
        DCTracker.getInstance().event("do_connect", "connect_vpn", String.valueOf(vpnType));
    }

    public void setConnectServerEvent(IConnectStrategy strategy) {
        DCTracker.getInstance().event("do_connect", "connect_server", strategyName(strategy));
    }

    public void setPingsTime(float pingsTime) {
        this.pingsTime = pingsTime;
    }

    public void setTotalBytes(SessionDetail detail) {
        if (detail != null) {
            sessionDetail = detail;
        }
    }

    /**
     * Server error codes in the connect result: -60 keeps the ip with one more success in the
     * saved list, -59 saves the list as it is.
     */
    public void onConnectCommon(VpnExtraData extraData, IConnectStrategy strategy, IVpnStateService service) {
        if (extraData == null || extraData.getErr_code() == 0 || BaseConnectService.getInstance() == null) {
            return;
        }
        Utils.log(TAG, "onConnectCommon err_code " + extraData.getErr_code());
        if (extraData.getErr_code() == -60 && strategy != null && strategy.getCurrentConnectBean() != null) {
            IpBean bean = strategy.getCurrentConnectBean();
            bean.setSuccessTimes(bean.getSuccessTimes() + 1);
            BaseConnectService.getInstance().saveIpListToCache();
        } else if (extraData.getErr_code() == -59) {
            BaseConnectService.getInstance().saveIpListToCache();
        }
    }

    public void connectErrorGa(IConnectStrategy strategy, int code, int oneConnectTag) {
        DCTracker.getInstance().event("do_connect", oneConnectTag != 0 ? "connect_error_first" : "connect_error",
                code + "_" + strategyName(strategy));
    }

    /**
     * Codes after which a reconnect is worth trying; the others are refusals a retry won't change.
     */
    public boolean isErrorConnect(int code) {
        return VPNUtils.isUploadDiagnose(code);
    }

    public void setNeedReConnectVpn() {
        ConnectManager.getInstance().setNeedReConnectVpn(true);
    }

    public int getErrorTagByVpnType(int code) {
        return code;
    }

    public void setConnectTime(IConnectStrategy strategy) {
        long time = System.currentTimeMillis() - connectStartTime;
        DCTracker.getInstance().event("do_connect", "connect_time", strategyName(strategy) + "_" + time);
    }

    public void onVpnConnected(IConnectStrategy strategy) {
        String ip = strategy != null && strategy.getCurrentConnectBean() != null ? strategy.getCurrentConnectBean().getIp() : "";
        DCTracker.getInstance().event("do_connect", "connect_success", strategyName(strategy) + "_" + ip + "_" + pingsTime);
    }

    public void onConnectFailedGa(IConnectStrategy strategy) {
        DCTracker.getInstance().event("do_connect", "connect_failed", strategyName(strategy));
    }

    /**
     * Reports the quality of each socket of the session before it ends.
     */
    public void protocolAnalytics(SessionDetail detail) {
        if (detail == null) {
            detail = sessionDetail;
        }
        if (detail == null || detail.getSockets() == null) {
            return;
        }
        for (SocketsDetail socket : detail.getSockets()) {
            DCTracker.getInstance().event("protocol_analytics", socket.getConnect_address(),
                    socket.getLast_status() + "_" + socket.getLast_quality() + "_" + socket.getSocket_duration());
        }
    }

    private String strategyName(IConnectStrategy strategy) {
        return strategy == null ? "null" : strategy.getClass().getSimpleName();
    }
}
