package me.elrania.app.vpn.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ip list of one zone as the server answers it, and as it is cached.
 */
public class GetVideoIpBean implements Serializable {
    private int result;
    private String zone;
    private int isBasic;
    private String ids;
    private long timeStamp;
    private List<IpBean> ipList = new ArrayList<>();
    /**
     * Set when the list should be fetched again before the next connect.
     */
    public boolean isToUpdate;
    /**
     * Where the list came from: VpnConfig.IPSOURCES_*.
     */
    public int ipTypeSource;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getIsBasic() {
        return isBasic;
    }

    public void setIsBasic(int isBasic) {
        this.isBasic = isBasic;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<IpBean> getIps() {
        return ipList;
    }

    public void setIps(List<IpBean> ips) {
        this.ipList = ips;
    }

    public List<IpBean> getIpList() {
        return ipList;
    }

    public boolean isEmptyIps() {
        return ipList == null || ipList.isEmpty();
    }

    /**
     * Whether this list is the one for the user's zone and basic mode.
     */
    public boolean isKeyIps(UserParamBean bean) {
        return bean != null && zone != null && zone.equalsIgnoreCase(bean.getZone()) && isBasic == bean.getIsBasic();
    }
}
