package modules.common.lib.base.tracker;

/**
 * Actions of the tracked events.
 */
public final class TrackAction {

    public static final String CREDIT_CARD = "credit_card";

    private TrackAction() {
    }
}
