package me.syvovik.im.core.connect;

/**
 * Why the connection was lost: the core's code and its description.
 */
public class DisconnectedExtCode {
    private final int code;
    private final String description;

    public DisconnectedExtCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return code + ":" + description;
    }
}
