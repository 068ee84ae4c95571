/*
 * Pairs an int type code with a float amount, both read-only.
 */
package me.elrania.app.im.datatype;

public class InteTopupCommissionPayType {
    private int type;
    private float amount;
    public int getType() {
        return type;
    }
    public float getAmount() {
        return amount;
    }
}
