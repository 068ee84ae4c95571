package me.elrania.app.im.entity;

/**
 * The install (it) and uninstall (uit) times of an app, as uploaded.
 */
public class AppInfoUpload {
    public long it;
    public long uit;

    public AppInfoUpload(long installTime, long unInstallTime) {
        this.it = installTime;
        this.uit = unInstallTime;
    }
}
