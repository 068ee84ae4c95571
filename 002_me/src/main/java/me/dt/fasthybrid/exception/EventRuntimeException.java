package me.dt.fasthybrid.exception;

/**
 * A web page's request the app can't do.
 */
public class EventRuntimeException extends RuntimeException {

    public EventRuntimeException(String message) {
        super(message);
    }
}
