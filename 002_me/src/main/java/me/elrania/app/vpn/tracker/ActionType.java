/*
 * Names, as fixed strings, the actions reported in tracking events, to be paired with a category
 * string such as those in CategoryType and a label. The class holds only constants and no logic,
 * so each value is exactly what gets reported; changing one changes the data seen downstream and
 * splits it from earlier reports.
 */
package me.elrania.app.vpn.tracker;

/**
 * 埋点
 */


public class ActionType {
    /**
     * openvpn 连接动作开始 设置数据埋点
     */
    public static final String CONNECT_PRE = "connect_pre";

    /**
     * openvpn 开始连接设置数据埋点
     */
    public static final String DO_CONNECT = "connect";


    /**
     * 当前网络为wifi或流量
     */
    public static final String NETSTATE_HAS_NETWORK = "netState_has_network";

    /**
     * 当前没有网络
     */
    public static final String NETSTATE_NO_NETWORK = "netState_no_network";

    /**
     * 对于没有网络，开启连接之前的上报
     */
    public static final String BEFORE_CONNECT_NO_NETWORK = "before_connect_no_network";

    /**
     * 对于有网的开启连接之前的上报
     */
    public static final String BEFORE_CONNECT_HAS_NETWORK = "before_connect_has_network";

    /**
     * 1、在获取ip选择最合适的域名之前的上报，该上报没有消息
     * 2、在获取ip时监听到网络变化时的上报
     */
    public static final String GET_IP_ACTION_NO_MESSAGE = "get_ip_action_no_message";

    /**
     * 通用的，发消息的上报
     */
    public static final String GET_IP_COMMON = "get_ip_common";
    /**
     * 没有网络时，获取ip的监听
     */
    public static final String GET_IP_FAIL_NO_NETWORK_ACTION = "get_ip_fail_no_network_action";
    /**
     * 域名获取失败
     */
    public static final String GET_IP_FAIL_HOST_ACTION = "get_ip_fail_host_action";

    /**
     * 诊断开始
     */
    public static final String DIAGNOSE_START = "start";

    /**
     * 诊断完成，失败。
     */
    public static final String DIAGNOSE_FAILED = "failed";

    /**
     * 诊断成功
     */
    public static final String DIAGNOSE_SUCCESS = "success";

    /**
     * 拦截页面授权vpn连接
     */
    public static final String ALLOW_VPN_PERMISSON = "allow_vpn_permission";

    /**
     * 拦截页面拒绝vpn连接。
     */
    public static final String REJECT_VPN_PERMISSION = "reject_vpn_permission";

    /**
     * 拦截页面显示
     */
    public static final String SHOW_VPN_PERMISSION_GUIDE = "show_vpn_permission_guide";

    //Sky VPN 相关

    /**
     * 点击连接 GA 埋点
     */
    public static final String SKY_CLICK_CONNECT = "click_connect";
    /**
     * 点击取消 GA 埋点
     */
    public static final String SKY_CLICK_CANCEL = "click_cancel";
    /**
     * 点击批量连接 GA 埋点
     */
    public static final String SKY_CLICK_SERIAL_CONNECT = "click_serial_connect";
    /**
     * 虚拟wifi 埋点
     */
    public static final String SKY_CLICK_VIRTUAL_WIFI_N = "virtual_wifi_n";

    /**
     * The get_ip group below (start, success, fail and the common_ pair) differs only in its
     * string values; keep each value unique, since a shared value would merge two actions in the
     * reports.
     */
    public static final String SKY_DO_GET_ACTION = "get_ip_action";

    public static final String SKY_DO_GET_SUCCESS_ACTION = "get_ip_success_action";

    public static final String SKY_DO_GET_FAIL_ACTION = "get_ip_fail_action";

    public static final String SKY_GET_IP_COMMON_FAILED = "common_failed";

    public static final String SKY_GET_IP_COMMON_SUCCESS = "common_success";

    /**
     * The connect outcomes below are separate values, so connect_failed and connect_failed_final
     * stay apart in the reports.
     */
    public static final String SKY_DO_CONNECT_ACTION = "connect_action";

    public static final String SKY_CONNECT_SUCCESS = "connect_success";

    public static final String SKY_CONNECT_FAILED = "connect_failed";

    /**
     * 被动断连 GA 埋点
     */
    public static final String SKY_PASSIVE_DISCONNECT = "passive_disconnect";

    public static final String SKY_CONNECT_FAILED_FINAL = "connect_failed_final";

    public static final String SKY_CONNECT_ERROR = "connect_error";

    /**
     * This edge get-ip pair carries a sky_ prefix in the value itself, unlike the other SKY_
     * constants, whose values have no prefix (SKY_CLICK_CONNECT is just "click_connect").
     */
    public static final String SKY_GETIP_EDGE_START = "sky_getip_edge_start";

    public static final String SKY_GETIP_EDGE_SUCCESS = "sky_getip_edge_success";

    /**
     * Unlike the other values, these two are in camel case; the string is used as written, so any
     * match on it must use the same case.
     */
    public static final String SKY_USEGOTIP = "useGotIp";

    public static final String SKY_USEHISTORYIP = "useHistoryIp";

    /**
     * The serial_ values mirror the single-connect ones above with a prefix, e.g.
     * connect_failed_final becomes serial_connect_failed_final, which keeps batch connect results
     * apart.
     */
    public static final String SKY_SERIAL_CONNECT_FAILED = "serial_connect_failed";

    public static final String SKY_SERIAL_CONNECT_SUCCESS = "serial_connect_success";

    public static final String SKY_SERIAL_PASSIVE_DISCONNECT = "serial_passive_disconnect";

    public static final String SKY_SERIAL_CONNECT_FAILED_FINAL = "serial_connect_failed_final";
}
