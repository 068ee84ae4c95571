package me.elrania.app.im.entity;

/**
 * For each social network: the interval between shares that give a bonus and the most bonuses a
 * week.
 */
public class BonusSharedConfig {
    private FacebookBean facebook;
    private TwitterBean twitter;
    private WechatBean wechat;

    public FacebookBean getFacebook() { return facebook; }
    public TwitterBean getTwitter() { return twitter; }
    public WechatBean getWechat() { return wechat; }

    public static class SharedBonusBean {
        private int sharedIntervalTime;
        private int maximumBonusWeekly;

        public int getSharedIntervalTime() { return sharedIntervalTime; }
        public int getMaximumBonusWeekly() { return maximumBonusWeekly; }
    }

    public static class FacebookBean extends SharedBonusBean {
    }

    public static class TwitterBean extends SharedBonusBean {
    }

    public static class WechatBean extends SharedBonusBean {
    }
}
