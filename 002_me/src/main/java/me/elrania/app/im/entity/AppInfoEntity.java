package me.elrania.app.im.entity;

/**
 * An app on the device: its package, when it was first installed and when uninstalled (0 while it
 * is installed).
 */
public class AppInfoEntity {
    private String packageName;
    private long firstInstallTime;
    private long unInstallTime;

    public AppInfoEntity(String packageName, long firstInstallTime) {
        this.packageName = packageName;
        this.firstInstallTime = firstInstallTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public long getUnInstallTime() {
        return unInstallTime;
    }

    public void setUnInstallTime(long unInstallTime) {
        this.unInstallTime = unInstallTime;
    }
}
