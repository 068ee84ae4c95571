/*
 * Command with a gift type, a quantity and a receiver id, each set by a plain setter with no
 * checks. A zero or negative quantity is stored as given.
 */
package me.elrania.app.im.datatype;

public class DTGiftSendCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int eGiftType;
    public int quantity;
    public long userIdReceiver;
    public void seteGiftType(int eGiftType) {
        this.eGiftType = eGiftType;
    }
    public void setUserIdReceiver(long userIdReceiver) {
        this.userIdReceiver = userIdReceiver;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
