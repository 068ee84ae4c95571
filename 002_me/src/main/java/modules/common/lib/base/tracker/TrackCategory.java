package modules.common.lib.base.tracker;

/**
 * Categories of the tracked events.
 */
public final class TrackCategory {

    public static final String PURCHASE = "purchase";

    private TrackCategory() {
    }
}
