/*
 * Outgoing text to phone numbers: a private sender number, a list of target numbers, an sms type,
 * and SMS or MMS content. Every field is read-only here.
 */
package me.syvovik.app.im.datatype.message;

public class DtSmsToPstnMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String privatePhoneNumber;
    private java.util.ArrayList<String> targetPhoneNumberList;
    private int smsType;
    private String mmsContent;
    private String smsContent;
    public String getPrivatePhoneNumber() {
        return privatePhoneNumber;
    }
    /**
     * Returns the stored list itself, so changes a caller makes to it change this message too.
     */
    public java.util.ArrayList<String> getTargetPhoneNumberList() {
        return targetPhoneNumberList;
    }
    public int getSmsType() {
        return smsType;
    }
    public String getMmsContent() {
        return mmsContent;
    }
    public String getSmsContent() {
        return smsContent;
    }
}
