/*
 * Reports an ad type int; no member here assigns it, so it reads 0.
 */
package me.elrania.app.im.event;

public class CloseAdEvent {
    private int type;
    public int getType() {
        return type;
    }
}
