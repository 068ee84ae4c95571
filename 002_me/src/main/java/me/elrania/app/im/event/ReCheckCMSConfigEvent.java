/*
 * Carries an optional original display type for receivers.
 */
package me.elrania.app.im.event;

public class ReCheckCMSConfigEvent {
    private Object oriDisplayType;
    public ReCheckCMSConfigEvent() {
    }
    /**
     * The int is boxed into an Integer; the no-arg constructor leaves the field null.
     */
    public ReCheckCMSConfigEvent(int oriDisplayType) {
        this.oriDisplayType = oriDisplayType;
    }
    public Object getOriDisplayType() {
        return oriDisplayType;
    }
}
