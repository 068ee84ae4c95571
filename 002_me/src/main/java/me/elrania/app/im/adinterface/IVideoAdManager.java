package me.elrania.app.im.adinterface;

import java.util.List;

/**
 * The video ad manager: cached videos per provider, auto play and the video shown after a video.
 */
public interface IVideoAdManager {
    boolean canPlayLastAd();

    void cancelAutoPlay();

    void clickVideo();

    List<Integer> getCachedAdList();

    int getCachedVideo();

    boolean isCacheVideoCanPlay(int adType);

    boolean isCachedVideo();

    boolean isCurrentClickVideoPlayed();

    boolean isCurrentVideoLock();

    boolean isShowVideo();

    boolean isVideoAfterVideoAdHadNotShowedForCurrentClick();

    void playLastAd();

    void removeVideoAdType(int adType);

    void setCurrentVideoLock(boolean currentVideoLock);

    void setShowVideo(boolean isShowVideo, int adType);

    void setVideoCached(int adType);

    void showVideoAfterVideoAd();

    void videoPlayed(int adType);
}
