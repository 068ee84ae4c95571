/*
 * One call history entry with type, numbers, timing, cost figures and voicemail flags.
 */
package me.syvovik.app.im.datatype;

public class PSTNCallRecord {
    /**
     * Named callType values; callType is a plain int, so it can also hold other values.
     */
    public static final int CALL_TYPE_CALLBACK_CALL = 10;
    public static final int CALL_TYPE_INBOUND_CALL_PSTN = 6;
    public static final int CALL_TYPE_INBOUND_CALL_VOIP = 5;
    public int bAborted;
    public int callType;
    public String callerPhoneNumber;
    public float connectFee;
    public float cost;
    public int duration;
    public int isVoiceMail;
    public float rate;
    public long startTime;
    public String targetPhoneNum;
    public long transactionId;
    public int voicemailType;
}
