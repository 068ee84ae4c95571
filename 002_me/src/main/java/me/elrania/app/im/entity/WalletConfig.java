package me.elrania.app.im.entity;

import java.util.List;

/**
 * Part of the app configuration the server sends (parsed with Gson): the wallet's point alert and
 * its banners.
 */
public class WalletConfig {
    private int pointAlertMinCount;
    private List<BannerConfigBean> bannerConfigs;

    public int getPointAlertMinCount() {
        return pointAlertMinCount;
    }

    public List<BannerConfigBean> getBannerConfigs() {
        return bannerConfigs;
    }

    public static class BannerConfigBean {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
