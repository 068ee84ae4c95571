package shared.sdk.base.common.tracking;

/**
 * Keys of the tracked events.
 */
public final class EventKeys {

    public static final String CREDIT_CARD_CATEGORY = "credit_card_category";

    private EventKeys() {
    }
}
