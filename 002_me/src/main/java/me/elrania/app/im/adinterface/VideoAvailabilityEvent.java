package me.elrania.app.im.adinterface;

/**
 * Posted when the video of the given ad provider type becomes available.
 */
public class VideoAvailabilityEvent {
    private final int adType;

    public VideoAvailabilityEvent(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
