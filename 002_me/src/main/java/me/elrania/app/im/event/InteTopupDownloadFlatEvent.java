package me.elrania.app.im.event;

public class InteTopupDownloadFlatEvent {
    private String flatPath;
    public void setFlatPath(String p0) {
        this.flatPath = p0;
    }
}
