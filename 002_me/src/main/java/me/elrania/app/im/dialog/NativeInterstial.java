/*
 * Loads a native ad from AdMob or AppLovin and shows it in a dialog whose close button appears
 * only after a countdown. preloadAd builds the manager for the type, attaches a
 * CurrentNativeAdRequestListener and calls showAd on the manager. That listener's onRequestSuccess
 * stores the returned ad view, marks the dialog loaded and reports onAdLoaded. When shown,
 * onCreate places the view in the content area and reports onAdOpened, and show() checks whether a
 * click-reward tip applies, hides the close button and starts the timer whose onTimer callbacks
 * reveal it again.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import me.syvovik.app.im.util.DTTimer;
import com.google.android.gms.ads.nativead.NativeAd;

import me.elrania.app.im.ad.AdMobNativeManager;
import me.elrania.app.im.ad.AdRequestListener;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeInterstialListener;
import me.elrania.app.im.ad.ShowcaseAdView;
import me.elrania.app.im.ad.ShowcaseInterface;
import me.elrania.app.im.ad.applovin.AppLovinNativeManager;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;
import me.syvovik.app.im.log.TZLog;

/**
 * Holds one ad request and its view. mIsLoaded becomes true only when a request succeeds, and
 * mIsAlive is true from onCreate until dismiss.
 */
public class NativeInterstial extends SuperDialog implements View.OnClickListener, DTTimer.DTTimerListener {
    private static final String TAG = "NativeInterstial";

    private Activity mCurrentActivity;
    private int mType;
    private NativeInterstialListener mNativeInterstialListener;

    private boolean mIsLoaded = false;
    private boolean mIsAlive = false;
    private View mInterstialView;
    private FrameLayout mProgressLayout;
    private ProgressBar mProgressBar;
    private ImageView mIvClose;
    /**
     * Set by preloadAd only for type 34 or 59. Any other type leaves it null, so no listener is
     * attached and no load callback ever reaches mNativeInterstialListener.
     */
    private ShowcaseInterface currentNativeAdManager = null;

    private DTTimer mCountTimer;
    /**
     * Seconds left on the countdown. show() resets it from getCountDownTick, and each onTimer
     * callback decrements it.
     */
    private int mCountDownTick = 5;
    private int mCountDownTime = 0;

    private ViewGroup mRewardView;
    private TextView mLoadTime;
    private ViewGroup mLoadingView = null;
    private ImageView mCloseView = null;
    private NativeAdData loadedAdData = null;
    private int mPlacement;
    /**
     * Result of canShowClickRewardTip, taken in show(). Any non-zero value lengthens the countdown
     * from 3 ticks to 5.
     */
    private int mShowReward = 0;

    public NativeInterstial(Context context) {
        super(context, R.style.dialog_new);
    }

    /**
     * Stops and drops any earlier timer first, so a repeated show() keeps a single timer in
     * mCountTimer.
     */
    private void createCountDownTimer() {
        destroyCountDownTimer();
        // Passes this as the listener, so the timer's ticks arrive in onTimer.
        mCountTimer = new DTTimer(1000, true, this);
        mCountTimer.startTimer();
    }

    public void destroyCountDownTimer() {
        if (mCountTimer != null) {
            mCountTimer.stopTimer();
            mCountTimer = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mIsAlive = false;
        TZLog.i(TAG, "dismiss");
    }

    /**
     * Example: when show() gets a non-zero mShowReward such as 1, the close button waits for five
     * onTimer callbacks. When mShowReward is 0, it waits for three.
     */
    public int getCountDownTick() {
        if (mShowReward != 0) {
            return 5;
        } else {
            return 3;
        }
    }

    public boolean isAlive() {
        return mIsAlive;
    }

    public boolean isLoaded() {
        TZLog.i(TAG, "isLoaded mIsLoaded = " + mIsLoaded);
        return mIsLoaded;
    }

    public int isShowReward() {
        return mShowReward;
    }

    @Override
    public void onClick(View view) {
        // Both close views end here. The listener is set to null after onAdClosed, so a second
        // close click cannot report the close twice.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.native_ad_close) {
            TZLog.i(TAG, "onClick click close mNativeInterstialListener = " + mNativeInterstialListener);
            if (mNativeInterstialListener != null) {
                mNativeInterstialListener.onAdClosed(mType);
                mNativeInterstialListener = null;
            }

            // Only iv_close, the view the countdown reveals, reports the cancel to
            // NativeAdClickRewardManager; native_ad_close does not.
            if (view.getId() == R.id.iv_close) {
                NativeAdClickRewardManager.onCancel(mType, mPlacement,
                        NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mType, mPlacement,isDownloadAd()));
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_ad_interstial);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mIvClose = findViewById(R.id.native_ad_close);
        mIvClose.setOnClickListener(this);
        mProgressLayout = findViewById(R.id.fl_progress_layout);
        mProgressBar = findViewById(R.id.load_progress);
        LinearLayout contentLayout = findViewById(R.id.ll_interstial_content);
        // The ad view comes from setInterstialView, which onRequestSuccess calls. It replaces
        // whatever the content layout holds; when no view has been set, the layout is left as
        // inflated.
        if (mInterstialView != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(mInterstialView);
        }

        setCanceledOnTouchOutside(false);

        if (mNativeInterstialListener != null) {
            mNativeInterstialListener.onAdOpened(mType);
        }

        mIsAlive = true;
        // These lookups must run before show() touches mCloseView and mLoadingView, and before
        // setTimeText uses mLoadTime.
        mLoadTime = findViewById(R.id.load_time);
        mLoadingView = findViewById(R.id.rl_wait_progress);
        mCloseView = findViewById(R.id.iv_close);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TZLog.i(TAG, "onDetachedFromWindow");
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        TZLog.i(TAG, "onKeyDown mType = " + mType);
        // Only the back key is intercepted; every other key goes to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCloseView != null) {
                if (mCloseView.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
            }
            // Back is blocked until the close button is visible
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Does nothing once mCountTimer is null. Example with 3 ticks: the first two callbacks
        // bring the tick to 2 and 1 and show "2s" and "1s". The third reaches 0, stops the timer,
        // reveals iv_close and hides the waiting view.
        if (mCountTimer != null) {
            mCountDownTick--;
            if (mCountDownTick == 0) {
                destroyCountDownTimer();
                findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            } else {
                setTimeText(mCountDownTick);
            }

            mCountDownTime++;
            int canClickTimeCount = AppConfig.getInstance().getAppCommonConfig().nativeAdClickRewardViewShowTime;
        }
    }

    /**
     * A null activity returns before any field is set, so no request starts. The type and
     * placement are kept for the later close and reward checks.
     */
    public void preloadAd(Activity activity, int type, int placement) {
        TZLog.i(TAG, "preloadAd activity = " + activity);
        if (activity == null) {
            return;
        }

        mPlacement = placement;
        mType = type;
        mCurrentActivity = activity;

        // 34: AdMob, 59: AppLovin
        if (type == 34) {
            currentNativeAdManager = new AdMobNativeManager(activity, 3);
        } else if (type == 59) {
            currentNativeAdManager = new AppLovinNativeManager(activity,3);
        }
        if (currentNativeAdManager != null) {
            currentNativeAdManager.setListener(new CurrentNativeAdRequestListener());
            currentNativeAdManager.setPlacement(placement);
            currentNativeAdManager.showAd(activity);
        }
    }

    public void setAdListener(NativeInterstialListener nativeInterstialListener) {
        mNativeInterstialListener = nativeInterstialListener;
    }

    public void setInterstialView(View interstialView) {
        mInterstialView = interstialView;
    }

    /**
     * Must be set before show() for the title and install-word checks. Without it, isDownloadAd
     * returns false and getAdTitle returns an empty string.
     */
    public void setLoadedAdData(NativeAdData loadedAdData) {
        this.loadedAdData = loadedAdData;
    }

    public void setPlacement(int placement) {
        this.mPlacement = placement;
    }

    /**
     * Formats whole seconds with an s suffix, so 3 becomes "3s". mLoadTime is found in onCreate,
     * so this must not run before then.
     */
    public void setTimeText(int timeSecond) {
        String timeText = String.format("%ds", timeSecond);
        mLoadTime.setText(timeText);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void show() {
        super.show();
        if (mType == 34) {
            mShowReward = NativeAdClickRewardManager.getInstance().
                    canShowClickRewardTip(mType, mPlacement,isDownloadAd(),getAdTitle());
        } else {
            mShowReward = NativeAdClickRewardManager.getInstance().
                    canShowClickRewardTip(mType, mPlacement,isDownloadAd());
        }
        // Hiding the close view also blocks Back in onKeyDown until the countdown reveals it
        // again.
        mCloseView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mCountDownTick = getCountDownTick();
        setTimeText(mCountDownTick);
        createCountDownTimer();
    }

    /**
     * The headline is read only when the loaded data's type is 34, whose ad object is cast to the
     * Google Mobile Ads NativeAd. Any other type, or no data, gives an empty string.
     */
    private String getAdTitle() {
        if (loadedAdData == null) {
            return "";
        }
        if (loadedAdData.getAdType() == 34) {
            return ((NativeAd)loadedAdData.getAdData()).getHeadline();
        }
        return "";
    }

    /**
     * Counts the ad as a download ad when ToolsForAd.containInstallWords finds install wording in
     * the type-34 call-to-action text. Other types and missing data count as not a download.
     */
    private boolean isDownloadAd() {
        if (loadedAdData == null) {
            return false;
        }
        if (loadedAdData.getAdType() == 34) {
            String callToAction = ((NativeAd)loadedAdData.getAdData()).getCallToAction();
            return ToolsForAd.containInstallWords(callToAction);
        }
        return false;
    }

    /**
     * Static accessors that CurrentNativeAdRequestListener uses to reach the outer dialog's
     * fields.
     */
    public static void setIsLoaded(NativeInterstial interstial, boolean isLoaded) {
        interstial.mIsLoaded = isLoaded;
    }

    public static NativeInterstialListener getNativeInterstialListener(NativeInterstial interstial) {
        return interstial.mNativeInterstialListener;
    }

    public static int getType(NativeInterstial interstial) {
        return interstial.mType;
    }

    /**
     * Passes the ad manager's callbacks on to the dialog's listener. It looks the listener up at
     * each call, so once a close click has cleared it, nothing more is reported.
     */
    public class CurrentNativeAdRequestListener implements AdRequestListener {
        private CurrentNativeAdRequestListener() {
        }

        @Override
        public void onRequestFailed(int error) {
            NativeInterstialListener interstialListener = NativeInterstial.getNativeInterstialListener(NativeInterstial.this);
            if (interstialListener != null) {
                interstialListener.onAdFailedToLoad(error,0);
            }
        }

        @Override
        public void onRequestSuccess(ShowcaseAdView adView) {
            TZLog.i(TAG, "AudienceNetwork intersti onRequestSuccess");
            // The view is stored before the loaded flag is set and onAdLoaded fires, so a listener
            // that shows the dialog on load finds the view ready for onCreate.
            NativeInterstial.this.setInterstialView(adView.getAdView());
            NativeInterstial.setIsLoaded(NativeInterstial.this, true);

            NativeInterstialListener interstialListener = NativeInterstial.getNativeInterstialListener(NativeInterstial.this);
            if (interstialListener != null) {
                interstialListener.onAdLoaded(NativeInterstial.getType(NativeInterstial.this));
            }
        }

        @Override
        public void onAdClick(int type) {
            TZLog.i(TAG, "showInterstialAd onAdClick");
            NativeInterstialListener interstialListener = NativeInterstial.getNativeInterstialListener(NativeInterstial.this);
            if (interstialListener != null) {
                interstialListener.onAdClicked(type);
            }
            // An ad click closes the dialog after reporting, without calling onAdClosed.
            NativeInterstial.this.dismiss();
        }
    }
}
