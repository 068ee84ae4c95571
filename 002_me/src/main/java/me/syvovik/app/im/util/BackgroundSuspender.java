package me.syvovik.app.im.util;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.ping.PingManager;

/**
 * Quiets the client while the app stays in the background: the server pings stop until the app connects
 * again.
 */
public class BackgroundSuspender {
    public static final BackgroundSuspender INSTANCE = new BackgroundSuspender();

    public void suspend() {
        PingManager.getInstance().stopPing();
        TZLog.i("BackgroundSuspender", "suspended");
    }
}
