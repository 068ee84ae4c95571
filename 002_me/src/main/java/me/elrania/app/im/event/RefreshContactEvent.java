package me.elrania.app.im.event;

public class RefreshContactEvent {
    private int type;
    public RefreshContactEvent setType(int p0) {
        this.type = p0;
        return this;
    }
    public int getType() {
        return type;
    }
}
