/*
 * Runs a dialog that shows one native ad, trying provider types from a list in order until one
 * loads. A caller sets the list, placement and listener, shows the dialog, then calls startLoadAd.
 * tryNextAd advances a shared index and hands the type to loadAdWithType, whose manager callbacks
 * either put the ad view into the intercepting layout through setAdView or fall back to tryNextAd.
 * Ad clicks dismiss the dialog and may grant a reward chosen when the ad loaded. The close
 * controls, the back key and the intercept settings decide how the user can leave or touch the ad.
 */
package me.elrania.app.im.ad.nativeAdDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdInstallRewardController;
import me.elrania.app.im.ad.AdMobNativeManager;
import me.elrania.app.im.ad.AdRequestListener;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeAdRatioControl;
import me.elrania.app.im.ad.ShowcaseAdView;
import me.elrania.app.im.ad.applovin.AppLovinNativeManager;
import me.elrania.app.im.ad.layout.InterceptLayoutListener;
import me.elrania.app.im.ad.layout.InterceptLayoutListenerAdapter;
import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.ad.video.VideoLoadingDialogListener;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.SuperDialog;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.BannerInfo;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adinterface.AdProviderType;

public class NativeAdDialog extends SuperDialog implements View.OnClickListener {
    private static final String TAG = "NativeAdDialog";
    private ImageView mIvClose;
    private RelativeLayout rlClose;
    private InterceptLinearLayout mLinearLayoutLAd;

    protected boolean mIsAlive = false;

    /**
     * Provider types in the order they are tried. currenAdTypeIndex points at the next one to
     * load.
     */
    private List<Integer> mAdTypeList = null;
    private int currenAdTypeIndex = 0;
    /**
     * Placement passed to the ad managers, reward checks and tracking events. setAdPlacement
     * replaces it.
     */
    private int mAdPlacement = 17;
    private boolean mIsInRatio = false;

    protected RelativeLayout mRlLoadingContent;
    private RelativeLayout mRlAdLayout;
    protected VideoLoadingDialogListener mVideoLoadingDialogListener = null;
    private int mAdType;
    /**
     * Reward mode set in showRewardTip: 0 means none, 1 means a click reward, and 2 means an
     * install reward tip, as read by clickAd.
     */
    private int mShowReward = 0;

    private boolean isViewInit = false;
    private String mAdmobAdTitle = "";
    private RelativeLayout mRewardView;
    private Context context;

    public NativeAdDialog(final Context context) {
        super(context, R.style.lottery_loading_dialog);
        this.context = context;
    }

    private void initAdReward() {

    }

    public void showTestText(String text) {
    }

    private void loadAdWithType(int adType) {
        TZLog.d(TAG, "dev test NativeAdDialog loadAdWithType adType = " + adType);
        mAdType = adType;

        // Each supported type builds a fresh manager with its own listener. A failed request calls
        // tryNextAd, which continues the chain. The context is cast to Activity, so the dialog
        // must be built from one.
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            TZLog.i(TAG, "load Admob");
            AdMobNativeManager admobManager = new AdMobNativeManager(context, 2);
            admobManager.setListener(new AdRequestListener() {
                @Override
                public void onAdClick(int adType) {
                    // The dialog closes on a click only while it is still showing, but the reward
                    // step runs either way.
                    if (isShowing()) {
                        onClickAd(adType);
                    }
                    clickAd(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                }

                @Override
                public void onRequestFailed(int adType) {
                    TZLog.i(TAG, "dev test NativeAdDialog native ad request failed admob");
                    tryNextAd();
                }

                @Override
                public void onRequestSuccess(ShowcaseAdView ad) {
                    TZLog.i(TAG, "dev test NativeAdDialog onRequestSuccess admob");
                    // The title is stored before setAdView because clickAd later passes it with
                    // AdMob install rewards.
                    mAdmobAdTitle = ad.mAdTitle;
                    View view = ad.getAdView();
                    setAdView(view, AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                    isDownloadAd = ad.isDownLoadAd();
                    showRewardTip(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                }
            });

            admobManager.setPlacement(mAdPlacement);
            admobManager.showAd((Activity) context);

            return;
        } else if (adType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE) {
            TZLog.i(TAG, "load MopubNative");
            AppLovinNativeManager appLovinNativeManager = new AppLovinNativeManager(context, 2);
            appLovinNativeManager.setListener(new AdRequestListener() {
                @Override
                public void onAdClick(int adType) {
                    if (isShowing()) {
                        onClickAd(adType);
                    }
                    clickAd(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                }

                @Override
                public void onRequestFailed(int adType) {
                    TZLog.i(TAG, "dev test NativeAdDialog native ad request failed mp");
                    tryNextAd();
                }

                @Override
                public void onRequestSuccess(ShowcaseAdView ad) {
                    TZLog.i(TAG, "dev test NativeAdDialog onRequestSuccess mp");
                    View view = ad.getAdView();
                    setAdView(view, AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                    isDownloadAd = ad.isDownLoadAd();
                    showRewardTip(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                }
            });

            appLovinNativeManager.setPlacement(mAdPlacement);
            appLovinNativeManager.showAd((Activity) context);
        } else {
            // Unsupported types are skipped by posting tryNextAd to the main thread rather than
            // calling it directly.
            loadNext();
        }
    }

    private void loadNext() {
        TZLog.i(TAG, "dev test NativeAdDialog native ad request failed fn");
        DTApplication.getInstance().executeInMainthread(new Runnable() {
            @Override
            public void run() {
                tryNextAd();
            }
        });
    }

    /**
     * Set from each loaded ad and passed to the reward-tip checks when the ad is shown and when
     * the close icon is tapped.
     */
    boolean isDownloadAd;

    /**
     * Grants the reward that showRewardTip chose for the current ad. mShowReward is then reset to
     * 0, so a second click on the same ad grants nothing more.
     */
    private void clickAd(int adProviderType) {
        if (mShowReward == 1) {
            NativeAdClickRewardManager.getInstance().reward(adProviderType, mAdPlacement);
        } else if (mShowReward == 2) {
            if (adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adProviderType, mAdPlacement, mAdmobAdTitle);
            } else {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adProviderType, mAdPlacement);
            }
        }
        mShowReward = 0;
    }

    public void onClickAdView(int adType) {
    }

    private void onClickAd(int adProviderType) {
        TZLog.i(TAG, "onClickAd adProviderType = " + adProviderType);
        if (mVideoLoadingDialogListener != null) {
            mVideoLoadingDialogListener.onClickAd();
        }
        dismiss();
    }

    private void resetListener() {
        // Only logged here. mIsInRatio is the only state this method changes besides re-attaching
        // the close listener.
        boolean admobNativeInBlack = (mAdType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) && AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);

        TZLog.i(TAG, "mAdType = " + mAdType + " ; admobNativeInBlack = " + admobNativeInBlack);

        NativeAdRatioControl nativeAdRatioControl = AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl();
        if (nativeAdRatioControl != null) {
            mIsInRatio = nativeAdRatioControl.isInRatio(mAdType, mAdPlacement);
        }
        TZLog.i(TAG, "resetListener mIsInRatio = " + mIsInRatio);

        rlClose.setOnClickListener(this);
        rlClose.setClickable(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_native_ad);
        initContentViews();
        mIsAlive = true;
        TZLog.i(TAG, "Adprovidertype is " + mAdType);
        setCanceledOnTouchOutside(false);
    }

    /**
     * super.dismiss runs only when the context is an Activity that is not finishing, a current
     * activity exists, and the dialog is showing and alive. mIsAlive is cleared in every case, so
     * later calls do nothing until onCreate runs again.
     */
    public void dismiss() {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();

        if (context != null && context instanceof Activity) {
            if (isShowing() && activity != null && mIsAlive && !((Activity)context).isFinishing()) {
                super.dismiss();
            }
        }
        mIsAlive = false;
    }

    /**
     * All view fields are assigned only here, during onCreate. Methods that use rlClose, mIvClose
     * or mLinearLayoutLAd without a null check need onCreate to have run first.
     */
    private void initContentViews() {
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        mRlAdLayout = (RelativeLayout) findViewById(R.id.rl_ad_layout);
        mLinearLayoutLAd = (InterceptLinearLayout) findViewById(R.id.ll_ad);
        mRlLoadingContent = (RelativeLayout) findViewById(R.id.rl_loading_content);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        rlClose.setClickable(true);
        rlClose.setOnClickListener(this);
        mLinearLayoutLAd.setInterceptLayoutListener(new InterceptLayoutListener() {
            @Override
            public void onIntercept() {
            }

            @Override
            public void onClick() {
                onClickAdView(mAdType);
            }
        });

        isViewInit = true;
    }

    /**
     * The index is advanced before loading, so a failure callback moves to the next type. For
     * example, with the list [A, B], A loads and the index becomes 1. If A fails, B loads and the
     * index becomes 2. If B fails, 2 is not below the size of 2, so onLoadFailed is reported.
     */
    public void tryNextAd() {
        TZLog.i(TAG, "dev test NativeAdDialog mAdTypeList = " + Arrays.toString(mAdTypeList == null ? null : mAdTypeList.toArray()));
        if (mAdTypeList == null || currenAdTypeIndex >= mAdTypeList.size()) {
            TZLog.i(TAG, "tryNextAd Don't have next ad ");
            if (mVideoLoadingDialogListener != null) {
                mVideoLoadingDialogListener.onLoadFailed();
            }
        } else {
            int adType = mAdTypeList.get(currenAdTypeIndex);
            TZLog.i(TAG, "tryNextAd adType = " + adType);
            currenAdTypeIndex++;
            //设置不同的列表顺序的时候根据不同的索引来加载相应顺序的广告
            loadAdWithType(adType);
        }
    }

    /**
     * Restarts the chain from the first type in the list, so a new load begins from the first type
     * again.
     */
    public void startLoadAd() {
        currenAdTypeIndex = 0;
        tryNextAd();
    }

    public boolean isAlive() {
        return mIsAlive;
    }

    public void setAdTypeList(List<Integer> adTypeList) {
        mAdTypeList = adTypeList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves the close controls and dismiss calls as the only ways out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close views dismiss the dialog and report onClosed. Only the icon also reports a
        // cancel, together with the reward-tip value for the current ad.
        if (id == R.id.rl_close || id == R.id.iv_close) {
            TZLog.i(TAG,"close Dialog mWaitingAdListener");
            dismiss();
            if (mVideoLoadingDialogListener != null) {
                mVideoLoadingDialogListener.onClosed();
            }
        }
        if (id == R.id.iv_close) {
            NativeAdClickRewardManager.onCancel(mAdType, mAdPlacement, NativeAdClickRewardManager.getInstance().canShowClickRewardTip(mAdType, mAdPlacement, isDownloadAd));
        }

    }

    public void setAdView(View view, int adType) {
        // Returns silently before onCreate, when the layout views are still null, or when the view
        // is null.
        if (mLinearLayoutLAd == null || mRlAdLayout == null) {
            return;
        }

        if (view == null) {
            return;
        }
        AdControlManager.getInstance().setNativeAdLoaderListenerNull();

        // Any earlier ad view is removed, so the layout holds only the latest ad.
        mLinearLayoutLAd.removeAllViews();
        mLinearLayoutLAd.addView(view);

        resetListener();
        String providerName = null;
        // The tracking name comes from mAdType, the type loadAdWithType last set, not from the
        // adType argument. Types other than the two listed send no show event.
        switch (mAdType) {
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                providerName = "admob_native";
                break;
            case AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE:
                providerName = "applovin_native";
                break;

        }
        if (providerName != null) {
            EventTracker.getInstance().sendEvent(providerName, BannerInfo.getGaActionPrefix(mAdPlacement) + "native_ad_show", "", 0);
        }

    }

    public void setAdPlacement(int adPlacement) {
        this.mAdPlacement = adPlacement;
    }

    public void showCloseBtn() {
        if (rlClose.getVisibility() != View.VISIBLE) {
            rlClose.setVisibility(View.VISIBLE);
        }
    }

    public void hideCloseBtn() {
        if (rlClose.getVisibility() != View.GONE) {
            rlClose.setVisibility(View.GONE);
        }
    }

    public void setVideoLoadingDialogListener(VideoLoadingDialogListener listener) {
        this.mVideoLoadingDialogListener = listener;
    }

    public void replaceContentView(View contentView) {
        if (contentView == null || mRlLoadingContent == null) {
            return;
        }
        mRlLoadingContent.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(lp);
        mRlLoadingContent.addView(contentView);
    }

    /**
     * Replaces the listener set in initContentViews with one that also tracks intercepted touches.
     * That event's provider name stays empty unless the type is AdMob native. The rects are
     * fractions of the ad layout's size.
     */
    public void setClickableRectList(List<RectF> rectList) {
        mLinearLayoutLAd.setClickableRectList(rectList);
        mLinearLayoutLAd.setInterceptLayoutListener(new InterceptLayoutListenerAdapter() {

            @Override
            public void onClick() {
                super.onClick();
                onClickAdView(mAdType);
            }

            @Override
            public void onIntercept() {
                String providerName = "";
                switch (mAdType) {
                    case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                        providerName = "admob_native";
                        break;

                }
                EventTracker.getInstance().sendEvent(providerName, BannerInfo.getGaActionPrefix(mAdPlacement) + "native_ad_clicked_intercept", "", 0);
            }
        });
    }

    public void showRewardTip(int adType) {
        if (!isViewInit) {
            return;
        }
        // This runs after setAdView in the success callbacks, so the mode is known before any
        // click reaches clickAd.
        mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(adType, mAdPlacement, isDownloadAd);

        if (mShowReward != 0) {
            initAdReward();
        }
        // For both native types, the close area is hidden at once, and the close icon and any
        // reward view appear 2000 ms later on the main thread.
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE || adType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE) {
            rlClose.setVisibility(View.GONE);
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    mIvClose.setVisibility(View.VISIBLE);
                    if (mRewardView != null) {
                        mRewardView.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
        }
    }

    public void setCloseClickAble(boolean clickAble) {
        rlClose.setClickable(clickAble);
    }

    /**
     * When true, the ad layout swallows every touch, so the ad cannot be clicked.
     */
    public void setShouldIntercept(boolean shouldIntercept) {
        mLinearLayoutLAd.setShouldIntercept(shouldIntercept);
    }
}
