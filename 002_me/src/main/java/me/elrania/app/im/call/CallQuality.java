package me.elrania.app.im.call;

/**
 * The quality of the running call as the call screen shows it: 0 good, 1 normal, 2 bad, -1 not
 * known yet.
 */
public class CallQuality {
    public static final int QUALITY_UNKNOWN = -1;
    public static final int QUALITY_GOOD = 0;
    public static final int QUALITY_NORMAL = 1;
    public static final int QUALITY_BAD = 2;

    private int quality = QUALITY_UNKNOWN;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
