/*
 * Null guards that throw NullPointerException, with an optional message, on null and otherwise
 * return the argument so the check can wrap an assignment.
 */
package me.elrania.baseadlibrary.utils;

/**
 * Null checks that return the checked value.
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
