/*
 * Holds an ad type number, set after construction through setAdType.
 */
package me.elrania.app.im.event;

public class AdClickEvent {
    private int adType;
    public void setAdType(int adType) {
        this.adType = adType;
    }
}
