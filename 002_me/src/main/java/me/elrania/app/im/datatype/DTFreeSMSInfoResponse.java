/*
 * Response holding free-SMS counters, modes, a list of FreeSMSInfo and an overRate string, built
 * from JSON through fromJson.
 */
package me.elrania.app.im.datatype;

public class DTFreeSMSInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int adMsgNum;
    public int canShowAd;
    public int changeToFreeModeLeftTime;
    public int currentMode;
    public int freeLimitPerDay;
    public java.util.ArrayList<me.elrania.app.im.datatype.FreeSMSInfo> freeSmsInfos;
    public String overRate;
    public int supportFreeMode;
    /**
     * A fresh Gson parses json's text into a new object and matches keys to field names, so
     * callers must use the return value because this instance is left untouched. For example,
     * {"currentMode":1} yields currentMode 1 and every other int 0. A null json throws
     * NullPointerException.
     */
    public DTFreeSMSInfoResponse fromJson(org.json.JSONObject json) {
        return new com.google.gson.Gson().fromJson(json.toString(), DTFreeSMSInfoResponse.class);
    }
}
