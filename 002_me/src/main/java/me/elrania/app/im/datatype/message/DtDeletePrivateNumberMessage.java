package me.elrania.app.im.datatype.message;

public class DtDeletePrivateNumberMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String privateNumber;
    public void setPrivateNumber(String p0) {
        this.privateNumber = p0;
    }
    public static String getPrivatePhoneNumber(me.syvovik.app.im.datatype.message.DTMessage p0) {
        return null;
    }
}
