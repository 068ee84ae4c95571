package me.elrania.app.im.entity;

import java.util.List;

/**
 * Part of the app configuration the server sends (parsed with Gson): the lottery's prize page and
 * when to remind the user to join the group, by activation country.
 */
public class GameConfig {
    private String prizeCommonUrl;
    private List<String> ccRecipients;
    private RemindConfigBean remindConfigAfterPrize;
    private RemindConfigBean remindConfigAfterBuySuccess;

    public String getPrizeCommonUrl() {
        return prizeCommonUrl;
    }

    public List<String> getCcRecipients() {
        return ccRecipients;
    }

    public RemindConfigBean getRemindConfigAfterPrize() {
        return remindConfigAfterPrize;
    }

    public RemindConfigBean getRemindConfigAfterBuySuccess() {
        return remindConfigAfterBuySuccess;
    }

    public static class RemindConfigBean {
        private int US;
        private int CN;
        private int defaultValue;

        public int getUS() {
            return US;
        }

        public int getCN() {
            return CN;
        }

        public int getDefaultValue() {
            return defaultValue;
        }
    }
}
