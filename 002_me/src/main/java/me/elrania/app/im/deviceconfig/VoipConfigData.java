/*
 * Stores each parsed value in its own field through a setter, and each call kind's VoipParam in a
 * map. The boolean queries compare an int field with BOOL.TRUE, so any other value, an unset 0
 * included, reads as off. Per-call queries take a call type, pick the map entry through paramOf,
 * and answer false when that entry was never put, so calling them before any param is put returns
 * false instead of throwing.
 */
package me.elrania.app.im.deviceconfig;

import java.util.HashMap;

import me.elrania.app.im.datatype.BOOL;

/**
 * The device's call configuration from the server (DeviceConfigManager parses it): the call
 * settings per kind of call ("pstn", "freecall"), the multi-rates dialog rules, socket and
 * transport switches, and the call-quality dialog limits. Flags are BOOL.TRUE / BOOL.FALSE.
 */
public class VoipConfigData {
    /**
     * Kept and returned as given; nothing here computes or compares it.
     */
    private String hash;
    /**
     * Keys read here are "pstn" and "freecall"; putting a key again replaces its entry, and a key
     * never put reads as null.
     */
    private final HashMap<String, VoipParam> voipParams = new HashMap<>();

    /**
     * Multi-rates dialog values; the two frequencies stay raw strings, with no parsing here.
     */
    private int multiRatesCallfailedCounts;
    private String multiRatesCallFailedFrequency;
    private int multiRatesRatio;
    private String multiRatesPoorQualityFrequency;
    private boolean multiRatesPoorQualityShowDialog;
    private int multiRatesPoorQualityCounts;

    /**
     * Stored as ints; the flag-like ones are tested against BOOL.TRUE by their queries, while
     * limits and counts are returned unchanged.
     */
    private int clientSockSecurity;
    private int antiDPIEnabled;
    private int clientRUDP;
    private int use44kSampleRate;
    private int staticNoiseLimit;
    private int rudpPriorToTcp;
    private int pretestbadindicatestatus;
    private int pretestbadindicatelimit;
    private int wifibadindicatestatus;
    private int wifibadindicatelimit;
    private int enableMcsRudp2;

    /**
     * Public and written directly, with no setter; toString prints both.
     */
    public int mParallelSession;
    public int mRtcPingEnabled;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void putVoipParam(String key, VoipParam param) {
        voipParams.put(key, param);
    }

    /**
     * Null for a key never put; the queries here check for that.
     */
    public VoipParam getVoipParam(String key) {
        return voipParams.get(key);
    }

    /**
     * The settings for a call type: 1 is a PSTN call, any other an app-to-app (free) call.
     */
    private VoipParam paramOf(int callType) {
        // Example: callType 1 reads "pstn"; 0, 2 or -1 all read "freecall", so an unknown type is
        // treated as a free call.
        return getVoipParam(callType == VoipParam.VOIP_PARAM_TYPE_PSTN ? "pstn" : "freecall");
    }

    public boolean isUseTcpForced(int callType) {
        VoipParam param = paramOf(callType);
        // False when the entry is missing or forceUseTcp holds anything but BOOL.TRUE, 0 and 2
        // included.
        return param != null && param.getForceUseTcp() == BOOL.TRUE;
    }

    public boolean isVADEnabled(int callType) {
        VoipParam param = paramOf(callType);
        // Same rule for the VAD flag of the chosen entry.
        return param != null && param.getVADStatus() == BOOL.TRUE;
    }

    /**
     * The audio runs through the JNI layer when the free-call settings ask for it.
     */
    public boolean isJNIModeEnabled() {
        // Reads the "freecall" entry only, whatever the call type; a config with only a "pstn"
        // entry returns false.
        VoipParam param = getVoipParam("freecall");
        return param != null && param.getAuidoJniStatus() == BOOL.TRUE;
    }

    public void setMultiRatesCallfailedCounts(int counts) {
        this.multiRatesCallfailedCounts = counts;
    }

    public int getMultiRatesCallFailedCounts() {
        return multiRatesCallfailedCounts;
    }

    public void setMultiRatesCallFailedFrequency(String frequency) {
        this.multiRatesCallFailedFrequency = frequency;
    }

    public void setMultiRatesRatio(int ratio) {
        this.multiRatesRatio = ratio;
    }

    public int getMultiRatesRatio() {
        return multiRatesRatio;
    }

    public void setMultiRatesPoorQualityFrequency(String frequency) {
        this.multiRatesPoorQualityFrequency = frequency;
    }

    public void setMultiRatesPoorQualityShowDialog(boolean show) {
        this.multiRatesPoorQualityShowDialog = show;
    }

    /**
     * Stored as a real boolean, unlike the int flags.
     */
    public boolean getMultiRatesPoorQualityShowDialog() {
        return multiRatesPoorQualityShowDialog;
    }

    public void setMultiRatesPoorQualityCounts(int counts) {
        this.multiRatesPoorQualityCounts = counts;
    }

    public void setClientSockSecurity(int value) {
        this.clientSockSecurity = value;
    }

    public boolean isClientSockSecurityEnabled() {
        // True only for exactly BOOL.TRUE.
        return clientSockSecurity == BOOL.TRUE;
    }

    public void setAntiDPIEnabled(int value) {
        this.antiDPIEnabled = value;
    }

    /**
     * Returned as the raw int, not tested against BOOL.TRUE like the other switches.
     */
    public int getAntiDPIEnabled() {
        return antiDPIEnabled;
    }

    public void setClientRUDP(int value) {
        this.clientRUDP = value;
    }

    public boolean isRUDPEnabled() {
        return clientRUDP == BOOL.TRUE;
    }

    public void setUse44kSampleRate(int value) {
        this.use44kSampleRate = value;
    }

    public boolean use44kSampleRate() {
        return use44kSampleRate == BOOL.TRUE;
    }

    public void setStaticNoiseLimit(int value) {
        this.staticNoiseLimit = value;
    }

    public int getStaticNoiseLimit() {
        return staticNoiseLimit;
    }

    public void setRudpPriorToTcp(int value) {
        this.rudpPriorToTcp = value;
    }

    public int getRudpPriorToTcp() {
        return rudpPriorToTcp;
    }

    public void setPretestbadindicatestatus(int value) {
        this.pretestbadindicatestatus = value;
    }

    /**
     * True only when the pretest indicator status equals BOOL.TRUE; its limit is read separately.
     */
    public boolean isPretestBadDialogEnable() {
        return pretestbadindicatestatus == BOOL.TRUE;
    }

    public void setPretestbadindicatelimit(int value) {
        this.pretestbadindicatelimit = value;
    }

    public int getPretestbadindicatelimit() {
        return pretestbadindicatelimit;
    }

    public void setWifibadindicatestatus(int value) {
        this.wifibadindicatestatus = value;
    }

    /**
     * Same rule for the weak wifi flag.
     */
    public boolean isWeakWifiDialogEnable() {
        return wifibadindicatestatus == BOOL.TRUE;
    }

    public void setWifibadindicatelimit(int value) {
        this.wifibadindicatelimit = value;
    }

    public int getWifibadindicatelimit() {
        return wifibadindicatelimit;
    }

    public void setEnableMcsRudp2(int value) {
        this.enableMcsRudp2 = value;
    }

    @Override
    public String toString() {
        // For logging: every field appears, the map through VoipParam.toString, and the six
        // multi-rates values joined by slashes in field order.
        return "VoipConfigData{hash=" + hash + ", params=" + voipParams + ", multiRates=" + multiRatesCallfailedCounts + "/"
                + multiRatesCallFailedFrequency + "/" + multiRatesRatio + "/" + multiRatesPoorQualityFrequency + "/"
                + multiRatesPoorQualityShowDialog + "/" + multiRatesPoorQualityCounts + ", sockSecurity=" + clientSockSecurity
                + ", antiDPI=" + antiDPIEnabled + ", rudp=" + clientRUDP + ", 44k=" + use44kSampleRate + ", staticNoiseLimit="
                + staticNoiseLimit + ", rudpPriorToTcp=" + rudpPriorToTcp + ", pretestBad=" + pretestbadindicatestatus + "/"
                + pretestbadindicatelimit + ", wifiBad=" + wifibadindicatestatus + "/" + wifibadindicatelimit + ", mcsRudp2="
                + enableMcsRudp2 + ", parallelSession=" + mParallelSession + ", rtcPing=" + mRtcPingEnabled + "}";
    }
}
