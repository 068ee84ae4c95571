/*
 * Keeps one app-wide manager that creates, tracks and tears down the two native-ad video dialogs.
 * These are the after-video dialog on placement 29 and the after-interstitial dialog on placement
 * 30. Each show method first checks a count limit in AdConfig, creates a fresh dialog and starts
 * its preload with a listener, and the dialog then shows itself once its ad loads. The listeners
 * log events and clear the manager's field when that dialog closes. Each listener checks identity
 * first, so a stale dialog cannot clear a newer one.
 */
package me.elrania.app.im.ad.video;

import android.app.Activity;
import android.content.Context;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.mvp.modules.ad.video.interfaces.ShowNewOneListener;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class VideoDialogManager {
    private static final String TAG = "VideoDialogManager";

    /**
     * The instance is created when this holder class is first initialised, and both getInstance
     * methods return that same object.
     */
    public abstract static class VideoDialogManagerHolder {
        private static VideoDialogManager instance = new VideoDialogManager();
        public static VideoDialogManager getInstance() {
            return instance;
        }
    }


    /**
     * At most one live dialog of each kind is referenced. Starting a new one overwrites the field.
     */
    private VideoHasCacheVideoDialog videoHasCacheVideoDialog = null;
    private VideoAfterInterstitialDialog videoAfterInterstitialDialog = null;

    public static VideoDialogManager getInstance() {
        return VideoDialogManagerHolder.getInstance();
    }

    /**
     * Dismisses only dialogs that are currently showing, but clears both references in any case.
     */
    public void destroyAllDialog() {
        if (videoHasCacheVideoDialog != null) {
            if (videoHasCacheVideoDialog.isShowing()) {
                videoHasCacheVideoDialog.dismiss();
            }
            videoHasCacheVideoDialog = null;
        }

        if (videoAfterInterstitialDialog != null) {
            if (videoAfterInterstitialDialog.isShowing()) {
                videoAfterInterstitialDialog.dismiss();
            }

            videoAfterInterstitialDialog = null;
        }
    }

    public boolean isDialogShow() {
        if (videoHasCacheVideoDialog != null && videoHasCacheVideoDialog.isShowing()) {
            TZLog.i(TAG, "isDialogShow new1 is showing");
            return true;
        }

        if (videoAfterInterstitialDialog != null && videoAfterInterstitialDialog.isShowing()) {
            TZLog.i(TAG, "isDialogShow new2 is showing");
            return true;
        }

        TZLog.i(TAG, "isDialogShow not showing new1 or new2");
        return false;
    }

    /**
     * Skips the after-video dialog while a native ad interstitial is showing. Otherwise the
     * caller's close is only logged, not forwarded, while play-next is passed through.
     */
    public void judgeAndShowNew1(Activity activity,final VideoDialogManagerListener videoDialogManagerListener,ShowNewOneListener listener) {
        if (VideoAdManager.getInstance().isShowNativeAdInterstitial()) {
            TZLog.i(TAG, "showVideoAfterVideoDialog current is showing native ad interstitial , don't show video after video");
            EventTracker.getInstance().trackEvent("video", "video_after_video_current_showing_dialog", "", 0L);
            return;
        }

        TZLog.i(TAG, "new1 judgeAndShowNew1 new1 native ad can play, show new1 native ad dialog");


        VideoDialogManager.getInstance().showVideoAfterVideoDialog(activity, new VideoDialogManagerListener() {
            @Override
            public void onClose() {
                TZLog.i(TAG, "new1 showVideoAfterVideoDialog native click close");
            }

            @Override
            public void onPlayNextVideo() {
                TZLog.i(TAG, "new1 showVideoAfterVideoDialog native play next video");
                videoDialogManagerListener.onPlayNextVideo();
            }
        },listener);
    }

    /**
     * Placement 30 matches the area-click check in the dialog's onCreate. The dialog shows itself
     * from setAdView once the ad loads, so this method returns before anything appears.
     */
    public void showVideoAfterInterstitialDialog(Context activity) {
        TZLog.i(TAG, "showVideoAfterInterstitialDialog");

        if (!AdConfig.getInstance().canShowLoadingAdAfterIntesitial()) {
            TZLog.i(TAG, "showVideoAfterInterstitialDialog count limit");
            EventTracker.getInstance().trackEvent("video", "video_after_interstitial_count_limit", "", 0L);
            EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_not_show", "count limit", 0L);
            return;
        }

        videoAfterInterstitialDialog = null;
        videoAfterInterstitialDialog = new VideoAfterInterstitialDialog(activity);
        videoAfterInterstitialDialog.setAdPlacement(30);
        // Captured so onClosed clears the field only if it still refers to this dialog rather than
        // a newer one.
        final VideoAfterInterstitialDialog currentDialog = videoAfterInterstitialDialog;

        EventTracker.getInstance().trackEvent("video", "video_after_interstitial_try_load", "", 0L);
        EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_start", "", 0L);
        // Without a native ad config no load starts, and the created dialog is kept but never
        // shown.
        if (AdConfig.getInstance().getNativeAdConfig() != null) {
            videoAfterInterstitialDialog.preloadAd(AdListManager.getAdList(30), new VideoLoadingDialogListenerAdaper(){
                @Override
                public void onPreloadAdComplete(int adType) {
                    TZLog.i(TAG, "showVideoAfterInterstitialDialog onPreloadAdComplete adType = " + adType);
                    EventTracker.getInstance().trackEvent("video", "loaded_credit_after_interstitial_ad", "" + adType, 0L);
                    EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_ad_load_success", "" + adType, 0L);
                }

                @Override
                public void onClosed() {
                    EventTracker.getInstance().trackEvent("video", "close_credit_after_interstitial_ad", "", 0L);
                    EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_close", "", 0L);
                    if (videoAfterInterstitialDialog == currentDialog) {
                        videoAfterInterstitialDialog = null;
                    }
                }

                @Override
                public void onTimeOut() {
                }
            });
        }
    }

    /**
     * Every early exit and load failure tells showNewOneListener that nothing can be shown. A
     * successful load marks the show for the count limit and hands display to VideoAdManager.
     */
    public void showVideoAfterVideoDialog(Context activity, final VideoDialogManagerListener videoDialogManagerListener,ShowNewOneListener showNewOneListener) {
        TZLog.i(TAG, "new1 showVideoAfterVideoDialog");
        if (!AdConfig.getInstance().canShowLoadingAdAfterVideo()) {
            TZLog.i(TAG, "new1 showVideoAfterVideoDialog count limit");
            EventTracker.getInstance().trackEvent("video", "video_after_video_count_limit", "", 0L);
            showNewOneListener.canShowNewOne(false);
            return;
        }

        EventTracker.getInstance().trackEvent("video", "video_after_video_try_load", "", 0L);
        videoHasCacheVideoDialog = null;
        videoHasCacheVideoDialog = new VideoHasCacheVideoDialog(activity);
        videoHasCacheVideoDialog.setAdPlacement(29);
        final VideoHasCacheVideoDialog currentDialog = videoHasCacheVideoDialog;

        if (AdConfig.getInstance().getNativeAdConfig() != null) {
            videoHasCacheVideoDialog.preloadAd(AdListManager.getAdList(29), new VideoLoadingDialogListenerAdaper(){

                // A load timeout falls back to playing the next video and forgets this dialog.
                @Override
                public void onTimeOut() {
                    TZLog.i(TAG, "new1 showVideoAfterVideoDialog onTimeOut showNext video");
                    EventTracker.getInstance().trackEvent("video", "timeout_video_after_video_ad", "", 0L);
                    EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new1_native_play_next_video", "", 0L);
                    if (videoDialogManagerListener != null) {
                        videoDialogManagerListener.onPlayNextVideo();
                    }
                    // Identity check as in the interstitial path, so a timed-out older dialog does
                    // not clear a newer one.
                    if (videoHasCacheVideoDialog == currentDialog) {
                        videoHasCacheVideoDialog = null;
                    }
                }

                @Override
                public void onClosed() {
                    TZLog.i(TAG, "new1 onClosed");
                    EventTracker.getInstance().trackEvent("video", "close_more_video_after_video", "", 0L);
                    EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new1_native_close", "", 0L);
                    if (videoHasCacheVideoDialog == currentDialog) {
                        videoHasCacheVideoDialog = null;
                    }
                    if (videoDialogManagerListener != null) {
                        videoDialogManagerListener.onClose();
                    }
                }

                @Override
                public void onLoadFailed() {
                    showNewOneListener.canShowNewOne(false);
                }

                @Override
                public void onPreloadAdComplete(int adType) {
                    TZLog.i(TAG, "new1 showVideoAfterVideoDialog onPreloadAdComplete adType = " + adType);
                    EventTracker.getInstance().trackEvent("video", "loaded_more_video_after_video", "" + adType, 0L);
                    // The show is counted toward canShowLoadingAdAfterVideo as soon as the ad is
                    // loaded, before it is displayed.
                    AdConfig.getInstance().setLoadingAdAfterVideoShowed();
                    VideoAdManager.getInstance().showVideoAfterVideoAd();
                }
            });

        } else {
            // No native ad config means no after-video dialog can load.
            showNewOneListener.canShowNewOne(false);
        }
    }
}
