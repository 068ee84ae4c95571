/*
 * Records one daily check-in for a support report. The constructor takes the reward, rule flag,
 * levels, window and repeat flag at once; the 7-days bonus is attached later through its own
 * setter and stays null until then. The two nested beans are filled field by field through setters
 * and written by Gson inside the record.
 */
package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * A daily check-in: the credits earned, the rule, the level before and after, the check-in
 * window, whether it was a repeat, and the 7-days bonus taken.
 */
public class CheckinSupport extends BaseSupport {

    /**
     * Typed Object, so the reward may be any value Gson can write; startDate and endDate below are
     * the same.
     */
    @Expose
    private Object rewardCredits;
    @Expose
    private boolean enableNewRule;
    @Expose
    private int level;
    @Expose
    private WindowInfoBean windowInfo;
    @Expose
    private int lastLevel;
    @Expose
    private boolean duplicated;
    @Expose
    private Checkin7DaysBonusInfoBean checkin7DaysBonusInfo;

    public CheckinSupport(Object rewardCredits, boolean enableNewRule, int level, WindowInfoBean windowInfo,
                          int lastLevel, boolean duplicated) {
        this.rewardCredits = rewardCredits;
        this.enableNewRule = enableNewRule;
        this.level = level;
        this.windowInfo = windowInfo;
        this.lastLevel = lastLevel;
        this.duplicated = duplicated;
    }

    /**
     * Written under the field name checkin7DaysBonusInfo, not under the setter's name.
     */
    public void setCheckin7DaysBonusInfoBean(Checkin7DaysBonusInfoBean bonusInfo) {
        this.checkin7DaysBonusInfo = bonusInfo;
    }

    public static class WindowInfoBean {
        @Expose
        private String checkInTimes;
        @Expose
        private String earnCredits;
        @Expose
        private Object startDate;
        @Expose
        private Object endDate;
        /**
         * Kept as a String, like the counts and credits of this bean, so whatever text is set is
         * written as given.
         */
        @Expose
        private String isLastCheckIn;
        @Expose
        private String purchaseCredits;

        public void setCheckInTimes(String checkInTimes) {
            this.checkInTimes = checkInTimes;
        }

        public void setEarnCredits(String earnCredits) {
            this.earnCredits = earnCredits;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public void setIsLastCheckIn(String isLastCheckIn) {
            this.isLastCheckIn = isLastCheckIn;
        }

        public void setPurchaseCredits(String purchaseCredits) {
            this.purchaseCredits = purchaseCredits;
        }
    }

    public static class Checkin7DaysBonusInfoBean {
        @Expose
        private String type;
        @Expose
        private String quantity;

        public void setType(String type) {
            this.type = type;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
