/*
 * One call recording: caller name and number parts (the parts untyped), times, duration,
 * lifetimes, price, paid and trial flags, status and url, all public and unchecked.
 */
package me.syvovik.app.im.datatype;

public class DTCallRecording {
    public String anchorPoints;
    public String callerName;
    public Object callerNumberAC;
    public Object callerNumberCC;
    public Object callerNumberRM;
    public int ccVersion;
    public long createTime;
    public long duration;
    public boolean hasTrial;
    public boolean isPaid;
    public int lifeTime;
    public long payTime;
    public String phoneNum;
    public float price;
    public int recordType;
    public long recordingId;
    public int signLifeTime;
    public int status;
    public long transactionId;
    public String url;
}
