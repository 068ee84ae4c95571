package me.elrania.app.im.entity;

/**
 * Why the user lost a check-in star and what keeps or recovers it: the level, the check-ins and
 * earnings made and needed to keep it, those needed to recover it, and over how many days.
 */
public class LostStarTipEntity {
    private int lvl;
    private int keepRealCheckIn;
    private int keepMinCheckIn;
    private int keepRealEarn;
    private int keepMinEarn;
    private int recoverMinCheckIn;
    private int recoverMinEarn;
    private int days;

    public int getLvl() {
        return lvl;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }

    public int getKeepRealCheckIn() {
        return keepRealCheckIn;
    }

    public void setKeepRealCheckIn(int keepRealCheckIn) {
        this.keepRealCheckIn = keepRealCheckIn;
    }

    public int getKeepMinCheckIn() {
        return keepMinCheckIn;
    }

    public void setKeepMinCheckIn(int keepMinCheckIn) {
        this.keepMinCheckIn = keepMinCheckIn;
    }

    public int getKeepRealEarn() {
        return keepRealEarn;
    }

    public void setKeepRealEarn(int keepRealEarn) {
        this.keepRealEarn = keepRealEarn;
    }

    public int getKeepMinEarn() {
        return keepMinEarn;
    }

    public void setKeepMinEarn(int keepMinEarn) {
        this.keepMinEarn = keepMinEarn;
    }

    public int getRecoverMinCheckIn() {
        return recoverMinCheckIn;
    }

    public void setRecoverMinCheckIn(int recoverMinCheckIn) {
        this.recoverMinCheckIn = recoverMinCheckIn;
    }

    public int getRecoverMinEarn() {
        return recoverMinEarn;
    }

    public void setRecoverMinEarn(int recoverMinEarn) {
        this.recoverMinEarn = recoverMinEarn;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
