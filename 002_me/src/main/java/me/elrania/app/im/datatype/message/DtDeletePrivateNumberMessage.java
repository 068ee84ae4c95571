package me.elrania.app.im.datatype.message;

public class DtDeletePrivateNumberMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String privateNumber;
    public void setPrivateNumber(String privateNumber) {
        this.privateNumber = privateNumber;
    }

    /** The private number a delete message names: its own, or the content of a message read back as text. */
    public static String getPrivatePhoneNumber(me.syvovik.app.im.datatype.message.DTMessage msg) {
        if (msg instanceof DtDeletePrivateNumberMessage) {
            return ((DtDeletePrivateNumberMessage) msg).privateNumber;
        }
        return msg == null ? null : msg.getContent();
    }
}
