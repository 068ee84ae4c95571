package me.elrania.app.vpn.bean;

import android.content.Context;
import android.text.TextUtils;

import me.elrania.app.vpn.data.GetVideoIpBean;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.utils.JsonUtils;
import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;

/**
 * The ip list in use and the last server answer; the list is saved per zone and basic mode under
 * the key zone + isBasic, where ConnectManager.getSpIps reads it back.
 */
public class ConnectInfo {
    private GetVideoIpBean currentIpList;
    private GetVideoIpBean ipResponseBean;

    public GetVideoIpBean getCurrentIpList() {
        return currentIpList;
    }

    public void setCurrentIpList(GetVideoIpBean currentIpList) {
        this.currentIpList = currentIpList;
    }

    public void setIpResponseBean(GetVideoIpBean ipResponseBean) {
        this.ipResponseBean = ipResponseBean;
    }

    /**
     * Stamps the current list with the time it was fetched; its age decides when it is fetched
     * again.
     */
    public void saveGetIpTime() {
        if (currentIpList != null) {
            currentIpList.setTimeStamp(System.currentTimeMillis());
        }
    }

    public void saveConnectIpList(Context context) {
        if (context == null || currentIpList == null || TextUtils.isEmpty(currentIpList.getZone())) {
            return;
        }
        SharedPreferencesUtilForVpn.setStringValue(context, currentIpList.getZone() + currentIpList.getIsBasic(),
                JsonUtils.Object2Json(currentIpList));
    }

    /**
     * The first ip of the list saved for the zone and basic mode: the one last connected or tried
     * first, since failed ips are moved to the end.
     */
    public IpBean getMatchedBean(Context context, String zone, int isBasic) {
        if (context == null || TextUtils.isEmpty(zone)) {
            return null;
        }
        String json = SharedPreferencesUtilForVpn.getStringValue(context, zone + isBasic);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GetVideoIpBean saved = JsonUtils.parseObject(json, GetVideoIpBean.class);
        if (saved == null || saved.getIps() == null || saved.getIps().isEmpty()) {
            return null;
        }
        return saved.getIps().get(0);
    }
}
