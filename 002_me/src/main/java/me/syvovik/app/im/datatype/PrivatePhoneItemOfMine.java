/*
 * State of one phone number the user holds: purchase and renewal data, call forwarding, blocking,
 * voicemail and auto-reply SMS settings, and port-out data. Public fields are read and written
 * directly, while the private orderPrice, valid, voicemailId and extraCharge are reached through
 * accessors. Instances can be cloned and Java-serialized, but clone shares lists and other object
 * fields rather than copying them.
 */
package me.syvovik.app.im.datatype;

public class PrivatePhoneItemOfMine implements java.io.Serializable, Cloneable {
    /**
     * Shallow copy via Object.clone, so the clone shares blockAllWhiteList, blockNumberList and
     * every other reference field with the original, and editing a list through one shows in both.
     * The class is Cloneable, so the null branch is not reached in practice.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    public long RetryBuyDeadlineTime;
    public String accountNumber;
    public long activityEndTime;
    /**
     * Object-typed fields such as this one, forwardDestCode and googleVoiceSetedPrimary must hold
     * serializable objects for Java serialization of the item to succeed.
     */
    public Object allowReceiveSMS;
    public long amount;
    public int areaCode;
    public boolean autoRenew;
    public String autoSMSContent;
    public int autoSMSReply;
    public java.util.ArrayList<String> blockAllWhiteList;
    public java.util.ArrayList<String> blockNumberList;
    public int callBlockHandle;
    public int callBlockSetting;
    public boolean callForwardFlag;
    public int countryCode;
    public String currency;
    public int defaultGreetings;
    public String displayName;
    /**
     * expireTime, gainTime and payTime are doubles, while activityEndTime and voicemailExpireTime
     * are longs, so mixing them needs an explicit cast.
     */
    public double expireTime;
    public String filterSetting;
    public int forwardCountryCode;
    public Object forwardDestCode;
    public String forwardNumber;
    public double gainTime;
    public String givenName;
    public String googleVoiceDetail;
    public Object googleVoiceSetedPrimary;
    public int gvSuspend;
    public int isExpire;
    /**
     * Separate from the private extraCharge that isExtraCharge() returns, so writing this field
     * does not change what that method reports.
     */
    public boolean isExtraCharge;
    public int isPurchased;
    public boolean mBAutoSuspend;
    public String packageServiceId;
    public double payTime;
    public int payType;
    public String phoneNumber;
    public String pin;
    public int portStatus;
    public String portoutInfo;
    public String portoutPurchaseInfo;
    public boolean portouted;
    public boolean primaryFlag;
    public String productId;
    public int providerId;
    public int provision;
    public int purchaseType;
    public boolean silentFlag;
    public String subscriberName;
    public int subscriptionStatus;
    public boolean suspendFlag;
    public int useBlock;
    public int usePeriod;
    public int useVoicemail;
    public long voicemailExpireTime;
    public String voicemailGreetingPath;
    public int voicemailStatus;
    public int voicemailType;
    public String zipCode;
    public String googleVoiceExpireDate;
    public int extraChargeMonthsCount;
    public long extraChargeDealTime;
    public long portoutExpireTime;
    public int portoutPrice;
    public String postOutProductID;
    public boolean isRefundProcessing;
    public String subReceipt;
    private int orderPrice;
    /**
     * Starts false and changes only through setValid. isValid() reports it as stored and does not
     * check any other field.
     */
    private boolean valid;
    private String voicemailId;
    private boolean extraCharge;
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public int getCallBlockHandle() {
        return callBlockHandle;
    }
    public int getPayType() {
        return payType;
    }
    public int getOrderPrice() {
        return orderPrice;
    }
    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }
    public boolean isSuspendFlag() {
        return suspendFlag;
    }
    public double getGainTime() {
        return gainTime;
    }
    public boolean isAutoRenew() {
        return autoRenew;
    }
    public String getForwardNumber() {
        return forwardNumber;
    }
    public boolean isValid() {
        return valid;
    }
    public void setValid(boolean valid) {
        this.valid = valid;
    }
    public void setAutoRenew(boolean p0) {
        this.autoRenew = p0;
    }
    public String getGivenName() {
        return givenName;
    }
    public int getCallBlockSetting() {
        return callBlockSetting;
    }
    public int getUseVoicemail() {
        return useVoicemail;
    }
    public String getPackageServiceId() {
        return packageServiceId;
    }
    public int getIsExpire() {
        return isExpire;
    }
    public int getCountryCode() {
        return countryCode;
    }
    /**
     * Returns the stored list itself, so a caller that edits it changes this item; the value is
     * null if the list was never set.
     */
    public java.util.ArrayList<String> getBlockAllWhiteList() {
        return blockAllWhiteList;
    }
    /**
     * The same reference-sharing rule as getBlockAllWhiteList applies here.
     */
    public java.util.ArrayList<String> getBlockNumberList() {
        return blockNumberList;
    }
    public int getVoicemailStatus() {
        return voicemailStatus;
    }
    public int getPortStatus() {
        return portStatus;
    }
    public int getAreaCode() {
        return areaCode;
    }
    public String getVoicemailId() {
        return voicemailId;
    }
    /**
     * Reads the private extraCharge field, not the public isExtraCharge field.
     */
    public boolean isExtraCharge() {
        return extraCharge;
    }
    public int getUseBlock() {
        return useBlock;
    }
    public void setCallBlockHandle(int callBlockHandle) {
        this.callBlockHandle = callBlockHandle;
    }
    public void setUseBlock(int useBlock) {
        this.useBlock = useBlock;
    }
    /**
     * Keeps the given list by reference, not as a copy.
     */
    public void setBlockNumberList(java.util.ArrayList<String> blockNumberList) {
        this.blockNumberList = blockNumberList;
    }
    public void setCallBlockSetting(int callBlockSetting) {
        this.callBlockSetting = callBlockSetting;
    }
    public void setUseVoicemail(int useVoicemail) {
        this.useVoicemail = useVoicemail;
    }
    public void setVoicemailStatus(int voicemailStatus) {
        this.voicemailStatus = voicemailStatus;
    }
    public void setDefaultGreetings(int defaultGreetings) {
        this.defaultGreetings = defaultGreetings;
    }
    /**
     * Stores the full long; getVoicemailExpireTime returns it narrowed to int.
     */
    public void setVoicemailExpireTime(long p0) {
        this.voicemailExpireTime = p0;
    }
    public void setVoicemailId(String voicemailId) {
        this.voicemailId = voicemailId;
    }
    public void setVoicemailGreetingPath(String voicemailGreetingPath) {
        this.voicemailGreetingPath = voicemailGreetingPath;
    }
    /**
     * The narrowing cast keeps only the low 32 bits, so values above 2147483647 come back changed;
     * for example, 2147483648 reads as -2147483648.
     */
    public int getVoicemailExpireTime() {
        return (int) voicemailExpireTime;
    }
    public void setAutoSMSReply(int autoSMSReply) {
        this.autoSMSReply = autoSMSReply;
    }
    public void setAutoSMSContent(String autoSMSContent) {
        this.autoSMSContent = autoSMSContent;
    }
    public int getAutoSMSReply() {
        return autoSMSReply;
    }
    public String getAutoSMSContent() {
        return autoSMSContent;
    }
    public int getDefaultGreetings() {
        return defaultGreetings;
    }
    public String getVoicemailGreetingPath() {
        return voicemailGreetingPath;
    }
}
