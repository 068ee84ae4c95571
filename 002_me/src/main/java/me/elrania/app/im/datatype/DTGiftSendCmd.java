package me.elrania.app.im.datatype;

public class DTGiftSendCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int eGiftType;
    public int quantity;
    public long userIdReceiver;
    public void seteGiftType(int p0) {
        this.eGiftType = p0;
    }
    public void setUserIdReceiver(long p0) {
        this.userIdReceiver = p0;
    }
    public void setQuantity(int p0) {
        this.quantity = p0;
    }
}
