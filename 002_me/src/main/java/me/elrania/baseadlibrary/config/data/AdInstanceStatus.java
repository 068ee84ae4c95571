package me.elrania.baseadlibrary.config.data;

/**
 * Load and play progress of one ad instance, shown on the ad test screen.
 */
public class AdInstanceStatus {
    private boolean startLoad;
    private boolean loadSuccess;
    private long loadSpendTime;
    private boolean playClosed;
    private String errorMsg;

    public boolean isStartLoad() {
        return startLoad;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public long getLoadSpendTime() {
        return loadSpendTime;
    }

    public boolean isPlayClosed() {
        return playClosed;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
