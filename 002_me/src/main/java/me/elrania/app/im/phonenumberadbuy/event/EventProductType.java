package me.elrania.app.im.phonenumberadbuy.event;

/**
 * What a purchase event is about; the type string goes into the event's content type.
 */
public enum EventProductType {
    CREDITS("credits"),
    PHONE_NUMBER("phone_number"),
    PACKAGE("package"),
    TRIAL("trial");

    private final String type;

    EventProductType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
