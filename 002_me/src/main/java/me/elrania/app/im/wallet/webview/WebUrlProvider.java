package me.elrania.app.im.wallet.webview;

import android.text.TextUtils;

import me.elrania.app.im.mvp.modules.point.manager.PointManager;

/**
 * Addresses of the wallet's web pages: the point home page of the hybrid app config, with the page
 * asked for (1 newbie guide, 2 help, 4 exchange, 5 rank, 6 invite friends, 7 tasks).
 */
public class WebUrlProvider {

    public static String getUrl(int page) {
        String home = PointManager.getInstance().getPointHomePage();
        if (TextUtils.isEmpty(home)) {
            return "";
        }
        return home + (home.contains("?") ? "&" : "?") + "page=" + page;
    }
}
