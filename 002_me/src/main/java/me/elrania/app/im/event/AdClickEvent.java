package me.elrania.app.im.event;

public class AdClickEvent {
    private int adType;
    public void setAdType(int p0) {
        this.adType = p0;
    }
}
