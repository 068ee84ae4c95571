package modules.common.lib.base.tracker;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Another name the code uses for the app's event tracker: it hands out the one {@link EventTracker}.
 */
public final class Tracker {

    private Tracker() {
    }

    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
