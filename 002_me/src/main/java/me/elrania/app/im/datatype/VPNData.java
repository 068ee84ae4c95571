/*
 * Holds a VPN entry: its package, its name and a show ratio, read from JSON with Gson.
 */
package me.elrania.app.im.datatype;

public class VPNData {
    private String vpnPackage;
    private int showRatio;
    private String vpnName;
    public String getVpnPackage() {
        return vpnPackage;
    }
    public int getShowRatio() {
        return showRatio;
    }
    /**
     * Returns a new object parsed from the JSON text; the object it is called on is left
     * unchanged.
     */
    public VPNData fromJson(org.json.JSONObject json) {
        return new com.google.gson.Gson().fromJson(json.toString(), VPNData.class);
    }
    public void setShowRatio(int showRatio) {
        this.showRatio = showRatio;
    }
    public String getVpnName() {
        return vpnName;
    }
}
