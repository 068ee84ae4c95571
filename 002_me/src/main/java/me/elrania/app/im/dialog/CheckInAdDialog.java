/*
 * Shows a check-in dialog that counts down a configurable number of seconds while it tries to fill
 * an ad area with a native ad. On creation it reorders the configured ad-type list and shows a
 * cached ad of type 34 or 59 at once if one exists. Otherwise it walks the list one entry per
 * failure through tryNextAd, loadAdWithType and showAd. A successful request places the ad view on
 * the main thread through setAdView, which also sets the close behaviour and the click-reward mode
 * that onClickAd later uses. Events go to a CheckInAdDialogListener and a
 * FreeCallPolicyAdListener, and the timer, clicks and dismiss share the isAlive flag so a closed
 * dialog is not dismissed again.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdInstallRewardController;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.AdMobNativeManager;
import me.elrania.app.im.ad.AdRequestListener;
import me.elrania.app.im.ad.FreeCallPolicyAdListener;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeAdRatioControl;
import me.elrania.app.im.ad.ShowcaseAdView;
import me.elrania.app.im.ad.ShowcaseInterface;
import me.elrania.app.im.ad.applovin.AppLovinNativeAdLoader;
import me.elrania.app.im.ad.applovin.AppLovinNativeManager;
import me.elrania.app.im.ad.layout.InterceptLayoutListenerAdapter;
import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.adinterface.NativeAdInfo;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.modules.ad.nativead.NativeAdManager;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

/**
 * Acts as the click listener for both close controls and as the listener for the one-second
 * countdown timer.
 */
public class CheckInAdDialog extends SuperDialog implements View.OnClickListener, DTTimer.TimerListener {
    protected ImageView mDialogImageView;
    protected RelativeLayout mRlAdLayout;
    protected RelativeLayout mRlWaitProgress;
    protected RelativeLayout rl_close;

    private InterceptLinearLayout mLinearLayoutLAd;
    private TextView mCheckinMessage;
    private TextView mLoadTime;
    private Context context;
    /**
     * Starting value of the countdown in seconds. onCreate copies it into mCountDownTick, so
     * setDefaultCountDownTick only takes effect if it is called before the dialog is first
     * created.
     */
    private int defalutCountDownTick = 8;
    /**
     * Seconds left. It is decremented on each timer tick and shown as text such as "8s".
     */
    private int mCountDownTick = 8;
    private int mCountDownTime = 0;
    private DTTimer mCountTimer;
    /**
     * Provider type currently requested or shown. It stays 0 with the message-only constructor
     * until an ad is loaded, and it is replaced by the type the shown ad view reports.
     */
    private int mAdType;
    private CheckInAdDialogListener adDialogListener;
    /**
     * Ordered provider types to try. currentAdTypeIndex points at the next entry that tryNextAd
     * will consume.
     */
    private List<Integer> mAdTypeList = null;
    private int currentAdTypeIndex = 0;
    /**
     * Placement passed to the ad managers, the ratio checks and the reward calls. It is 17 unless
     * setAdPlacement is called before an ad is requested.
     */
    private int mAdPlacement = 17;
    /**
     * True when ratio control puts this type and placement in its ratio, which keeps the close
     * area clickable. It keeps its last value when no ratio control is configured.
     */
    private boolean mIsInRatio = false;
    private static final int CLICK_DELAY_DISMISS_TIME = 3000;
    private NativeAdInfo mNativeAdInfo = null;
    private String textMessage;
    private static final String TAG = "CheckInAdDialog";
    /**
     * Set by show and cleared by dismiss. The delayed and timer-driven closes check it so a
     * dismissed dialog is not closed again.
     */
    private boolean isAlive = false;
    private ViewGroup mRewardView = null;
    private FreeCallPolicyAdListener freeCallPolicyAdListener = null;
    private boolean freeModeFlag = false;
    /**
     * Click reward mode from canShowClickRewardTip. A value of 1 grants a click reward, 2 shows
     * the install reward tip, and any other value does nothing on click.
     */
    private int mShowReward = 0;
    private String mAdmobAdTitle = "";

    public CheckInAdDialog(Context context, int theme, int adType, String textMessage) {
        super(context, theme);
        this.mAdType = adType;
        this.textMessage = textMessage;
        this.context = context;
    }

    /**
     * Leaves mAdType at 0, which onClick treats as no provider.
     */
    public CheckInAdDialog(Context context, int theme, String show_message) {
        super(context, theme);
        this.textMessage = show_message;
        this.context = context;
    }

    public void initViewStatus() {
    }

    /**
     * Stops any running timer first so two timers never drive the same countdown.
     */
    private void createCountDownTimer() {
        destroyCountDownTimer();
        mCountTimer = new DTTimer(1000, true, this);
        mCountTimer.start();
    }

    /**
     * Reports a failure for the current type and moves to the next list entry. It is used when
     * loadAdWithType gets a type it cannot build.
     */
    private void getNextNativeAd() {
        TZLog.i(TAG, "yxw test loading nativeAdInfo request failed adDialogListener = " + adDialogListener);
        if (adDialogListener != null) {
            adDialogListener.loadFailed(mAdType);
        }
        tryNextAd();
    }

    private void initMyView() {
        mRlWaitProgress = (RelativeLayout) findViewById(R.id.rl_wait_progress);
        mDialogImageView = (ImageView) findViewById(R.id.btn_close_dialog);
        mDialogImageView.setVisibility(View.GONE);
        mLoadTime = (TextView) findViewById(R.id.load_time);
        mCheckinMessage = (TextView) findViewById(R.id.checkin_message_conditions);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        mRlAdLayout = (RelativeLayout) findViewById(R.id.rl_ad_layout);
        mLinearLayoutLAd = (InterceptLinearLayout) findViewById(R.id.ll_ad);

        // A null or empty message keeps the text the layout already defines.
        if (textMessage != null && !"".equals(textMessage)) {
            mCheckinMessage.setText(textMessage);
        }
        initViewStatus();
        // Shows the starting value before the first tick, e.g. "8s" for the default.
        setTimeText(mCountDownTick);
    }

    // Loads the first ad type in the list that already has a cached native ad
    private boolean playImmediately(List<Integer> adTypeList) {
        TZLog.i(TAG, "yxw test loading playImmediately adTypeList");
        // Types other than 34 and 59 are skipped here. If nothing is cached it returns false, and
        // onCreate then falls back to tryNextAd.
        for (Integer integer : adTypeList) {
            switch (integer) {
                case 34:
                    if (AdMobNativeAdLoader.getInstance().getCachedSize() > 0) {
                        loadAdWithType(34);
                        return true;
                    }
                    break;
                case 59:
                    if (AppLovinNativeAdLoader.getInstance().getCachedSize() > 0) {
                        loadAdWithType(59);
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    private void loadAdWithType(int adType) {
        TZLog.i(TAG, "yxw test loading loadAdWithType adType = " + adType);
        // Records the type before setListener so the close-area rules are computed for this type.
        mAdType = adType;
        setListener();
        switch (adType) {
            case 34:
                // Both supported types build a manager with the same second argument and go
                // through showAd. Any other type counts as a failure and advances the list.
                ShowcaseInterface admobNativeManager = new AdMobNativeManager(context, 2);
                showAd(admobNativeManager);
                break;
            case 59:
                ShowcaseInterface appLovinNativeManager = new AppLovinNativeManager(context, 2);
                showAd(appLovinNativeManager);
                break;
            default:
                setListener();
                getNextNativeAd();
                break;
        }
    }

    /**
     * Tells the dialog listener first, then applies the reward mode chosen in setAdView. Type 34
     * also passes the ad title saved from the request.
     */
    private void onClickAd(int adProvideType) {
        if (adDialogListener != null) {
            adDialogListener.onAdClicked(adProvideType);
        }
        TZLog.i(TAG, "yxw test clickAD  mShowReward= " + mShowReward+ " , adProvideTYpe="+adProvideType);
        if (mShowReward == 1) {
            NativeAdClickRewardManager.getInstance().reward(adProvideType, mAdPlacement);
        } else if (mShowReward == 2) {
            if (adProvideType == 34) {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adProvideType, mAdPlacement, mAdmobAdTitle);
            } else {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adProvideType, mAdPlacement);
            }
        }
    }

    /**
     * Dismisses 3000 ms after a click on the ad layout, and only if the dialog is still alive at
     * that point, so an earlier close is not repeated.
     */
    private void onClickAdLayout(int adProvideType) {
        if (adDialogListener != null) {
            adDialogListener.onAdLayoutClicked(adProvideType);
        }

        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                if (isAlive) {
                    dismiss();
                }
            }
        }, CLICK_DELAY_DISMISS_TIME);
    }

    /**
     * The close area is clickable only when a type-34 ad is blacklisted or the type and placement
     * fall in the ratio; otherwise its listener is removed. The image close button always gets
     * this dialog as its listener.
     */
    private void setListener() {
        boolean admobNativeInBlack = false;
        if (mAdType == 34) {
            admobNativeInBlack = AdConfig.getInstance().isAdInBlackList(34);
        }
        TZLog.i(TAG, "mAdType = " + mAdType + " ; admobNativeInBlack = " + admobNativeInBlack);
        NativeAdRatioControl ratioControl = AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl();
        if(ratioControl != null){
            mIsInRatio = ratioControl.isInRatio(mAdType, mAdPlacement);
        }
        TZLog.i(TAG, "setListener mIsInRatio = " + mIsInRatio);
        if (admobNativeInBlack || mIsInRatio) {
            rl_close.setOnClickListener(this);
            rl_close.setClickable(true);
        } else {
            rl_close.setOnClickListener(null);
            rl_close.setClickable(false);
        }

        mDialogImageView.setOnClickListener(this);
    }


    /**
     * Requires context to be an Activity, because it is cast for showAd.
     */
    private void showAd(ShowcaseInterface adInterface) {
        AdRequestListener listener = new AdRequestListener() {

            @Override
            public void onRequestSuccess(final ShowcaseAdView adView) {
                TZLog.i(TAG, "yxw test loading ad request onRequestSuccess adType = " + adView.getAdType());
                AdControlManager.getInstance().setNativeAdLoaderListenerNull();
                mAdmobAdTitle = adView.mAdTitle;
                final View finalAdView = adView.getAdView();
                // Adds the view on the main thread, where Android views must be changed, and first
                // adopts the type the ad view reports so setAdView works with that type.
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        mAdType = adView.getAdType();
                        setAdView(finalAdView, adView.isDownLoadAd(), adView);
                    }
                });
            }

            @Override
            public void onAdClick(int adProviderType) {
                // A direct ad click tells the free-call listener not to show another ad, runs the
                // reward logic, then closes the dialog if it is showing.
                if (null != freeCallPolicyAdListener) {
                    freeCallPolicyAdListener.noShowNextAd();
                    TZLog.i(TAG, "native onClicked noShowNextAd adType = " + adProviderType);
                }
                onClickAd(adProviderType);

                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onRequestFailed(int adType) {
                TZLog.i(TAG, "yxw test loading ad request failed adType = " + adType);
                if (null != adDialogListener) {
                    adDialogListener.loadFailed(adType);
                }
                // Each failure advances to the next type. For example, with a list of [34, 59]
                // where nothing is cached and both requests fail, the walk ends in freeCallEndNoAd
                // after two requests.
                CheckInAdDialog.this.tryNextAd();
            }

        };
        adInterface.setListener(listener);
        adInterface.setPlacement(mAdPlacement);
        adInterface.showAd((Activity) context);
    }

    /**
     * Consumes one list entry per call. A null or exhausted list ends the walk and tells the
     * free-call listener that no ad is available.
     */
    private void tryNextAd() {
        if (mAdTypeList != null && currentAdTypeIndex < mAdTypeList.size()) {
            int adType = mAdTypeList.get(currentAdTypeIndex);
            TZLog.i(TAG, "yxw test loading tryNextAd adType = " + adType);
            currentAdTypeIndex++;
            loadAdWithType(adType);
        } else {
            TZLog.i(TAG, "yxw test loading tryNextAd Don't have next ad ");
            if (null != freeCallPolicyAdListener) {
                freeCallPolicyAdListener.freeCallEndNoAd();
            }
        }
    }

    private void setAdView(View adView, boolean isDownLoadAd, ShowcaseAdView showcaseAdView) {
        // Does nothing if the layout lacks the ad containers or the request returned no view.
        if (mLinearLayoutLAd == null || mRlAdLayout == null) {
            return;
        }
        if (adView == null) {
            return;
        }

        // Clears any earlier ad so only one ad view sits in the container.
        mLinearLayoutLAd.removeAllViews();
        if (mAdType == 59) {
            // For type 59 the showcase view is detached from any previous parent first, because an
            // Android view can have only one parent and addView throws otherwise.
            View applovinView = showcaseAdView.getAdView();
            ViewParent vp = applovinView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(applovinView);
            }
            mLinearLayoutLAd.addView(applovinView);
        } else {
            mLinearLayoutLAd.addView(adView);
        }
        mRlAdLayout.setVisibility(View.VISIBLE);
        if (mDialogImageView.getVisibility() == View.VISIBLE) {
            mDialogImageView.setVisibility(View.GONE);
        }
        // Recomputed here because mAdType may have changed to the type the ad view reports.
        setListener();

        // When area click control applies, one rectangle spanning 0 to 1 horizontally and 0 to 0.5
        // vertically is passed as the layout's clickable list.
        if (AdConfig.getInstance().isInRatioOfAreaClickControlWithTypeAndPlacement(mAdType, mAdPlacement)) {
            TZLog.i(TAG, "onCreate is in ratio");
            List<RectF> list = new ArrayList<>();
            list.add(new RectF(0.0f, 0.0f, 1.0f, 0.5f));
            mLinearLayoutLAd.setClickableRectList(list);
        }

        // Clicks reported by the intercepting layout go to onClickAdLayout, which schedules a
        // delayed dismiss. Intercepts are ignored.
        mLinearLayoutLAd.setInterceptLayoutListener(new InterceptLayoutListenerAdapter() {
            @Override
            public void onClick() {
                super.onClick();

                TZLog.i(TAG, "setInterceptLayoutListener onClick ad layout");
                onClickAdLayout(mAdType);
            }

            @Override
            public void onIntercept() {
            }
        });

        if (adDialogListener != null) {
            adDialogListener.onAdShowed(mAdType);
        }

        // Types 34 and 59 hide the close area once the ad is showing, and other types keep it
        // visible.
        if (mAdType == 34 || mAdType == 59) {
            rl_close.setVisibility(View.GONE);
        } else {
            rl_close.setVisibility(View.VISIBLE);
        }


        // Only type 34 supplies its title to the reward check.
        if (showcaseAdView != null && mAdType == 34) {//admob provide title
            mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownLoadAd, showcaseAdView.getAdTitle());
        } else {
            mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownLoadAd);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the dialog closes only through its controls, the timer or
        // code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the configured start value, not the seconds remaining.
     */
    public int getCountDownTick() {
        return defalutCountDownTick;
    }

    public void setDefaultCountDownTick(int tick) {
        this.defalutCountDownTick = tick;
    }

    public void setTimeText(int timerCount) {
        // Formats whole seconds followed by "s", so 5 becomes "5s".
        String timerText = String.format("%ds", timerCount);
        mLoadTime.setText(timerText);
    }

    public void setAdTypeList(List<Integer> mAdTypeList) {
        this.mAdTypeList = mAdTypeList;
    }

    @Override
    public void show() {
        super.show();
        isAlive = true;
    }

    @Override
    public void dismiss() {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        // Closes only if the dialog is showing, is alive and some activity is current. Any
        // exception from closing is logged and swallowed.
        if (isShowing() && activity != null && isAlive) {
            try {
                super.dismiss();
            } catch (Exception ex) {
                TZLog.e(TAG, "crash is not expected");
            }
            isAlive = false;
        }

        // The dialog listener is cleared on every call, even when nothing was closed, so no
        // further events reach it.
        adDialogListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            TZLog.i(TAG, "close Dialog");
            if (null != freeCallPolicyAdListener) {
                freeCallPolicyAdListener.closeLoadingAd();
            }

            if (adDialogListener != null) {
                adDialogListener.onAdClose(mAdType);
            }

            // Operator precedence groups this as (type 34 and blacklisted) or in ratio. In that
            // case pending interstitials for types 1, 28 and 34 are cancelled before closing, and
            // every branch ends in dismiss.
            if (mAdType == 34 && AdConfig.getInstance().isAdInBlackList(mAdType) || mIsInRatio) {
                AdManager.getInstance().cancelInterstitial(1);
                AdManager.getInstance().cancelInterstitial(28);
                AdManager.getInstance().cancelInterstitial(34);
                dismiss();
            } else if (mAdType == 0) {
                TZLog.d(TAG, "AdProviderType is AD_PROVIDER_TYPE_NONE");
                dismiss();
            } else {
                dismiss();
            }
        } else if (id == R.id.btn_close_dialog) {
            if (null != freeCallPolicyAdListener) {
                freeCallPolicyAdListener.closeEndAd();
            }

            // Only type 28 cancels its interstitial when the image close button is used.
            if (mAdType == 28) {
                AdManager.getInstance().cancelInterstitial(28);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_ad_dialog);
        // Takes the start value here, so it must be set before the dialog is first created.
        mCountDownTick = getCountDownTick();
        initMyView();
        setListener();
        createCountDownTimer();

        this.setCanceledOnTouchOutside(false);
        if (null != mAdTypeList && mAdTypeList.size() > 0) {
            // Reorders the list by recently played ads before any attempt. With an empty or unset
            // list no ad is requested and the dialog only counts down.
            mAdTypeList = NativeAdManager.resetAdListByRecentPlayedAd(mAdTypeList);
            TZLog.i(TAG, "yxw test loading mAdTypeList = " + Arrays.toString(mAdTypeList.toArray()));
            if (!playImmediately(mAdTypeList)) {
                tryNextAd();
            }
        }
        // onDialogShow fires after the first load attempt has started.
        if (adDialogListener != null) {
            adDialogListener.onDialogShow();
        }

    }

    @Override
    public void onTimer(DTTimer timer) {
        // Ticks after destroyCountDownTimer are ignored because the field is null.
        if (mCountTimer != null) {
            mCountDownTick--;
            // With the default of 8 the text goes from 7s down to 1s, and the eighth tick reaches
            // zero and ends the countdown.
            if (mCountDownTick == 0) {
                destroyCountDownTimer();
                onTimeout();
                final DTActivity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity != null) {
                    if (isShowing() && isAlive) {
                        // In free mode the dialog stays open with the wait indicator hidden, and
                        // the free-call listener is told the end ad closed. This requires that
                        // listener to be set.
                        if (freeModeFlag) {
                            mRlWaitProgress.setVisibility(View.GONE);
                            freeCallPolicyAdListener.closeEndAd();
                        } else {
                            dismiss();
                        }
                    }
                }
            } else {
                setTimeText(mCountDownTick);
            }

            mCountDownTime++;
            int rewardViewShowTime = AppConfig.getInstance().getAppCommonConfig().nativeAdClickRewardViewShowTime;
        }
    }

    /**
     * Called when the countdown reaches zero, before the dialog decides whether to close.
     */
    public void onTimeout() {
        if (adDialogListener != null) {
            adDialogListener.onTimeOut(mAdType);
        }
    }

    public void hideCheckinTextMessage() {
        mCheckinMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Can be called when no timer is running. Clearing the field also turns later onTimer calls
     * into no-ops.
     */
    public void destroyCountDownTimer() {
        if (null != mCountTimer) {
            mCountTimer.stop();
            mCountTimer = null;
        }
    }

    public void setAdDialogListener(CheckInAdDialogListener listener) {
        adDialogListener = listener;
    }

    public void setFreeCallPolicyAdListener(FreeCallPolicyAdListener listener) {
        freeCallPolicyAdListener = listener;
    }

    /**
     * The flag is unboxed, so it must not be null.
     */
    public void setFreeModeFlag(Boolean flag) {
        freeModeFlag = flag;
    }

    public void setAdPlacement(int placement) {
        mAdPlacement = placement;
    }
}
