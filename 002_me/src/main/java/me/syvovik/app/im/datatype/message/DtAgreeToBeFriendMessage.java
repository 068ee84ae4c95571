/*
 * Message carrying a name, an elraniaId and an autoInvite flag. Each is set and read through plain
 * accessors, and until set they hold null, 0 and false.
 */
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
    public void setElraniaId(long elraniaId) {
        this.elraniaId = elraniaId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setAutoInvite(boolean autoInvite) {
        this.autoInvite = autoInvite;
    }
}
