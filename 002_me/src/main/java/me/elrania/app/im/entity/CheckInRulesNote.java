package me.elrania.app.im.entity;

/**
 * Part of the app configuration the server sends (parsed with Gson): how long the check-in rules
 * note shows and the tip on the More tab.
 */
public class CheckInRulesNote {
    private int showDays;
    private MoreTipConfig moreTipConfig;

    public int getShowDays() {
        return showDays;
    }

    public MoreTipConfig getMoreTipConfig() {
        return moreTipConfig;
    }

    public static class MoreTipConfig {
        private int open;

        public int getOpen() {
            return open;
        }
    }
}
