/*
 * Shows a native ad in a dialog while a countdown runs from six, trying ad types from a
 * caller-supplied list one by one until one loads. Callers set the placement, type list and
 * CheckInAdDialogListener before show(). onCreate reorders the list and loads at once from any
 * type whose loader already holds a cached ad; otherwise it walks the list through tryNextAd,
 * which each load failure calls again. Only types 34 and 59 map to ad managers, and any other type
 * counts as a failure. The dialog closes on timeout, on an ad click, three seconds after a tap on
 * the ad container, or through the close button when that is enabled.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements View.OnClickListener for the close button and TimerListener so the countdown timer
 * calls back into onTimer.
 */
public class FreeCallAdDialog extends SuperDialog implements View.OnClickListener, DTTimer.TimerListener {

    protected RelativeLayout mRlAdLayout;
    /**
     * Close button container; it is only looked up in initMyView, so it is unset until onCreate,
     * which is why code touching it is skipped while fromPreCacheFlag is true.
     */
    protected RelativeLayout rl_close;
    private static final String TAG = "FreeCallAdDialog";
    private static final int CLICK_DELAY_DISMISS_TIME = 3000;
    private int mAdType;
    /**
     * Ticks left on the countdown; onCreate replaces this initial 6 with getCountDownTick(), and
     * onTimer lowers it by one per fire down to 0.
     */
    private int mCountDownTick = 6;
    private TextView mLoadTime;
    private DTTimer mCountTimer;
    private CheckInAdDialogListener adDialogListener;
    private InterceptLinearLayout mLinearLayoutLAd;
    private int mCountDownTime = 0;
    private TextView mTvWaitTip;
    private int mAdPlacement;
    /**
     * Ordered ad types to try; currentAdTypeIndex is the next entry tryNextAd will load, so
     * tryNextAd consumes each entry once.
     */
    private List<Integer> mAdTypeList = null;
    private int currentAdTypeIndex = 0;
    /**
     * Ratio control result for the current type and placement; with the AdMob blacklist check it
     * decides whether the close button works. It keeps its previous value when no ratio control is
     * configured.
     */
    private boolean mIsInRatio = false;
    private NativeAdInfo mNativeAdInfo = null;
    /**
     * True from show() until a real dismissal in dismiss(); the delayed layout-click dismissal and
     * the timeout both check it before dismissing.
     */
    private boolean isAlive = false;
    private ViewGroup mRewardView = null;
    private FreeCallPolicyAdListener freeCallPolicyAdListener = null;
    /**
     * Reward mode chosen in setAdView: 1 pays a click reward, 2 shows an install reward tip, and
     * other values do nothing on an ad click.
     */
    private int mShowReward = 0;
    private String mAdmobAdTitle = "";
    /**
     * Set by preCache() so a load started before onCreate skips close-button and reward setup;
     * onCreate clears it.
     */
    private boolean fromPreCacheFlag = false;

    private Context context;
    private String mFreeTime;

    public FreeCallAdDialog(Context context, int theme, String mFreeTime) {
        super(context, theme);
        this.context = context;
        this.mFreeTime = mFreeTime;
    }

    public FreeCallAdDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public FreeCallAdDialog(Context context, int theme, int adType) {
        super(context,theme);
        this.mAdType = adType;
        this.context = context;
    }

    /**
     * Stops any previous timer first so only one timer calls onTimer; the new one starts at once.
     */
    private void createCountDownTimer() {
        destroyCountDownTimer();
        mCountTimer = new DTTimer(1000, true, this);
        mCountTimer.startTimer();
    }

    /**
     * Countdown length in ticks; onCreate copies it into mCountDownTick, so a subclass override
     * changes the countdown length.
     */
    public int getCountDownTick() {
        return 6;
    }

    public void destroyCountDownTimer() {
        if (mCountTimer != null) {
            mCountTimer.stopTimer();
            mCountTimer = null;
        }
    }

    /**
     * Treats a type with no matching ad manager as a load failure: reports it with the current
     * mAdType, then moves on to the next list entry.
     */
    private void getNextNativeAd() {
        TZLog.i(TAG, "kmt test loading nativeAdInfo request failed adDialogListener = " + adDialogListener);
        if (adDialogListener != null) {
            adDialogListener.loadFailed(mAdType);
        }
        tryNextAd();
    }

    /**
     * Binds views from the layout set in onCreate, so it must run after setContentView; the
     * countdown label starts at the first tick, e.g. "6s".
     */
    private void initMyView() {
        mLoadTime = (TextView) findViewById(R.id.load_time);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        mRlAdLayout = (RelativeLayout) findViewById(R.id.rl_ad_layout);
        mLinearLayoutLAd = (InterceptLinearLayout) findViewById(R.id.ll_ad);
        mTvWaitTip = (TextView) findViewById(R.id.tv_wait_tip);
        initViewStatus();
        setTimeText(mCountDownTick);
        mTvWaitTip.setText(DTApplication.getInstance().getString(R.string.free_call_wait_tip));
    }

    /**
     * Empty; runs from initMyView once the views are bound and before the countdown text is set,
     * so an override acts on the bound views at that point.
     */
    public void initViewStatus() {
    }

    /**
     * mAdType is assigned before setListener so the close-button rules are evaluated for the type
     * being loaded. Type 59 uses the AppLovin manager and 34 the AdMob one; any other type fails
     * at once and advances the list.
     */
    private void loadAdWithType(int adType) {
        TZLog.i(TAG, "kmt test loading loadAdWithType adType = " + adType);
        mAdType = adType;
        setListener();
        switch (adType) {
            case 59:
                showAd(new AppLovinNativeManager(context, 2));
                break;
            case 34:
                showAd(new AdMobNativeManager(context, 2));
                break;
            default:
                setListener();
                getNextNativeAd();
                break;
        }
    }

    /**
     * Runs when the ad itself is clicked: notifies the listener, then applies the reward mode from
     * setAdView. In mode 2 the AdMob type also passes the ad title captured in onRequestSuccess.
     */
    private void onClickAd(int adType) {
        if (adDialogListener != null) {
            adDialogListener.onAdClicked(adType);
        }
        if (mShowReward == 1) {
            NativeAdClickRewardManager.getInstance().reward(adType, mAdPlacement);
        } else if (mShowReward == 2) {
            if (adType == 34) {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, mAdPlacement, mAdmobAdTitle);
            } else {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, mAdPlacement);
            }
        }
    }

    /**
     * A tap on the ad container notifies the listener and schedules a dismissal on the main thread
     * after 3000 ms. isAlive is checked when that runs, since the dialog may already be gone.
     */
    private void onClickAdLayout(int adType) {
        if (adDialogListener != null) {
            adDialogListener.onAdLayoutClicked(adType);
        }
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                if (isAlive) {
                    dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Returns true after loading the first listed type whose loader already holds a cached ad,
     * checking only types 34 and 59. currentAdTypeIndex is not advanced here, so a failed load
     * makes tryNextAd start at the first entry: for [59, 34] with only an AdMob cache, 34 loads,
     * and a failure then tries 59 and 34 in turn.
     */
    private boolean playImmediately(List<Integer> adTypeList) {
        TZLog.i(TAG, "kmt test loading playImmediately adTypeList");
        for (Integer adType : adTypeList) {
            switch (adType) {
                case 34:
                    if (AdMobNativeAdLoader.getInstance().getCachedSize() > 0) {
                        loadAdWithType(adType);
                        return true;
                    }
                    break;
                case 59:
                    if (AppLovinNativeAdLoader.getInstance().getCachedSize() > 0) {
                        loadAdWithType(adType);
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Returns without change when the views are not bound yet, as for a preCache load before
     * onCreate, or when the ad has no view; otherwise it replaces the container's content with the
     * new ad view and shows it.
     */
    private void setAdView(View adView, final boolean isDownloadAd, final ShowcaseAdView dtNativeAdView) {
        if (mLinearLayoutLAd == null || mRlAdLayout == null) {
            return;
        }
        if (adView == null) {
            return;
        }
        mLinearLayoutLAd.removeAllViews();
        mLinearLayoutLAd.addView(adView);
        mRlAdLayout.setVisibility(View.VISIBLE);
        // Re-runs the close-button rules because onRequestSuccess may have changed mAdType to the
        // type the ad view reports.
        setListener();
        // With area click control on for this type and placement, clicks are limited to the single
        // rectangle from (0,0) to (1,0.5).
        if (AdConfig.getInstance().isInRatioOfAreaClickControlWithTypeAndPlacement(mAdType, mAdPlacement)) {
            TZLog.i(TAG, "onCreate is in ratio");
            List<RectF> rectFList = new ArrayList<>();
            RectF rectF = new RectF(0, 0, 1, 0.5f);
            rectFList.add(rectF);
            mLinearLayoutLAd.setClickableRectList(rectFList);
        }
        // Taps on the container go through onClickAdLayout; intercept events are ignored.
        mLinearLayoutLAd.setInterceptLayoutListener(new InterceptLayoutListenerAdapter() {

            @Override
            public void onIntercept() {
            }

            @Override
            public void onClick() {
                super.onClick();
                TZLog.i(TAG, "setInterceptLayoutListener onClick ad layout");
                onClickAdLayout(mAdType);
            }
        });
        if (adDialogListener != null) {
            adDialogListener.onAdShowed(mAdType);
        }
        // Skipped for a pre-cached load. The close button is hidden for types 34 and 59 and shown
        // for all others, and the reward mode is chosen here; the AdMob type also passes the ad
        // title.
        if (!fromPreCacheFlag) {
            if (mAdType != 34 && mAdType != 59) {
                rl_close.setVisibility(View.VISIBLE);
            } else {
                rl_close.setVisibility(View.GONE);
            }
            if (dtNativeAdView != null && mAdType == 34) {
                mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownloadAd, dtNativeAdView.getAdTitle());
            } else {
                mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownloadAd);
            }
        }
    }

    /**
     * Enables the close button only when the current type is 34 and it is blacklisted, or when the
     * ratio control puts this type and placement in ratio; otherwise its listener is removed. For
     * example, type 59 with no ratio hit leaves the close button inert.
     */
    private void setListener() {
        boolean admobNativeInBlack = mAdType == 34
                && AdConfig.getInstance().isAdInBlackList(34);
        TZLog.i(TAG, "mAdType = " + mAdType + " ; admobNativeInBlack = " + admobNativeInBlack);

        NativeAdRatioControl adRatioControl = AdConfig.getInstance().getNativeAdConfig().
                getNativeAdRatioControl();
        if (null != adRatioControl) {
            mIsInRatio = adRatioControl.isInRatio(mAdType, mAdPlacement);
        }

        TZLog.i(TAG, "setListener mIsInRatio = " + mIsInRatio);

        if (!fromPreCacheFlag) {
            if (!admobNativeInBlack && !mIsInRatio) {
                rl_close.setOnClickListener(null);
                rl_close.setClickable(false);
            } else {
                rl_close.setOnClickListener(this);
                rl_close.setClickable(true);
            }
        }
    }

    private void showAd(ShowcaseInterface nativeManager) {
        nativeManager.setListener(new AdRequestListener() {
            @Override
            public void onRequestSuccess(ShowcaseAdView adView) {
                TZLog.i(TAG, "kmt test loading ad request onRequestSuccess adType = " + adView.getAdType());
                // Clears the native loader listener held by AdControlManager before showing; the
                // type is then taken from the ad view, and setAdView and later clicks use that
                // type.
                AdControlManager.getInstance().setNativeAdLoaderListenerNull();
                mAdmobAdTitle = adView.mAdTitle;
                View adViewWrapper = adView.getAdView();
                mAdType = adView.getAdType();
                setAdView(adViewWrapper, adView.isDownLoadAd(), adView);
            }

            @Override
            public void onRequestFailed(int adType) {
                TZLog.i(TAG, "kmt test loading ad request failed adType = " + adType);
                if (adDialogListener != null) {
                    adDialogListener.loadFailed(adType);
                }
                tryNextAd();
            }

            @Override
            public void onAdClick(int adType) {
                if (freeCallPolicyAdListener != null) {
                    freeCallPolicyAdListener.noShowNextAd();
                    TZLog.i(TAG, "native onClicked noShowNextAd adType = " + adType);
                }
                onClickAd(adType);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        nativeManager.setPlacement(mAdPlacement);
        // The context must be an Activity; the cast throws otherwise.
        nativeManager.showAd((Activity) context);
    }

    /**
     * Loads the entry at currentAdTypeIndex and advances the index; once the list is exhausted or
     * unset, it reports through freeCallEndNoAd that no ad was shown. For [34, 59] with both
     * failing: index 0 loads 34, index 1 loads 59, index 2 ends.
     */
    private void tryNextAd() {
        if (null != mAdTypeList && currentAdTypeIndex < mAdTypeList.size()) {
            int nextAdType = mAdTypeList.get(currentAdTypeIndex);
            TZLog.i(TAG, "kmt test loading tryNextAd adType = " + nextAdType);
            currentAdTypeIndex++;
            loadAdWithType(nextAdType);
        } else {
            TZLog.i(TAG, "kmt test loading tryNextAd Don't have next ad ");
            if (freeCallPolicyAdListener != null) {
                freeCallPolicyAdListener.freeCallEndNoAd();
            }
        }
    }

    @Override
    public void dismiss() {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (isShowing() && activity != null && isAlive) {
            try {
                super.dismiss();
            } catch (Exception e) {
                TZLog.e("FreeCallAdDialog", "crash is not expected");
            }
            isAlive = false;
        }
        this.adDialogListener = null;
    }

    /**
     * Same cache check as playImmediately but without loading; mAdTypeList must be set, because a
     * null list throws here.
     */
    public boolean isAdLoaded() {
        TZLog.i(TAG, "kmt test loading isAdLoaded adTypeList");
        for (Integer adType : mAdTypeList) {
            switch (adType) {
                case 34:
                    if (AdMobNativeAdLoader.getInstance().getCachedSize() > 0) {
                        return true;
                    }
                    break;
                case 59:
                    if (AppLovinNativeAdLoader.getInstance().getCachedSize() > 0) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_close) {
            TZLog.i(TAG, "close Dialog");
            if (freeCallPolicyAdListener != null) {
                freeCallPolicyAdListener.closeLoadingAd();
            }
            if (adDialogListener != null) {
                adDialogListener.onAdClose(mAdType);
            }

            boolean admobNativeInBlack = mAdType == 34
                    && AdConfig.getInstance().isAdInBlackList(34);
            if (admobNativeInBlack || mIsInRatio) {
                AdManager.getInstance().cancelInterstitial(1);
                AdManager.getInstance().cancelInterstitial(28);
                AdManager.getInstance().cancelInterstitial(34);
                dismiss();
                return;
            }

            // Both branches dismiss; type 0 only adds a debug log.
            if (mAdType == 0) {
                TZLog.d(TAG, "AdProviderType is AD_PROVIDER_TYPE_NONE");
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_call_ad_dialog);
        mCountDownTick = getCountDownTick();
        initMyView();
        fromPreCacheFlag = false;
        setListener();
        createCountDownTimer();
        setCanceledOnTouchOutside(false);
        if (null != mAdTypeList && mAdTypeList.size() > 0) {
            // The list is reordered by recent plays before the cache check, so a cached type
            // earlier in the new order is the one loaded.
            mAdTypeList = NativeAdManager.resetAdListByRecentPlayedAd(mAdTypeList);
            TZLog.i(TAG, "kmt test loading mAdTypeList = " + Arrays.toString(mAdTypeList.toArray()));
            if (!playImmediately(mAdTypeList)) {
                tryNextAd();
            }
        }
        if (adDialogListener != null) {
            adDialogListener.onDialogShow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onTimeout() {
        if (adDialogListener != null) {
            adDialogListener.onTimeOut(mAdType);
        }
    }

    @Override
    public void onTimer(DTTimer timer) {
        if (mCountTimer != null) {
            mCountDownTick--;
            if (mCountDownTick == 0) {
                destroyCountDownTimer();
                onTimeout();
                if (DTApplication.getInstance().getCurrentActivity() != null && isShowing() && isAlive) {
                    this.dismiss();
                }
            } else {
                setTimeText(mCountDownTick);
            }
            mCountDownTime++;

            int showTime = AppConfig.getInstance().getAppCommonConfig().nativeAdClickRewardViewShowTime;
        }
    }

    /**
     * Starts loading before the dialog is created; with the flag set, close-button and reward
     * setup are skipped, and setAdView returns early because the views are not bound.
     */
    public void preCache() {
        fromPreCacheFlag = true;
        tryNextAd();
    }

    public void setAdDialogListener(CheckInAdDialogListener listener) {
        this.adDialogListener = listener;
    }

    public void setAdPlacement(int adPlacement) {
        mAdPlacement = adPlacement;
    }

    /**
     * Must be called before the dialog is created for onCreate to load ads; onCreate replaces the
     * list with a reordered one.
     */
    public void setAdTypeList(List<Integer> adTypeList) {
        this.mAdTypeList = adTypeList;
    }

    /**
     * Formats the tick as seconds, e.g. 5 becomes "5s"; mLoadTime must already be bound by
     * initMyView.
     */
    public void setTimeText(int cdTick) {
        String s = String.format("%ds", cdTick);
        mLoadTime.setText(s);
    }

    @Override
    public void show() {
        super.show();
        isAlive = true;
    }
}
