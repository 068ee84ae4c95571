package me.syvovik.app.im.datatype;

public class PrivatePhoneItemOfMine {
    public long RetryBuyDeadlineTime;
    public String accountNumber;
    public long activityEndTime;
    public Object allowReceiveSMS;
    public long amount;
    public int areaCode;
    public Object autoRenew;
    public Object autoSMSContent;
    public Object autoSMSReply;
    public Object blockAllWhiteList;
    public Object blockNumberList;
    public Object callBlockHandle;
    public int callBlockSetting;
    public boolean callForwardFlag;
    public int countryCode;
    public String currency;
    public Object defaultGreetings;
    public String displayName;
    public Object expireTime;
    public String filterSetting;
    public int forwardCountryCode;
    public Object forwardDestCode;
    public String forwardNumber;
    public Object gainTime;
    public Object givenName;
    public String googleVoiceDetail;
    public Object googleVoiceSetedPrimary;
    public int gvSuspend;
    public int isExpire;
    public boolean isExtraCharge;
    public int isPurchased;
    public boolean mBAutoSuspend;
    public String packageServiceId;
    public int payTime;
    public int payType;
    public String phoneNumber;
    public String pin;
    public Object portStatus;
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
    public Object suspendFlag;
    public Object useBlock;
    public int usePeriod;
    public Object useVoicemail;
    public Object voicemailExpireTime;
    public String voicemailGreetingPath;
    public Object voicemailStatus;
    public int voicemailType;
    public String zipCode;
    private float orderPrice;
    private boolean valid;
    private String voicemailId;
    private boolean extraCharge;
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public int getCallBlockHandle() {
        return 0;
    }
    public int getPayType() {
        return payType;
    }
    public float getOrderPrice() {
        return orderPrice;
    }
    public boolean isSuspendFlag() {
        return false;
    }
    public int getGainTime() {
        return 0;
    }
    public boolean isAutoRenew() {
        return false;
    }
    public String getForwardNumber() {
        return forwardNumber;
    }
    public boolean isValid() {
        return valid;
    }
    public void setAutoRenew(boolean p0) {
        this.autoRenew = (Object) p0;
    }
    public String getGivenName() {
        return null;
    }
    public int getCallBlockSetting() {
        return callBlockSetting;
    }
    public int getUseVoicemail() {
        return 0;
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
    public java.util.ArrayList<String> getBlockAllWhiteList() {
        return null;
    }
    public java.util.ArrayList<String> getBlockNumberList() {
        return null;
    }
    public int getVoicemailStatus() {
        return 0;
    }
    public int getPortStatus() {
        return 0;
    }
    public int getAreaCode() {
        return areaCode;
    }
    public String getVoicemailId() {
        return voicemailId;
    }
    public boolean isExtraCharge() {
        return extraCharge;
    }
    public Object getUseBlock() {
        return useBlock;
    }
    public void setCallBlockHandle(int p0) {
        this.callBlockHandle = (Object) p0;
    }
    public void setUseBlock(int p0) {
        this.useBlock = (Object) p0;
    }
    public void setBlockNumberList(java.util.ArrayList<String> p0) {
        this.blockNumberList = (Object) p0;
    }
    public void setCallBlockSetting(int p0) {
        this.callBlockSetting = p0;
    }
    public void setUseVoicemail(int p0) {
        this.useVoicemail = (Object) p0;
    }
    public void setVoicemailStatus(int p0) {
        this.voicemailStatus = (Object) p0;
    }
    public void setDefaultGreetings(int p0) {
        this.defaultGreetings = (Object) p0;
    }
    public void setVoicemailExpireTime(long p0) {
        this.voicemailExpireTime = (Object) p0;
    }
    public void setVoicemailId(String p0) {
        this.voicemailId = p0;
    }
    public void setVoicemailGreetingPath(String p0) {
        this.voicemailGreetingPath = p0;
    }
    public int getVoicemailExpireTime() {
        return 0;
    }
    public void setAutoSMSReply(int p0) {
        this.autoSMSReply = (Object) p0;
    }
    public void setAutoSMSContent(String p0) {
        this.autoSMSContent = (Object) p0;
    }
    public int getAutoSMSReply() {
        return 0;
    }
    public Object getAutoSMSContent() {
        return autoSMSContent;
    }
    public int getDefaultGreetings() {
        return 0;
    }
    public String getVoicemailGreetingPath() {
        return voicemailGreetingPath;
    }
}
