/*
 * Guards for required arguments: each method returns its argument unchanged, so a check can sit
 * inline, or throws NullPointerException when it is null.
 */
package me.elrania.app.im.mvp.libs.utils.checknull;

/**
 * Null checks for arguments that must be given.
 */
public class CheckUtils {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
