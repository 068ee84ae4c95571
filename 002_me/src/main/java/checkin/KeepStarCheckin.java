/*
 * Holds two numbers; each extra getter returns one of the two fields rather than a value of its
 * own.
 */
package checkin;

/**
 * One rule for keeping a check-in star: the check-ins and the credits earned it needs.
 */
public class KeepStarCheckin {

    private int minCheckInTimes;
    private int minCreditsEarn;

    public int getMinCheckInTimes() {
        return minCheckInTimes;
    }

    public void setMinCheckInTimes(int minCheckInTimes) {
        this.minCheckInTimes = minCheckInTimes;
    }

    public int getMinCreditsEarn() {
        return minCreditsEarn;
    }

    public void setMinCreditsEarn(int minCreditsEarn) {
        this.minCreditsEarn = minCreditsEarn;
    }

    /**
     * getCheckinTimes and getStatus both return minCheckInTimes; getDays and getKeepDays both
     * return minCreditsEarn.
     */
    public int getCheckinTimes() {
        return minCheckInTimes;
    }

    public int getStatus() {
        return minCheckInTimes;
    }

    /**
     * So a change to minCreditsEarn shows in all three of its getters.
     */
    public int getDays() {
        return minCreditsEarn;
    }

    public int getKeepDays() {
        return minCreditsEarn;
    }
}
