/*
 * Stores a path string given through setFlatPath; it is null before that.
 */
package me.elrania.app.im.event;

public class InteTopupDownloadFlatEvent {
    private String flatPath;
    public void setFlatPath(String flatPath) {
        this.flatPath = flatPath;
    }
}
