/*
 * Check-in period summary: untyped start and end dates, counts, credits and a last-checkin flag.
 */
package me.syvovik.app.im.datatype;

public class UserCheckinWindow {
    public int checkinTimes;
    public int days;
    public float earnCredits;
    public Object endDate;
    public boolean isLastCheckin;
    public int purchasedCredits;
    public Object startDate;
}
