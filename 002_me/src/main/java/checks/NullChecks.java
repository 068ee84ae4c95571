/*
 * Every value check funnels into checkNotNull(value, message); the overloads differ only in name
 * and in whether they pass a message. checkMainThread is the one check on the calling thread
 * rather than on a value.
 */
package checks;

import android.os.Looper;

/**
 * Argument checks: each returns its value when it is set and throws a NullPointerException
 * (with the given message, if any) when it is null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, null);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            // A null message gives an exception with no text rather than the text null.
            throw message == null ? new NullPointerException() : new NullPointerException(message);
        }
        return value;
    }

    public static <T> T check(T value) {
        return checkNotNull(value, null);
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value, null);
    }

    public static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }

    public static <T> T requireNonNullWithMessage(T value, String message) {
        return checkNotNull(value, message);
    }

    public static <T> T requireNotNull(T value, String message) {
        return checkNotNull(value, message);
    }

    public static <T> java.util.List<T> requireNonNullList(java.util.Collection<T> list) {
        // Returns a new ArrayList with the collection's elements, so the caller gets a list even
        // from a set; a null collection throws with a fixed message.
        return new java.util.ArrayList<>(checkNotNull(list, "list can not be null"));
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
