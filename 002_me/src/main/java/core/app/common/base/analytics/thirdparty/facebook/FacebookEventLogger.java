package core.app.common.base.analytics.thirdparty.facebook;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Another name the code uses for the app's event tracker: it hands out the one {@link EventTracker}.
 */
public final class FacebookEventLogger {

    private FacebookEventLogger() {
    }

    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
