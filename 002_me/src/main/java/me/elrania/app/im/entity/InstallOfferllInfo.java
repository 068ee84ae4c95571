package me.elrania.app.im.entity;

/**
 * An offer app the user installed: its title and package, the ad provider type, when it was
 * installed, how many times, and whether its reward was given.
 */
public class InstallOfferllInfo {
    private String title;
    private String packageName;
    private int adType;
    private long installTime;
    private int installedCount;
    private boolean hasReward;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public int getInstalledCount() {
        return installedCount;
    }

    public void setInstalledCount(int installedCount) {
        this.installedCount = installedCount;
    }

    public boolean isHasReward() {
        return hasReward;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }
}
