package me.elrania.app.im.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch ad (splash promotion) configuration from the server: whether it is on and the ads
 * with their time windows (seconds), images, daily limit and countries.
 */
public class ActiveConfig {
    public int launchAdEnable;
    public List<LaunchAdConfig> launchAd = new ArrayList<>();

    public static class LaunchAdConfig {
        public long beginTime;
        public long endTime;
        public String padImageUrl;
        public String largeImageUrl;
        public String normalImageUrl;
        public int showTimesADay;
        public String minimumVersion;
        public List<String> whiteCountryList;
        public List<String> blackCountryList;
    }
}
