package me.syvovik.app.im.datatype.message;

/**
 * Message with three strings: a caller number, a private number and a reason. Each can only be
 * read, since this class has no setters.
 */
public class DtSilenceMissedCallNotifyMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String callerPhoneNumber;
    private String privatePhoneNumber;
    private String reason;
    public String getCallerPhoneNumber() {
        return callerPhoneNumber;
    }
    public String getPrivatePhoneNumber() {
        return privatePhoneNumber;
    }
    public String getReason() {
        return reason;
    }
}
