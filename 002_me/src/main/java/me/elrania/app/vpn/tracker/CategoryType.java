/*
 * Names, as fixed strings, the event categories that group the tracked actions; values differ from
 * same-named action constants, e.g. DO_CONNECT is "do_connect" here but "connect" in ActionType.
 */
package me.elrania.app.vpn.tracker;

public class CategoryType {

    /**
     * openvpn 开始连接设置数据埋点
     */
    public static final String DO_CONNECT = "do_connect";

    /**
     * openvpn 连接动作开始
     */
    public static final String DO_GET_CONNECT = "do_get_ip";

    /**
     * 数据发声变化的埋点
     */
    public static final String CONNECT_SESSION = "connect_session";

    /**
     * 获取视频ip
     */
    public static final String GET_VIDEO_IP = "get_video_ip";

    /**
     * 诊断数据
     */
    public static final String DIAGNOSE_DATA = "diagnose_data";

}
