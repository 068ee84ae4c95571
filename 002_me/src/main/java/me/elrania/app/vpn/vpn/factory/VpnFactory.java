package me.elrania.app.vpn.vpn.factory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.vpn.config.VpnConfig;
import me.elrania.app.vpn.vpn.proxy.AlphaTestStrategy;
import me.elrania.app.vpn.vpn.proxy.AsyncConnectStrategy;
import me.elrania.app.vpn.vpn.proxy.IConnectStrategy;
import me.elrania.app.vpn.vpn.proxy.SyncConnectStrategy;
import me.elrania.app.vpn.vpn.proxy.TestConnectStrategy;

/**
 * Makes the connect strategies and reads an ip's ports by protocol.
 */
public class VpnFactory {

    /**
     * One of VpnConfig's STRATEGY_* values; unknown values connect in sync mode.
     */
    public static IConnectStrategy createStrategy(int strategyType) {
        switch (strategyType) {
            case VpnConfig.STRATEGY_ASYNC:
                return new AsyncConnectStrategy();
            case VpnConfig.STRATEGY_TEST:
                return new TestConnectStrategy();
            case VpnConfig.STRATEGY_ALPHA:
                return new AlphaTestStrategy();
            default:
                return new SyncConnectStrategy(0);
        }
    }

    /**
     * A sync strategy with the given connect mode; mode 1 connects in the serial protocol order.
     */
    public static IConnectStrategy createStrategy(int strategyType, int connectMode) {
        return new SyncConnectStrategy(connectMode);
    }

    /**
     * The ports the ip offers for one protocol name of the protocol order.
     */
    public static int[] getProBeans(String protocol, IpBean bean) {
        if (bean == null || protocol == null) {
            return null;
        }
        switch (protocol.trim()) {
            case "tcp":
            case "xtcp":
                return bean.getTcpPorts();
            case "udp":
            case "xudp":
                return bean.getUdpPorts();
            case "ssl":
            case "ssl1":
            case "ssl2":
                return bean.getSslPorts();
            case "tls":
                return bean.getTlsPorts();
            case "icmp":
                return bean.getIcmpPorts();
            case "http":
                return bean.getHttpPorts();
            case "https":
                return bean.getHttpsPorts();
            case "tdns":
                return bean.getTdnsPorts();
            case "dns":
                return bean.getDnsPorts();
            default:
                return null;
        }
    }

    /**
     * The ips that can be connected to: entries without an ip are dropped.
     */
    public static List<IpBean> getIpsList(List<IpBean> ips) {
        List<IpBean> list = new ArrayList<>();
        if (ips != null) {
            for (IpBean bean : ips) {
                if (bean != null && !TextUtils.isEmpty(bean.getIp())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
