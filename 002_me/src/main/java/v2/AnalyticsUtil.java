package v2;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Another name the code uses for the app's event tracker: it hands out the one {@link EventTracker}.
 */
public final class AnalyticsUtil {

    private AnalyticsUtil() {
    }

    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
