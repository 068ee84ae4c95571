package me.elrania.app.im.adinterface;

/**
 * Posted when fetching a Flurry native ad failed.
 */
public class FlurryNativeAdErrorEvent {
    private final int errorCode;

    public FlurryNativeAdErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
