/*
 * Keeps one shared instance, created when the class loads, that holds the current user parameters,
 * settings, client details and cached ip lists. Callers reach it through getInstance and replace
 * values through setters. No method locks or copies, so readers see whatever object a setter last
 * stored, and getLocalCacheList hands out the stored list itself.
 */
package me.elrania.app.vpn.data;

import java.util.List;

/**
 * What the VPN service knows of the user and its settings; one instance per process.
 */
public class UserInfo {
    /**
     * Built once during class initialization, so getInstance never returns null.
     */
    private static final UserInfo INSTANCE = new UserInfo();

    private UserParamBean userParamBean;
    private VpnSettings settings;
    private ClientParams params;
    private HostInfo hostInfo;
    private String ispInfo;
    private String tempDevIds;
    /**
     * Has a setter but no getter here, as do hostInfo and ispInfo's neighbour tempDevIds' partner
     * fields.
     */
    private int pingEnable;
    /**
     * Days an ip list stays fresh.
     */
    private float cacheTime;
    private List<GetVideoIpBean> localCacheList;
    /**
     * newUser and hasNewIp have getters but no setters in this class, so here they keep their
     * default of false.
     */
    private boolean newUser;
    private boolean hasNewIp;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public UserParamBean getUserParamBean() {
        return userParamBean;
    }

    public void setUserParamBean(UserParamBean userParamBean) {
        this.userParamBean = userParamBean;
    }

    public VpnSettings getSettings() {
        return settings;
    }

    public void setSettings(VpnSettings settings) {
        this.settings = settings;
    }

    public ClientParams getParams() {
        return params;
    }

    public void setParams(ClientParams params) {
        this.params = params;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public String getIspInfo() {
        return ispInfo;
    }

    public void setIspInfo(String ispInfo) {
        this.ispInfo = ispInfo;
    }

    public String getTempDevIds() {
        return tempDevIds;
    }

    public void setTempDevIds(String tempDevIds) {
        this.tempDevIds = tempDevIds;
    }

    public void setPingEnable(int pingEnable) {
        this.pingEnable = pingEnable;
    }

    public float getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(float cacheTime) {
        this.cacheTime = cacheTime;
    }

    public List<GetVideoIpBean> getLocalCacheList() {
        return localCacheList;
    }

    public void setLocalCacheList(List<GetVideoIpBean> localCacheList) {
        this.localCacheList = localCacheList;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isHasNewIp() {
        return hasNewIp;
    }

    /**
     * Preference key of the connect strategy saved for this user and zone.
     */
    public String getSwitchKey() {
        // Without user parameters the bare key is returned, so every user then shares the same
        // saved strategy.
        if (userParamBean == null) {
            return "switchStrategy";
        }
        // For example, user 42 in zone US gives switchStrategy_42_US. A null id or zone is printed
        // as null, giving for example switchStrategy_null_US.
        return "switchStrategy_" + userParamBean.getUserID() + "_" + userParamBean.getZone();
    }
}
