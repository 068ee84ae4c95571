package lib.app.im.base.social.facebook.event;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Another name the code uses for the app's event tracker: it hands out the one {@link EventTracker}.
 */
public final class FbEventLogger {

    private FbEventLogger() {
    }

    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
