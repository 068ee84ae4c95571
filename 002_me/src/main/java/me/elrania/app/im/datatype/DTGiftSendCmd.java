package me.elrania.app.im.datatype;

public class DTGiftSendCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object eGiftType;
    public Object quantity;
    public Object userIdReceiver;
    public void seteGiftType(int p0) {
        this.eGiftType = (Object) p0;
    }
    public void setUserIdReceiver(long p0) {
        this.userIdReceiver = (Object) p0;
    }
    public void setQuantity(int p0) {
        this.quantity = (Object) p0;
    }
}
