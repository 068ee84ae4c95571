/*
 * One check-in bonus: its time, type and amount, all private and read through getters only.
 */
package me.syvovik.app.im.datatype;

public class CheckinHistoryBonus {
    private long bonusTime;
    private int bonusType;
    private int bonusAmount;
    public long getBonusTime() {
        return bonusTime;
    }
    public int getBonusType() {
        return bonusType;
    }
    public int getBonusAmount() {
        return bonusAmount;
    }
}
