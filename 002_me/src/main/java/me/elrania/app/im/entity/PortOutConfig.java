/*
 * Holds the port-out settings that Gson reads from JSON: an overall value as a string, plus
 * blacklist, whitelist and supported lists, each null when its key is missing.
 */
package me.elrania.app.im.entity;

import java.util.List;

/**
 * Part of the app configuration the server sends (parsed with Gson).
 */
public class PortOutConfig {
    private String overall;
    private List<String> blackList;
    private List<String> whiteList;
    private List<String> supportPortOutList;

    public String getOverall() {
        return overall;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public List<String> getSupportPortOutList() {
        return supportPortOutList;
    }
}
