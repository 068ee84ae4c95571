/*
 * Reports an action string; no member here assigns it, so it starts null.
 */
package me.elrania.app.im.event;

public class FacebookBindAndActivateEvent {
    private String mAction;
    public String getmAction() {
        return mAction;
    }
}
