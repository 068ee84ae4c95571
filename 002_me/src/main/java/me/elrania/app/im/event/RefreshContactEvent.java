/*
 * Carries an int type, 0 by default.
 */
package me.elrania.app.im.event;

public class RefreshContactEvent {
    private int type;
    /**
     * Returns this, so new RefreshContactEvent().setType(2) builds and sets in one expression.
     */
    public RefreshContactEvent setType(int type) {
        this.type = type;
        return this;
    }
    public int getType() {
        return type;
    }
}
