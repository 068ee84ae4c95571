/*
 * Shared constants for the VPN connection code; classes implement this interface to use them
 * unqualified, as AlphaTestStrategy does.
 */
package me.elrania.app.vpn.vpn.config;

public interface VpnConfig {

    int IPSOURCES_GETIP = 1;
    int IPSOURCES_EDGEIP = 2;
    int IPSOURCES_SPIP = 3;
    int IPSOURCES_CACHEIP = 4;
    int IPSOURCES_ADIP = 5;
    String TAG_CONN = "BaseConnectService";


    String cacheKeyIps = "cacheKeyIps";

    int vpn_cancle_active = 1;
    int vpn_cancle_passive = 2;
    int vpn_cancle_other = 3;

    String CHANNEL_ID_STRING = "vpn_channel";
    String CONNECT_STRATEGY = "Strategy";
    String IS_RECONNECT = "isReconnect";
    String CONNECT_TYPE = "VTYPE";
    int V_TYPE_COMM = 0;
    int V_TYPE_CANCLE = 1;
    int log_times = 3;
    /**
     * 60 * 1000L is 60,000 milliseconds, one minute; the L suffix makes the product a long.
     */
    long CONNECTED_CHECK_TIME = 60 * 1000L;
    String PING_ADDRESS = "https://www.google.com";

    int mode_vpn = 1;
    int mode_basic = 2;
    int mode_ad = 3;
    int mode_tel = 4;

    //1 网络访问失败，
    int net_connect = 1;
    int error_connect = 2;
    int socket_connect = 3;
    int event_seeeion_type_comm = 888;
    int event_session_type_zero = 0;
    int event_session_type_one = 1;
    int event_seeeion_type_two = 2;


    /**
     * AlphaTestStrategy.initOrderLists splits this on commas and trims each of its twelve names,
     * and that order decides the order in which protocol entries are built.
     */
    String protocolOrderDeFault = "dns,ssl1,ssl2,xudp,xtcp,tcp,udp,ssl,tls,http,https,tdns";

    int CONNECT_MODE = 1;// 1 同步  2 异步


    int OTHER_VPN = 0;
    int BIT_VPN = 1;
    int HI_VPN = 2;
    int ADVPN = 3;
    /**
     * VIDEOVPN shares the value 0 with OTHER_VPN, so the two cannot be told apart by value.
     */
    int VIDEOVPN = 0;

    int STRATEGY_SYNC = 1;
    int STRATEGY_TEST = 2; // 测试环境
    int STRATEGY_UAE = 3;
    int STRATEGY_ALPHA = 4;

    /**
     * Shares the value 0 with none of STRATEGY_SYNC through STRATEGY_ALPHA, which run 1 to 4.
     */
    int STRATEGY_ASYNC = 0;

}
