/*
 * Shows a spinning loading dialog that fills the wait with a native ad and reports the outcome to
 * a GameLoadingAdListener. After onCreate, a one-second DTTimer counts down from 300 ticks.
 * Meanwhile the ad types given to setAdTypeList are tried in order: tryNextAd advances
 * currentAdTypeIndex, loadAdWithType requests that type, and each failure moves on to the next
 * entry. A loaded ad replaces the default image through setAdView. The listener is notified at
 * most once, by an ad click, a close, the countdown or the optional custom timeout, because each
 * of these paths clears mWaitingAdListener before calling it.
 */
package me.elrania.app.im.game.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdInstallRewardController;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.AdMobNativeManager;
import me.elrania.app.im.ad.AdRequestListener;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeAdRatioControl;
import me.elrania.app.im.ad.ShowcaseAdView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.SuperDialog;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.CommonUtil;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class GameLoadingDialog extends SuperDialog implements View.OnClickListener, DTTimer.TimerListener {

    private static final String TAG = "LotteryLoadingDialog";

    /**
     * Number of one-second countdown ticks before the dialog gives up; 300 ticks is about five
     * minutes.
     */
    public static final int DEFAULT_TIMEOUT_SECOND = 300;
    private int mShowReward = 0;//0没有奖励，1奖励点击任务，2奖励后台安装

    private RelativeLayout mRlLoadingContent;
    private LinearLayout mLlDefault;
    private ImageView mLoadProgress;
    /**
     * Remaining ticks, decremented in onTimer; reaching 0 dismisses the dialog and reports a
     * timeout.
     */
    private int mCountDownTick = DEFAULT_TIMEOUT_SECOND;
    private TextView mTvMessage;
    private String textMessage;
    private DTTimer mCountTimer;
    private RelativeLayout mRlAdLayout;
    private LinearLayout mLinearLayoutLAd;
    private int mAdType;//广告没加载出来之前是0，加载出来之后会得到广告的id
    /**
     * Ordered ad types to try. currentAdTypeIndex only grows, so each entry is requested at most
     * once per dialog.
     */
    private List<Integer> mAdTypeList = null;
    private int currentAdTypeIndex = 0;
    private GameLoadingAdListener mWaitingAdListener = null;
    /**
     * Placement passed to the ad manager, the ratio control and the reward managers; 17 unless
     * setAdPlacement changes it.
     */
    private int mAdPlacement = 17;
    /**
     * Keeps its previous value when no NativeAdRatioControl is configured.
     */
    private boolean mIsInRatio = false;
    private Context context;
    /**
     * True from onCreate until dismiss. tryNextAd does nothing while this is false, so an ad
     * failure that arrives after dismissal starts no new request.
     */
    private boolean mIsAlive = false;
    private int mCountDownTime = 0;
    private RelativeLayout rlClose;
    private DTTimer mCustomTimeoutTimer;
    private int mCustomTime;
    private ImageView mIvClose;
    private ViewGroup mRewardView = null;


    public GameLoadingDialog(Context context, String textMessage) {
        super(context, R.style.lottery_loading_dialog);
        TZLog.i(TAG, "LotteryLoadingDialog textMessage = " + textMessage);
        this.textMessage = textMessage;
        this.context = context;
    }

    /**
     * 清除原有资源
     */
    private void destroyCountDownTimer() {
        if (mCountTimer != null) {
            mCountTimer.stop();
            mCountTimer = null;
        }
    }


    private void initContentViews() {
        mLoadProgress = (ImageView) findViewById(R.id.load_progress);

        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        mRlAdLayout = (RelativeLayout) findViewById(R.id.rl_ad_layout);
        mLinearLayoutLAd = (LinearLayout) findViewById(R.id.ll_ad);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mRlLoadingContent = (RelativeLayout) findViewById(R.id.rl_loading_content);
        mLlDefault = (LinearLayout) findViewById(R.id.ll_default);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        if (textMessage != null && !"".equals(textMessage)) {
            mTvMessage.setText(textMessage);
        }

        this.setTimeText();
        mIvClose.setOnClickListener(this);
        rlClose.setClickable(true);
        rlClose.setOnClickListener(this);
        // Content width is four fifths of the shorter screen side, so it fits in either
        // orientation; for a 1080x1920 screen, min is 1080 and the width is 864 px.
        int width = CommonUtil.getScreenWidth(getContext());
        int height = CommonUtil.getScreenHeight(getContext());
        int min = width;
        if (width > height) {
            min = height;
        }
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = 4 * min / 5;
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(params.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRlLoadingContent.setLayoutParams(relativeParams);
    }

    /**
     * Title of the last AdMob ad, passed to the install reward tip when that ad is clicked.
     */
    private String mAdmobTitle = "";

    private void loadAdWithType(int adType) {
        TZLog.i(TAG, "yxw test LotteryLoadingDialog loadAdWithType adType = " + adType);
        switch (adType) {
            case 28:
                break;

            case 34:
                TZLog.i(TAG, "load Admob");
                // A new AdMob native manager is built for each attempt, and its callbacks drive
                // the waterfall: success shows the ad, failure tries the next type, and a click
                // dismisses the dialog and rewards the user.
                AdMobNativeManager admobNativeAdsManager = new AdMobNativeManager(context, 2);
                admobNativeAdsManager.setListener(new AdRequestListener() {
                    @Override
                    public void onRequestSuccess(ShowcaseAdView adView) {
                        TZLog.i(TAG, "yxw test LotteryLoadingDialog onRequestSuccess admob");
                        GameLoadingDialog.setAdmobTitle(GameLoadingDialog.this, adView.mAdTitle);
                        View adv = adView.getAdView();
                        setAdView(adView.getAdType(), adv, adView.isDownLoadAd());

                    }


                    @Override
                    public void onRequestFailed(int adType) {
                        triggerTryNextAd(GameLoadingDialog.this);
                    }

                    @Override
                    public void onAdClick(int adType) {
                        // Only a click made while the dialog is still showing dismisses it and is
                        // forwarded to the listener; the reward handling below runs for every
                        // click.
                        if (GameLoadingDialog.this.isShowing()) {
                            dispatchClickAd(GameLoadingDialog.this, adType);
                        }
                        dispatchClick(GameLoadingDialog.this, adType);
                    }
                });
                admobNativeAdsManager.setPlacement(mAdPlacement);
                admobNativeAdsManager.showAd((Activity) context);

                break;

            // Types without a loader are skipped by moving on to the next entry.
            default:
                loadNext();
                break;
        }
    }

    /**
     * 1.初始化默认页面
     */
    public void initDefaultImage() {
        TZLog.i(TAG, "initDefaultImage");
        View defaultImg = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lottery_default_img, null);
        mRlAdLayout.setVisibility(View.VISIBLE);
        mLlDefault.addView(defaultImg);
        int height = CommonUtil.getScreenHeight(getContext());
        int width = CommonUtil.getScreenWidth(getContext());
        int min = width;
        if (width > height) {
            min = height;
        }
        // Same four-fifths width as the content. The image height is width*24/50, so 864 px wide
        // gives 20736/50 = 414 px after integer division.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = 4 * min / 5;

        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(params.width, params.width * 24 / 50);
        defaultImg.setLayoutParams(relativeParams);
    }


    private void loadNext() {
        TZLog.i(TAG, "yxw test LotteryLoadingDialog native ad request failed fn ");
        // Runs tryNextAd as a posted task on the main thread, so several unsupported types in a
        // row are skipped one post at a time rather than by nested calls.
        DTApplication.getInstance().executeInMainthread(new Runnable() {
            @Override
            public void run() {
                triggerTryNextAd(GameLoadingDialog.this);
            }
        });
    }


    /**
     * Whether the shown ad is a download ad; read again when the close icon reports a cancel.
     */
    boolean isDownloadAd;

    /**
     * 2.设置广告页面
     *
     * @param adType
     * @param nativeAdView
     */
    public void setAdView(int adType, View nativeAdView, boolean isDownLoadAd) {
        // Stored before the null checks, so it is updated even when the view is not attached.
        this.isDownloadAd = isDownLoadAd;
        if (mLinearLayoutLAd == null || mRlAdLayout == null) {
            return;
        }
        if (nativeAdView == null) {
            return;
        }
        // From here on mAdType is non-zero, which stops replaceContentView from showing the close
        // area.
        mAdType = adType;

        AdControlManager.getInstance().setNativeAdLoaderListenerNull();
        mLinearLayoutLAd.removeAllViews();
        mLinearLayoutLAd.addView(nativeAdView);
        mLlDefault.setVisibility(View.GONE);
        mRlAdLayout.setVisibility(View.VISIBLE);

        // Must run after mAdType is set, because both the blacklist check and the ratio check
        // depend on the ad type.
        resetListener();

        // For AdMob (type 34) the close area is hidden, and the close icon appears only 2000 ms
        // later, so the ad stays on screen at least that long before the icon can close it.
        if (mAdType == 34) {
            rlClose.setVisibility(View.GONE);

            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {


                @Override
                public void run() {
                    getIvClose(GameLoadingDialog.this).setVisibility(View.VISIBLE);
                }
            }, 2000L);

        }


        // Gives 0, 1 or 2 as described on mShowReward; this decides what a later ad click rewards.
        mShowReward =
                NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownLoadAd);
    }


    /**
     * 根据黑名单和比例配置决定关闭区域是否可点击
     */
    private void resetListener() {
        //admob的黑名单
        boolean isAdmobInBlackList = false;
        if (mAdType == 34 && AdConfig.getInstance().isAdInBlackList(34)) {
            isAdmobInBlackList = true;
        }
        TZLog.i(TAG, "mAdType = " + mAdType + " ; admobNativeInBlack = " + isAdmobInBlackList);
        NativeAdRatioControl nativeAdRatioControl = AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl();
        if (nativeAdRatioControl != null) {
            mIsInRatio = nativeAdRatioControl.isInRatio(mAdType, mAdPlacement);
        }
        TZLog.i(TAG, "resetListener mIsInRatio = " + mIsInRatio);
        // The close area closes the dialog only when AdMob is blacklisted or the type and
        // placement fall inside the configured ratio; otherwise it is made unclickable, and only
        // the close icon can close the dialog.
        if (isAdmobInBlackList || mIsInRatio) {
            rlClose.setOnClickListener(this);
            rlClose.setClickable(true);
        } else {
            rlClose.setOnClickListener(null);
            rlClose.setClickable(false);
        }
    }

    /**
     * 3.替换加载内容
     */
    public void replaceContentView(View view) {

        // Swaps the spinner and message for the given view; the animation is cleared first so it
        // stops before its view is removed.
        if (view != null && mRlLoadingContent != null) {
            mLoadProgress.clearAnimation();
            mLoadProgress.setVisibility(View.GONE);
            mRlLoadingContent.removeAllViews();
            mRlLoadingContent.addView(view);
            // No ad has been shown yet, so the close area is made visible as a way out.
            if (mAdType == 0) {

                rlClose.setVisibility(View.VISIBLE);
            }

            if (mShowReward == 0 && mRewardView != null) {
                mRewardView.setVisibility(View.GONE);
            }


        }

    }


    /**
     * 4 startCountDownTimer
     */
    private void createCountDownTimer() {
        // Any existing countdown is stopped first, so two timers never decrement the same counter.
        destroyCountDownTimer();
        mCountTimer = new DTTimer(1000L, true, this);
        mCountTimer.start();
    }


    public void setWaitingAdListener(GameLoadingAdListener waitingAdListener) {
        mWaitingAdListener = waitingAdListener;
    }

    private void startCustomTimeoutTimer(long customTime) {
        TZLog.i(TAG, "startCustomTimeoutTimer customTime = " + customTime);
        destroyCustomTimeoutTimer();
        // Separate from the countdown; its only effect is to hand the waiting listener a timeout.
        mCustomTimeoutTimer = new DTTimer(customTime, false, new CustomTimeoutTimerListener());
        mCustomTimeoutTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lottery_loading);
        // Views must be bound before initDefaultImage runs and before any ad result reaches
        // setAdView.
        initContentViews();
        initDefaultImage();
        // Set before tryNextAd, which refuses to load anything while the dialog is not alive.
        mIsAlive = true;
        createCountDownTimer();
        setCanceledOnTouchOutside(false);
        // The ad list must be set before the dialog is shown; a list set later is not started
        // here.
        if (mAdTypeList != null && mAdTypeList.size() > 0) {
            tryNextAd();
        }
    }


    /**
     * These static helpers give the anonymous ad callbacks and the inner timer listener access to
     * private members.
     */
    public static void triggerTryNextAd(GameLoadingDialog dialog) {
        dialog.tryNextAd();
    }

    public static void setAdmobTitle(GameLoadingDialog dialog, String title) {
        dialog.mAdmobTitle = title;
    }

    public static ImageView getIvClose(final GameLoadingDialog items) {
        return items.mIvClose;
    }

    public static void dispatchClickAd(final GameLoadingDialog items, int adType) {
        items.onClickAd(adType);
    }

    public static void dispatchClick(final GameLoadingDialog items, int adType) {

        items.onClick(adType);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so only the close controls, an ad click or a timeout end the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public static GameLoadingAdListener getWaitingAdListener(final GameLoadingDialog items) {

        return items.mWaitingAdListener;
    }

    public static void setWaitingAdListener(final GameLoadingDialog items, GameLoadingAdListener waitingAdListener) {
        items.mWaitingAdListener = waitingAdListener;
    }


    private void onClickAd(int adType) {


        // Dismisses first, then hands the click to the listener. The field is cleared before the
        // call, so no other path can notify the listener again.
        dismiss();
        if (mWaitingAdListener != null) {
            GameLoadingAdListener adListener = mWaitingAdListener;
            mWaitingAdListener = null;

            adListener.onClickAd(adType);
        }
    }

    /**
     * Reward action for an ad click: 1 grants the click reward, 2 records the install reward tip
     * (passing the AdMob title for type 34), and 0 does nothing.
     */
    private void onClick(int adType) {
        if (mShowReward == 1) {
            NativeAdClickRewardManager.getInstance().reward(adType, mAdPlacement);
        } else if (mShowReward == 2) {
            if (adType == 34) {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, mAdPlacement, mAdmobTitle);
            } else {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, mAdPlacement);
            }
        }
    }


    public void setTimeText() {
        // Starts the spin only when no animation is attached, so calling this on every tick does
        // not restart the rotation; the view turns 358 degrees per second around its centre and
        // repeats without end.
        if (mLoadProgress.getAnimation() == null) {
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 358f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1000L);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mLoadProgress.startAnimation(rotateAnimation);
        }
    }


    public class CustomTimeoutTimerListener implements DTTimer.TimerListener {
        @Override
        public void onTimer(DTTimer timer) {
            // Follows the same once-only rule as the other exits: the listener is cleared before
            // timeout() is called.
            GameLoadingAdListener waitingAdListener = getWaitingAdListener(GameLoadingDialog.this);
            if (waitingAdListener != null) {
                setWaitingAdListener(GameLoadingDialog.this, null);
                waitingAdListener.timeout();
            }


        }
    }

    private void tryNextAd() {
        TZLog.i(TAG, "yxw test LotteryLoadingDialog mAdTypeList = " + Arrays.toString(mAdTypeList.toArray()));
        // Stops when the list is used up or the dialog has been dismissed; the listener is not
        // told that every ad failed.
        if (mAdTypeList == null || currentAdTypeIndex >= mAdTypeList.size() || !mIsAlive) {
            TZLog.i(TAG, "tryNextAd Don't have next ad ");
            return;
        }
        int adType = mAdTypeList.get(currentAdTypeIndex);
        TZLog.i(TAG, "yxw test LotteryLoadingDialog tryNextAd adType = " + adType);
        // The index advances before the load, so a failure callback picks the following type.
        currentAdTypeIndex++;
        loadAdWithType(adType);
    }

    public void setAdTypeList(List<Integer> adTypeList) {
        mAdTypeList = adTypeList;
    }

    public int getAdPlacement() {
        return mAdPlacement;
    }

    public void setAdPlacement(int placement) {
        mAdPlacement = placement;
    }

    public void setCustomTime(int time) {
        TZLog.i(TAG, "setCustomTime customTime = " + time);
        destroyCustomTimeoutTimer();
        mCustomTime = time;
        // A time of 0 only cancels the previous custom timeout; any other value restarts it from
        // now.
        if (time != 0) {
            startCustomTimeoutTimer(time);
        }
    }

    public void onTimeout() {
    }


    @Override
    public void dismiss() {
        // super.dismiss runs only while the dialog is showing and there is a current activity, but
        // the timers and the alive flag are reset in every case, so a second call just repeats the
        // cleanup.
        DTApplication mDtApp = DTApplication.getInstance();
        DTActivity curActivity = mDtApp.getCurrentActivity();
        if (isShowing() && curActivity != null) {
            super.dismiss();
        }
        destroyCountDownTimer();
        destroyCustomTimeoutTimer();
        mIsAlive = false;
    }

    private void destroyCustomTimeoutTimer() {
        if (mCustomTimeoutTimer != null) {
            mCustomTimeoutTimer.stop();
            mCustomTimeoutTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Both the close area and the close icon end the wait: pending interstitials for types 1,
        // 28 and 34 are cancelled, and the listener gets close() once.
        if (viewId == R.id.rl_close || viewId == R.id.iv_close) {
            TZLog.i(TAG, "close Dialog mWaitingAdListener = " + mWaitingAdListener);
            AdManager.getInstance().cancelInterstitial(1);
            AdManager.getInstance().cancelInterstitial(28);
            AdManager.getInstance().cancelInterstitial(34);
            if (mWaitingAdListener != null) {
                GameLoadingAdListener adListener = mWaitingAdListener;
                mWaitingAdListener = null;
                adListener.close();
            }
            // Only the icon reports a cancel to the click reward manager, with reward eligibility
            // recomputed for the current ad.
            if (v.getId() == R.id.iv_close) {

                NativeAdClickRewardManager.onCancel(mAdType, mAdPlacement,
                        NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownloadAd));
            }
            // Reset before dismiss, so a later replaceContentView treats the dialog as having no
            // ad.
            mAdType = 0;
            dismiss();
        }
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Ignores ticks that arrive after the countdown timer has been destroyed.
        if (mCountTimer != null) {
            mCountDownTick--;
            // When the count reaches 0, the countdown stops. The dialog is dismissed only if its
            // Activity is not finishing, and then the listener gets timeout() and the onTimeout
            // hook runs.
            if (mCountDownTick == 0) {
                destroyCountDownTimer();
                // Requires the context to be an Activity, as the AdMob showAd call also does.
                if (!((Activity) context).isFinishing() && isShowing()) {
                    dismiss();
                }


                if (mWaitingAdListener != null) {
                    GameLoadingAdListener adListener = mWaitingAdListener;
                    mWaitingAdListener = null;
                    adListener.timeout();
                }
                onTimeout();
            } else {
                setTimeText();
            }
            mCountDownTime += 1;
        }
    }
}
