/*
 * Holds one string constant used as an event name.
 */
package me.elrania.app.im.event;

public class EventNames {
    public static final String PARSE_SET_START = "parse_set_start";
}
