package me.elrania.app.im.entity;

/**
 * Part of the app configuration the server sends (parsed with Gson).
 */
public class CodeConfig {
    private int enable;
    private int skipToWebPage;
    private String webPageUrl;

    public int getEnable() {
        return enable;
    }

    public int getSkipToWebPage() {
        return skipToWebPage;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }
}
