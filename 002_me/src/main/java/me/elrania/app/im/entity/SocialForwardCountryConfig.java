package me.elrania.app.im.entity;

import java.util.List;

/**
 * The posts users are asked to forward on Facebook and Twitter, for US (default) and Chinese users.
 */
public class SocialForwardCountryConfig {
    private CountryConfigBean US;
    private CountryConfigBean CN;

    public CountryConfigBean getUS() { return US; }
    public CountryConfigBean getCN() { return CN; }

    public static class CountryConfigBean {
        private List<String> facebookForwardList;
        private List<String> twitterForwardList;

        public List<String> getFacebookForwardList() { return facebookForwardList; }
        public List<String> getTwitterForwardList() { return twitterForwardList; }
    }
}
