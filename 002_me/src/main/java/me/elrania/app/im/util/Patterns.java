package me.elrania.app.im.util;

import java.util.regex.Pattern;

/**
 * The link patterns of chat messages: WEB_URL is Android's, DT_WEB_URL also takes a host with any
 * top-level domain, with or without a scheme (e.g. "shop.example.xyz/a").
 */
public class Patterns {
    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;

    public static final Pattern DT_WEB_URL = Pattern.compile(
            "((https?|ftp)://)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(:\\d{1,5})?(/\\S*)?");
}
