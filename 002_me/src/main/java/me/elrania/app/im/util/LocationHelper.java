/*
 * Holds only a nested enum for a listening or not-listening status.
 */
package me.elrania.app.im.util;

public class LocationHelper {
    enum locationListenStatus {
        Listening,
        NotListening
    }
}
