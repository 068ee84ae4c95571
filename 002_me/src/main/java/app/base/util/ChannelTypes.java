package app.base.util;

/**
 * The notification channels the app posts to, each under its key.
 */
public enum ChannelTypes {
    UPDATE("update");

    private final String key;

    ChannelTypes(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
