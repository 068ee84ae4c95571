package me.elrania.app.im.tracker;

/**
 * Another name the code uses for the app's event tracker: it hands out the one {@link EventTracker}.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
