package me.elrania.app.im.util;

/**
 * Whether the account is bound to a phone number or email.
 */
public final class BindType {

    public static final int UNBIND = 0;
    public static final int BINDED = 1;

    private BindType() {
    }
}
