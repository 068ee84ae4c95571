package me.elrania.app.im.entity;

import java.util.List;

/**
 * Part of the app configuration the server sends (parsed with Gson).
 */
public class H5GameConfig {
    private int enable;
    private String url;
    private List<String> blackList;
    private List<String> whiteList;

    public int getEnable() {
        return enable;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }
}
