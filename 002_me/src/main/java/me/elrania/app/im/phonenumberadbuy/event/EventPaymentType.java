package me.elrania.app.im.phonenumberadbuy.event;

/**
 * How a purchase event was paid; the type string goes into the event's description.
 */
public enum EventPaymentType {
    GOOGLE_PLAY("google_play"),
    CREDIT_CARD("credit_card");

    private final String type;

    EventPaymentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
