package me.elrania.app.im.event;

public class RefreshContactEvent {
    private int type;
    public void setType(int p0) {
        this.type = p0;
    }
    public int getType() {
        return type;
    }
}
