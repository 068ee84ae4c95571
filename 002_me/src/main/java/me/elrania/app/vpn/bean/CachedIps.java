/*
 * Holds a server answer that carries built-in ip lists, one GetVideoIpBean per zone, with a result
 * code. Being Serializable, it can be stored or passed whole.
 */
package me.elrania.app.vpn.bean;

import java.io.Serializable;
import java.util.List;

import me.elrania.app.vpn.data.GetVideoIpBean;

/**
 * Built-in ip lists of all zones, as the server answers them.
 */
public class CachedIps implements Serializable {
    private int result;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<GetVideoIpBean> zoneList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<GetVideoIpBean> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<GetVideoIpBean> zoneList) {
        this.zoneList = zoneList;
    }
}
