package me.elrania.app.im.secretary;

/**
 * The credits pushed for a completed offer, parsed from the push meta data.
 */
public class CompleteOfferData {
    private int adType;
    private String credits;
    private long completeTime;

    public int getAdType() {
        return adType;
    }

    public String getCredits() {
        return credits;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}
