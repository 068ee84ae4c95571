package me.elrania.app.im.mvp.modules.ad.video.strategy;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;

/**
 * The watch-video strategy's listener: the events of the ad core's video strategy.
 */
public interface WatchVideoStrategyManagerListener extends VideoInterstitialStategyListener {
}
