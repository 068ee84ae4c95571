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
    public VPNData fromJson(org.json.JSONObject p0) {
        return new com.google.gson.Gson().fromJson(p0.toString(), VPNData.class);
    }
    public void setShowRatio(int p0) {
        this.showRatio = p0;
    }
    public String getVpnName() {
        return vpnName;
    }
}
