/*
 * Holds the facts of a PSTN call once it has connected and turns them into a JSON quality report.
 * toJsonRep(call) starts from the base class's JSON and adds the PSTN fields, taking the
 * transaction id and caller id from the live call when one is given.
 */
package me.elrania.app.im.call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What is known about a PSTN call once it connected: the number, the gateway and media server,
 * the codec and provider, the rate level, and the quality the user reported afterwards.
 */
public class PSTNCallConnectedInfo extends DTCallConnectedInfo {
    private String callPhoneNumber;
    private String pgsName;
    private int callDuration;
    private long transactionId;
    private String mediaServerAddress;
    private String sipCodec;
    private int voipProviderId;
    private int rateLevelId;
    /**
     * rateLevelCount and VADStatus are held with getters, but toJsonRep doesn't write them.
     */
    private int rateLevelCount;
    private int VADStatus;
    /**
     * -1 means the user hasn't rated the call, and toJsonRep then leaves the field out; any value
     * of 0 or more is reported.
     */
    private int userSelectQuality = -1;

    public String getCallPhoneNumber() {
        return callPhoneNumber;
    }

    public void setCallPhoneNumber(String callPhoneNumber) {
        this.callPhoneNumber = callPhoneNumber;
    }

    public String getPgsName() {
        return pgsName;
    }

    public void setPgsName(String pgsName) {
        this.pgsName = pgsName;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public String getMediaServerAddress() {
        return mediaServerAddress;
    }

    public void setMediaServerAddress(String mediaServerAddress) {
        this.mediaServerAddress = mediaServerAddress;
    }

    public String getSipCodec() {
        return sipCodec;
    }

    public void setSipCodec(String sipCodec) {
        this.sipCodec = sipCodec;
    }

    public int getVoipProviderId() {
        return voipProviderId;
    }

    public void setVoipProviderId(int voipProviderId) {
        this.voipProviderId = voipProviderId;
    }

    public int getRateLevelId() {
        return rateLevelId;
    }

    public void setRateLevelId(int rateLevelId) {
        this.rateLevelId = rateLevelId;
    }

    public int getRateLevelCount() {
        return rateLevelCount;
    }

    public void setRateLevelCount(int rateLevelCount) {
        this.rateLevelCount = rateLevelCount;
    }

    public int getVADStatus() {
        return VADStatus;
    }

    public void setVADStatus(int VADStatus) {
        this.VADStatus = VADStatus;
    }

    public void setUserSelectQuality(int userSelectQuality) {
        this.userSelectQuality = userSelectQuality;
    }

    /**
     * The quality report of the call: the common fields and the PSTN ones of the call.
     */
    public String toJsonRep(PSTNCallBase call) {
        try {
            // Parses the base class's JSON string so the PSTN fields go into the same object; this
            // needs the base toJsonRep() to return a valid JSON object.
            JSONObject json = new JSONObject(toJsonRep());
            // In org.json, putting a null value removes the key, so unset text fields are simply
            // absent from the report.
            json.put("callPhoneNumber", callPhoneNumber);
            json.put("pgsName", pgsName);
            json.put("callDuration", callDuration);
            // The call's own id takes precedence over the stored one, since the call allocates a
            // new transaction id for each gateway attempt.
            json.put("transactionId", call != null ? call.getTransactionId() : transactionId);
            json.put("mediaServerAddress", mediaServerAddress);
            json.put("sipCodec", sipCodec);
            json.put("voipProviderId", voipProviderId);
            json.put("rateLevelId", rateLevelId);
            if (userSelectQuality >= 0) {
                json.put("userSelectQuality", userSelectQuality);
            }
            // The caller id is only known through the call, so without one the report has no
            // callerId field.
            if (call != null) {
                json.put("callerId", call.getCallerId());
            }
            return json.toString();
        } catch (JSONException e) {
            // On any JSON error the report falls back to the base fields alone.
            return toJsonRep();
        }
    }
}
