/*
 * Friend-request message holding an autoInvite flag, a name, a greeting text in sayHelloMsg, a
 * numeric elraniaId and an ISO country code string. Every field except isoCountryCode can be set
 * here. isoCountryCode has only a getter and reads null on objects filled through these setters.
 */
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
    public void setName(String name) {
        this.name = name;
    }
    public String getSayHelloMsg() {
        return sayHelloMsg;
    }
    public void setSayHelloMsg(String sayHelloMsg) {
        this.sayHelloMsg = sayHelloMsg;
    }
    public void setAutoInvite(boolean autoInvite) {
        this.autoInvite = autoInvite;
    }
    public long getElraniaId() {
        return elraniaId;
    }
    public void setElraniaId(long elraniaId) {
        this.elraniaId = elraniaId;
    }
    public String getIsoCountryCode() {
        return isoCountryCode;
    }
}
