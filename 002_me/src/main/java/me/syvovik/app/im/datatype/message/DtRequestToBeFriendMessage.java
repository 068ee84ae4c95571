package me.syvovik.app.im.datatype.message;

public class DtRequestToBeFriendMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private boolean autoInvite;
    private String name;
    private String sayHelloMsg;
    private long elraniaId;
    private String isoCountryCode;
    public boolean getAutoInvite() {
        return autoInvite;
    }
    public String getName() {
        return name;
    }
    public void setName(String p0) {
        this.name = p0;
    }
    public String getSayHelloMsg() {
        return sayHelloMsg;
    }
    public void setSayHelloMsg(String p0) {
        this.sayHelloMsg = p0;
    }
    public void setAutoInvite(boolean p0) {
        this.autoInvite = p0;
    }
    public long getElraniaId() {
        return elraniaId;
    }
    public void setElraniaId(long p0) {
        this.elraniaId = p0;
    }
    public String getIsoCountryCode() {
        return isoCountryCode;
    }
}
