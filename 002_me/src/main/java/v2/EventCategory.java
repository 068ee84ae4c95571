package v2;

/**
 * Categories of the tracked events.
 */
public final class EventCategory {

    public static final String PAYMENT = "payment";

    private EventCategory() {
    }
}
