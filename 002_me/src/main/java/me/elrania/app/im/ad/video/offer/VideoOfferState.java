package me.elrania.app.im.ad.video.offer;

/**
 * The state of the offer shown after a video: whether the user clicked it (so its finish earns
 * the reward) and when the last reward was given.
 */
public class VideoOfferState {

    private static final VideoOfferState INSTANCE = new VideoOfferState();

    private boolean videoOfferClick;
    private long rewardTime;

    public static VideoOfferState getInstance() {
        return INSTANCE;
    }

    public boolean isVideoOfferClick() {
        return videoOfferClick;
    }

    public void setVideoOfferClick(boolean videoOfferClick) {
        this.videoOfferClick = videoOfferClick;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(long rewardTime) {
        this.rewardTime = rewardTime;
    }

    /**
     * Forgets the click; the reward time stays.
     */
    public void reset() {
        videoOfferClick = false;
    }
}
