package lib.app.core.im.mvp.modules.web.js.constant;

/**
 * Product ids handed to the web pages: one for the main app, one for the app under another package.
 */
public final class ProductIds {

    public static final int MAIN_APP_PID = 1;
    public static final int OTHER_APP_PID = 2;

    private ProductIds() {
    }
}
