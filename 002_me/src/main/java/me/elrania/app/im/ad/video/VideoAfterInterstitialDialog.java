/*
 * Shows a native-ad dialog after an interstitial, where one tap on the coin area starts a short
 * countdown and then claims a credit reward from the server. Once the manager calls preloadAd, the
 * base class loads the ad and calls setAdView, which stores the view and shows the dialog. Then
 * onCreate inflates the layout and attaches that view. A tap starts the coin spin and the timer.
 * When the countdown ends, requestReward sends the claim and parks a callback in a static slot,
 * which handlerRewardAdForAfterInterstitial later calls to show the won amount or a failure tip.
 * dismiss empties that slot and reports the close once.
 */
package me.elrania.app.im.ad.video;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.nativeAdDialog.NativeAdDialog;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DialogUtil;
import me.syvovik.app.im.datatype.DTAdRewardResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adinterface.AdProviderType;

public class VideoAfterInterstitialDialog extends NativeAdDialog {

    /**
     * Callback for the reward response, held in the single static slot below.
     */
    public interface RewardAdForAfterInterstitialListener {
        void onGetLotteryListResponse(DTAdRewardResponse cmd);
    }

    private static final String TAG = "VideoAfterInterstitialDialog";
    private static final int TIME_OUT_TIME = 2;
    /**
     * One slot shared by all instances, so a newer requestReward replaces an older pending
     * callback. It is cleared when a response arrives and on dismiss, so a late response does not
     * reach a closed dialog.
     */
    private static RewardAdForAfterInterstitialListener rewardAdForAfterInterstitialListener;
    /**
     * Holds the loaded ad view from setAdView until onCreate hands it to the base class.
     */
    protected View mCurrentAdView = null;
    private int mAdType;
    /**
     * Weak, so the dialog does not keep the context alive while the ad loads.
     */
    private WeakReference<Context> currentActivity = null;
    private DTTimer mTimer;
    /**
     * Seconds left in the countdown, reset to TIME_OUT_TIME in onCreate and decremented once per
     * timer tick.
     */
    private int currentTime;
    private TextView tvTip;
    private ImageView ivCoin;
    private TextView tvWinCredits;
    private LinearLayout llWinCredits;


    public VideoAfterInterstitialDialog(Context context) {
        super(context);
        this.currentActivity = new WeakReference<>(context);
    }

    private void findViews(View rootView) {
        if (rootView != null) {
            tvTip = rootView.findViewById(R.id.tv_tip);
            ivCoin = rootView.findViewById(R.id.iv_coin);
            tvWinCredits = rootView.findViewById(R.id.tv_win_credits);
            llWinCredits = rootView.findViewById(R.id.ll_win_credits);

            // isClicked makes the claim run once per dialog, and the claim starts only when the
            // network is up and the app is logged in. Interception is switched on for the wait and
            // restored when the reward response arrives.
            rootView.findViewById(R.id.tap_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isClicked && checkNetWork()) {
                        VideoAfterInterstitialDialog.this.setShouldIntercept(true);
                        EventTracker.getInstance().trackEvent("video", "click_credit_video_after_interstitial", "", 0L);
                        EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_claim_credits", "", 0L);
                        isClicked = true;

                        // One full turn every 1.8 s around the view's centre, repeated without end
                        // until claimSuccess or claimFailed clears it.
                        RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1800);
                        rotateAnimation.setRepeatCount(-1);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        ivCoin.startAnimation(rotateAnimation);

                        startTimer();
                        tvTip.setText(R.string.video_waiting_for_surprise);
                    }
                }
            });
        }
    }

    /**
     * Stores the listener before loading starts, so setAdView can report onPreloadAdComplete and
     * dismiss can report onClosed.
     */
    public void preloadAd(List<Integer> adTypeList, VideoLoadingDialogListener videoLoadingDialogListener) {
        this.mVideoLoadingDialogListener = videoLoadingDialogListener;
        setAdTypeList(adTypeList);
        startLoadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad is only attached here when setAdView already ran, which is the path where
        // setAdView itself calls show.
        if (mCurrentAdView != null) {
            TZLog.i(TAG, "onCreate setAdView");
            super.setAdView(mCurrentAdView,mAdType);
        }

        currentTime = TIME_OUT_TIME;

        EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_dialog_show", "", 0L);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_after_interstitial_native_ad, null);
        findViews(rootView);
        // The inflated layout replaces the base content, and findViews must have run before any
        // tap, timer or reward handler touches the widgets.
        replaceContentView(rootView);
        refreshUI();

        setShouldIntercept(AdConfig.getInstance().getLoadingViewAdMaskEnable());

        // For placement 30, when the config's ratio check passes, clicks are limited to a single
        // rect spanning 0 to 0.75 horizontally and 0 to 0.5 vertically.
        if (AdConfig.getInstance().isInRatioOfAreaClickControlWithTypeAndPlacement(mAdType, 30)) {
            TZLog.i(TAG,"onCreate is in ratio");
            List<RectF> list = new ArrayList<>();
            list.add(new RectF(0, 0, (float) 3 / 4, (float) 2 / 4));
            this.setClickableRectList(list);
        }
    }

    private void refreshUI() {
    }

    /**
     * Entry point for the reward response. It does nothing when no claim is pending or the dialog
     * was dismissed.
     */
    public static void handlerRewardAdForAfterInterstitial(DTAdRewardResponse cmd) {
        if (rewardAdForAfterInterstitialListener != null) {
            rewardAdForAfterInterstitialListener.onGetLotteryListResponse(cmd);
        }
    }

    private void requestReward() {
        rewardAdForAfterInterstitialListener = new RewardAdForAfterInterstitialListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onGetLotteryListResponse(DTAdRewardResponse cmd) {
                // Clearing the slot first makes the callback one-shot. An early return after that
                // still leaves a dead dialog untouched.
                rewardAdForAfterInterstitialListener = null;
                if (!mIsAlive) return;

                VideoAfterInterstitialDialog.this.setShouldIntercept(AdConfig.getInstance().getLoadingViewAdMaskEnable());

                TZLog.i(TAG, "requestReward errorCode = " + cmd.getErrCode() + " amount = " + cmd.amount);
                // On error code 0, the balance is re-requested. A null amount is still treated as
                // a failed claim.
                if (cmd.getErrCode() == 0) {
                    DTGetMyBalanceCmd dtGetMyBalanceCmd = new DTGetMyBalanceCmd();
                    TpClient.getInstance().getMyBalance(dtGetMyBalanceCmd);
                    String amount = cmd.amount;
                    if (amount != null) {
                        EventTracker.getInstance().trackEvent("video", "more_video_after_interstitial_claim_success", "", 0L);
                        claimSuccess(amount);

                        TpClient.getInstance().getWebOfflineMessage(new DTRestCallBase());
                    } else {
                        TZLog.i(TAG, "claim failed, amount = null");
                        EventTracker.getInstance().trackEvent("video", "more_video_after_interstitial_claim_failed", "Amount is null", 0L);
                        EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_claim_failed", "Ammount is null", 0L);
                        tvTip.setText(R.string.video_thank_try_next);
                        claimFailed();
                    }

                    // Both success and a null amount count toward the after-interstitial show
                    // limit.
                    AdConfig.getInstance().setLoadingAdAfterIntesitialShowed();

                } else {
                    TZLog.i(TAG, "claim failed");
                    EventTracker.getInstance().trackEvent("video", "more_video_after_interstitial_claim_failed", "" + cmd.getErrCode(), 0L);
                    EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_claim_failed", "error = " + cmd.getErrCode(), 0L);

                    tvTip.setText(R.string.video_thank_try_next);
                    claimFailed();

                    // Error code 80550 is the one failure that does not count toward the show
                    // limit.
                    if (cmd.getErrCode() != 80550) {
                        AdConfig.getInstance().setLoadingAdAfterIntesitialShowed();
                    }
                }
            }
        };
        DTAdRewardCmd dtAdRewardCmd = new DTAdRewardCmd();
        dtAdRewardCmd.adType = AdProviderType.AD_PROVIDER_VIDEO_AFTER_INTERSTITIAL;
        dtAdRewardCmd.amount = 1;
        // The order id is built from the numeric user id and the current millisecond, so two
        // claims by one user differ unless they fall in the same millisecond.
        dtAdRewardCmd.orderId = new UUID(
                Long.valueOf(DtAppInfo.getInstance().getUserID()),
                System.currentTimeMillis()).toString();
        dtAdRewardCmd.setCommandTag(11);

        // Non-daylight short name in US English, for example "EST" for a New York default zone.
        String timezone = TimeZone.getDefault().getDisplayName(false, 0, Locale.US);
        dtAdRewardCmd.timeZone = timezone;
        TpClient.getInstance().rewardAd(dtAdRewardCmd);
    }

    private void claimSuccess(String amount) {
        EventTracker.getInstance().trackEvent("watchvideo", "watchvideo_new2_native_claim_success", "", 0L);

        ivCoin.clearAnimation();

        // The trailing space separates the amount from whatever follows it in the layout.
        showGainCredits(amount + " ");
    }

    private void claimFailed() {
        ivCoin.clearAnimation();
        // The coin is hidden as well as stopped, so after a failure only the tip text remains.
        ivCoin.setVisibility(View.GONE);
    }

    /**
     * Set on the first accepted tap and never reset, so a dialog allows one claim.
     */
    boolean isClicked = false;

    /**
     * It shows the network error dialog on the app's current activity, when there is one, before
     * returning false.
     */
    public boolean checkNetWork() {
        if (DTApplication.getInstance().getNetworkMonitor().isConnected() && AppConnectionManager.getInstance().isAppLogined()) {
            return true;
        }
        DTActivity mainActivity = DTApplication.getInstance().getCurrentActivity();
        if (mainActivity != null) {
            DialogUtil.ShowDialogForNetworkError(mainActivity);
        }

        return false;
    }

    /**
     * The text and visibility change before the liveness check, but the animation only runs while
     * the dialog is alive.
     */
    private void showGainCredits(String credits) {
        tvWinCredits.setText(credits);
        llWinCredits.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);

        if (!mIsAlive) return;

        float coinOriginalPositon = ivCoin.getX();
        float winCreditsOriginalPosition = llWinCredits.getX();
        float coinWidth = ivCoin.getWidth();
        float winCreditsWidth = llWinCredits.getWidth();
        // The coin slides left by half the credits row width. For a 200 px row it moves 100 px in
        // total, 50 px at the halfway point.
        float coinTotalMove = winCreditsWidth * 0.5f;
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(1000);
        valueAnimator.setObjectValues(Float.valueOf(0), Float.valueOf(1));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame checks liveness, because the one-second animation can outlast the
                // dialog.
                if (!mIsAlive) return;

                float currentValue = (float) valueAnimator.getAnimatedValue();
                llWinCredits.setAlpha(currentValue);
                ivCoin.setX(coinOriginalPositon - coinTotalMove * currentValue);
            }
        });
    }

    /**
     * The timer is stopped and rebuilt on every tick. With TIME_OUT_TIME 2, ticks at about 1 s and
     * 2 s count 2→1→0, and the tick at about 3 s calls requestReward.
     */
    private void startTimer() {
        stopTimer();
        if (mTimer == null) {
            long interval = 1000;
            mTimer = new DTTimer(interval, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    // Count down, then request the reward once the countdown is over
                    if (currentTime > 0) {
                        currentTime = currentTime - 1;
                        refreshUI();
                        startTimer();
                    } else {
                        requestReward();
                    }
                }
            });

            mTimer.start();
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
        }

        // Nulled even when no timer ran, which lets startTimer build a fresh one.
        mTimer = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops any pending reward callback so a response arriving after close is ignored.
        rewardAdForAfterInterstitialListener = null;

        if (mVideoLoadingDialogListener != null) {
            mVideoLoadingDialogListener.onClosed();
            // Nulled after onClosed so the close is reported only once even if dismiss runs again.
            mVideoLoadingDialogListener = null;
        }
    }

    @Override
    public void setAdView(View adView, int adType) {
        // Stored for onCreate, which attaches it when the dialog is first shown.
        this.mCurrentAdView = adView;
        this.mAdType = adType;
        TZLog.i(TAG, "setAdView getAdView adType = " + adType);
        if (mVideoLoadingDialogListener != null) {
            mVideoLoadingDialogListener.onPreloadAdComplete(mAdType);
        }

        try {
            if (currentActivity != null) {
                Context context = currentActivity.get();
                // The dialog is shown only while the stored context is alive and not finishing. A
                // non-Activity context fails the cast, and the catch logs that case.
                if (context != null && !(((Activity) context).isFinishing())) {
                    show();
                }
            }
        } catch (Exception e) {
            TZLog.e(TAG, "setAdView failed e = " + e);
        }
    }
}
