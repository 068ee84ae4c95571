/*
 * Holds int settings, each with a plain getter and setter, filled one value at a time and read by
 * VoipConfigData through its getters. Nothing checks ranges, so a getter returns whatever was last
 * set, and an unset flag reads 0, which is off. The two string lists start null and are kept by
 * reference, so changes a caller makes to a list it passed in show here.
 */
package me.elrania.app.im.deviceconfig;

import java.util.ArrayList;

/**
 * The call settings the server gives for one kind of call (VOIP_PARAM_TYPE_PSTN or
 * VOIP_PARAM_TYPE_FREECALL): transport, FEC and VAD, frame size, and when to ask about call quality.
 * Flags are 1 for on (BOOL.TRUE) and 0 for off.
 */
public class VoipParam {
    /**
     * VoipConfigData turns 1 into the "pstn" key and every other value into "freecall".
     */
    public static final int VOIP_PARAM_TYPE_FREECALL = 0;
    public static final int VOIP_PARAM_TYPE_PSTN = 1;

    /**
     * One of the codes above, as set; nothing ties it to the key the param is stored under.
     */
    private int type;
    /**
     * This and the fields down to auidoJniStatus are flags or levels, stored as given with no
     * range check.
     */
    private int forceUseTcp;
    private int disableP2P;
    private int FECStatus;
    private int FECLevel;
    private int VADStatus;
    private int VADLevel;
    private int callFrameSize;
    private int auidoJniStatus;
    /**
     * Evaluate settings: status and the 2G and weak-wifi entries are flags, while limit and
     * probrate are numbers kept as given.
     */
    private int evaluatestatus;
    private int evaluatefor2g;
    private int evaluateforweakwifi;
    private int evaluatelimit;
    private int evaluateprobrate;
    /**
     * Null until set; the getters return the list itself, not a copy.
     */
    private ArrayList<String> evaluateCountryList;
    private ArrayList<String> evaluateProviderList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read by VoipConfigData.isUseTcpForced, which counts only BOOL.TRUE as on.
     */
    public int getForceUseTcp() {
        return forceUseTcp;
    }

    public void setForceUseTcp(int forceUseTcp) {
        this.forceUseTcp = forceUseTcp;
    }

    public int getDisableP2P() {
        return disableP2P;
    }

    public void setDisableP2P(int disableP2P) {
        this.disableP2P = disableP2P;
    }

    public int getFECStatus() {
        return FECStatus;
    }

    public void setFECStatus(int FECStatus) {
        this.FECStatus = FECStatus;
    }

    public int getFECLevel() {
        return FECLevel;
    }

    public void setFECLevel(int FECLevel) {
        this.FECLevel = FECLevel;
    }

    /**
     * Read by VoipConfigData.isVADEnabled under the same rule.
     */
    public int getVADStatus() {
        return VADStatus;
    }

    public void setVADStatus(int VADStatus) {
        this.VADStatus = VADStatus;
    }

    public int getVADLevel() {
        return VADLevel;
    }

    public void setVADLevel(int VADLevel) {
        this.VADLevel = VADLevel;
    }

    public int getCallFrameSize() {
        return callFrameSize;
    }

    public void setCallFrameSize(int callFrameSize) {
        this.callFrameSize = callFrameSize;
    }

    /**
     * Read by VoipConfigData.isJNIModeEnabled, and only for the freecall entry.
     */
    public int getAuidoJniStatus() {
        return auidoJniStatus;
    }

    public void setAuidoJniStatus(int auidoJniStatus) {
        this.auidoJniStatus = auidoJniStatus;
    }

    public int getEvaluatestatus() {
        return evaluatestatus;
    }

    public void setEvaluatestatus(int evaluatestatus) {
        this.evaluatestatus = evaluatestatus;
    }

    public int getEvaluatefor2g() {
        return evaluatefor2g;
    }

    public void setEvaluatefor2g(int evaluatefor2g) {
        this.evaluatefor2g = evaluatefor2g;
    }

    public int getEvaluateforweakwifi() {
        return evaluateforweakwifi;
    }

    public void setEvaluateforweakwifi(int evaluateforweakwifi) {
        this.evaluateforweakwifi = evaluateforweakwifi;
    }

    public int getEvaluatelimit() {
        return evaluatelimit;
    }

    public void setEvaluatelimit(int evaluatelimit) {
        this.evaluatelimit = evaluatelimit;
    }

    public int getEvaluateprobrate() {
        return evaluateprobrate;
    }

    public void setEvaluateprobrate(int evaluateprobrate) {
        this.evaluateprobrate = evaluateprobrate;
    }

    public ArrayList<String> getEvaluateCountryList() {
        return evaluateCountryList;
    }

    public void setEvaluateCountryList(ArrayList<String> evaluateCountryList) {
        this.evaluateCountryList = evaluateCountryList;
    }

    public ArrayList<String> getEvaluateProviderList() {
        return evaluateProviderList;
    }

    public void setEvaluateProviderList(ArrayList<String> evaluateProviderList) {
        this.evaluateProviderList = evaluateProviderList;
    }

    @Override
    public String toString() {
        // For logging; evaluatefor2g, evaluateforweakwifi and both lists are not printed, so read
        // them through their getters.
        return "VoipParam{type=" + type + ", forceUseTcp=" + forceUseTcp + ", disableP2P=" + disableP2P + ", FEC=" + FECStatus + "/" + FECLevel
                + ", VAD=" + VADStatus + "/" + VADLevel + ", callFrameSize=" + callFrameSize + ", audioJni=" + auidoJniStatus
                + ", evaluate=" + evaluatestatus + "/" + evaluatelimit + "/" + evaluateprobrate + "}";
    }
}
