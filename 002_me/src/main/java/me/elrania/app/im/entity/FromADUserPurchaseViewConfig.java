package me.elrania.app.im.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * How the purchase page of an ad user looks, from the campaign config: whether the new plan layout
 * is on, the product ids it offers (one or two free-trial products) and the free-trial days shown
 * on the button for each period.
 */
public class FromADUserPurchaseViewConfig {
    private boolean showNewPlan;
    private List<String> products = new ArrayList<>();
    private FreeTryShowDaysBean freeTryShowDays = new FreeTryShowDaysBean();

    public boolean isShowNewPlan() {
        return showNewPlan;
    }

    public List<String> getProducts() {
        return products;
    }

    public FreeTryShowDaysBean getFreeTryShowDays() {
        return freeTryShowDays;
    }

    public static class FreeTryShowDaysBean {
        private int year = 7;
        private int quarter = 3;
        private int month = 3;
        private int week = 3;

        public int getYear() {
            return year;
        }

        public int getQuarter() {
            return quarter;
        }

        public int getMonth() {
            return month;
        }

        public int getWeek() {
            return week;
        }
    }
}
