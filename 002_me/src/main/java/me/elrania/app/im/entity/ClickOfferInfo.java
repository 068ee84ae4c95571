package me.elrania.app.im.entity;

/**
 * An offer ad the user clicked: its title and package, the ad provider type, the first and last
 * click times, how many clicks, when the app was installed and whether its reward was given.
 */
public class ClickOfferInfo {
    private String title;
    private String packageName;
    private int adType;
    private long firstClickTime;
    private long clickTime;
    private int clickCount;
    private long installTime;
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

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getFirstClickTime() {
        return firstClickTime;
    }

    public void setFirstClickTime(long firstClickTime) {
        this.firstClickTime = firstClickTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public long getInstallTime() {
        return installTime;
    }

    public boolean isHasReward() {
        return hasReward;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }
}
