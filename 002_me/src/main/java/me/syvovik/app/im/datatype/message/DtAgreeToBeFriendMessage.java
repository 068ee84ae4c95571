package me.syvovik.app.im.datatype.message;

public class DtAgreeToBeFriendMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String name;
    private long elraniaId;
    private boolean autoInvite;
    public String getName() {
        return name;
    }
    public long getElraniaId() {
        return elraniaId;
    }
    public boolean getAutoInvite() {
        return autoInvite;
    }
    public void setElraniaId(long p0) {
        this.elraniaId = p0;
    }
    public void setName(String p0) {
        this.name = p0;
    }
    public void setAutoInvite(boolean p0) {
        this.autoInvite = p0;
    }
}
