/*
 * startShow copies the list and resets the index, and loadNextAd walks it. Each step builds a
 * provider manager, sets a listener and calls showAd with the nearest Activity, found by
 * unwrapping the context. A failure posts the next attempt; a success swaps the ad view into this
 * frame, starts its refresh timer if allowed and, with the lucky box on, asks
 * NativeAdClickRewardManager which reward to announce to the change listeners. onClickAd pays that
 * reward and clears it. onDestroy sets a flag that stops further loads and shows, and startShow
 * clears it.
 */
package me.elrania.app.im.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.AdInstallRewardController;
import me.elrania.app.im.ad.AdMobNativeManager;
import me.elrania.app.im.ad.AdRequestListener;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.ShowcaseAdView;
import me.elrania.app.im.ad.ShowcaseInterface;
import me.elrania.app.im.ad.applovin.AppLovinNativeManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

/**
 * A banner slot showing one native ad. startShow tries the ad types of the list in order (only
 * AdMob native 34 and AppLovin native 59 have loaders) and shows the first one that loads. With
 * the lucky box view on, a click on the ad earns the click or install reward of the placement.
 */
public class NativeAdBannerView extends FrameLayout {
    private static final String TAG = "NativeAdBannerView";

    public interface OnAdClickListener {
        void onClick(int adType);
    }

    public interface LoadAdListener {
        void onLoadAd();
    }

    public interface BannerAdChangeListener {
        void showReward(int from, int isForbidenFlip, int percent);

        void removeReward(int from, int percent);
    }

    /**
     * Told when a reward tip appears or goes; both loops iterate over a copy, so the list can
     * change during a call.
     */
    private final List<BannerAdChangeListener> mAdChangeListeners = new ArrayList<>();
    private OnAdClickListener mOnAdClickListener;
    private LoadAdListener mLoadAdListener;
    private List<Integer> mAdList;
    /**
     * Index of the next ad type to try in mAdList; it only grows between startShow calls.
     */
    private int mAdIndex;
    private int mPlacement = -1;
    private int mViewType = ShowcaseAdView.TYPE_BANNER;
    private boolean mCanRefreshAd = true;
    private boolean mShowLuckyBoxView = false;
    private boolean mDestroyed = false;
    private ShowcaseAdView mCurrentAd;
    /**
     * Which reward the shown ad announces: set by showAd from canShowClickRewardTip, put back to
     * NO_REWARD by each new ad and by a click.
     */
    private int mShowReward = NativeAdClickRewardManager.NO_REWARD;

    public NativeAdBannerView(Context context) {
        super(context);
    }

    public NativeAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlacement(int placement) {
        mPlacement = placement;
    }

    /**
     * With refresh off the shown ad stays until the next startShow.
     */
    public void setCanRefreshAd(boolean canRefreshAd) {
        mCanRefreshAd = canRefreshAd;
        // Turning refresh back on does not restart a stopped timer here; onResume or the next
        // showAd does that.
        if (mCurrentAd != null && !canRefreshAd) {
            mCurrentAd.stopTimer();
        }
    }

    public void setShowLuckyBoxView(boolean showLuckyBoxView) {
        mShowLuckyBoxView = showLuckyBoxView;
    }

    public void addAdChangeListener(BannerAdChangeListener listener) {
        // Null is ignored; the same listener added twice is called twice.
        if (listener != null) {
            mAdChangeListeners.add(listener);
        }
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        mOnAdClickListener = listener;
    }

    public void setLoadAdListener(LoadAdListener listener) {
        mLoadAdListener = listener;
    }

    /**
     * Starts over with the given ad types for the placement; viewType is the showcase view type
     * of the ads (ShowcaseAdView.TYPE_*).
     */
    public void startShow(List<Integer> adList, int placement, int viewType) {
        TZLog.i(TAG, "startShow placement = " + placement + " adList = " + adList);
        // A copy, so later changes to the caller's list don't shift the walk; null becomes an
        // empty list, which loadNextAd ends at once.
        mAdList = adList == null ? new ArrayList<Integer>() : new ArrayList<>(adList);
        mPlacement = placement;
        mViewType = viewType;
        mAdIndex = 0;
        // Clears a previous onDestroy so the banner can start again, but the listeners onDestroy
        // cleared are not restored.
        mDestroyed = false;
        loadNextAd();
    }

    public void onResume() {
        // resume runs even with refresh off; only the timer depends on mCanRefreshAd.
        if (mCurrentAd != null) {
            mCurrentAd.resume();
            if (mCanRefreshAd) {
                mCurrentAd.startTimer();
            }
        }
    }

    public void onDestroy() {
        // Set first so a load result still in flight is dropped by loadNextAd and showAd.
        mDestroyed = true;
        if (mCurrentAd != null) {
            mCurrentAd.stopTimer();
            mCurrentAd = null;
        }
        removeAllViews();
        mAdChangeListeners.clear();
        mOnAdClickListener = null;
    }

    private void loadNextAd() {
        if (mDestroyed) {
            return;
        }
        // Running out of types leaves any ad already shown in place, and nothing is reported to
        // listeners.
        if (mAdList == null || mAdIndex >= mAdList.size()) {
            TZLog.i(TAG, "loadNextAd no more ad placement = " + mPlacement);
            return;
        }
        // Post-increment moves the index past this type before it is tried. Example: with [34, 12,
        // 59], 34 is tried; if it fails, 12 has no loader and is skipped, then 59 is tried.
        final int adType = mAdList.get(mAdIndex++);
        Activity activity = findActivity(getContext());
        ShowcaseInterface manager = null;
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            manager = new AdMobNativeManager(getContext(), mViewType);
        } else if (adType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE) {
            manager = new AppLovinNativeManager(getContext(), mViewType);
        }
        // Unknown types and a context with no Activity move on at once by recursion; with no
        // Activity, every remaining type is skipped this way.
        if (manager == null || activity == null) {
            loadNextAd();
            return;
        }
        manager.setPlacement(mPlacement);
        manager.setListener(new AdRequestListener() {
            // The reported type is ignored; the adType captured for this attempt is used.
            @Override
            public void onAdClick(int clickedAdType) {
                onClickAd(adType);
            }

            @Override
            public void onRequestFailed(int failedAdType) {
                TZLog.i(TAG, "onRequestFailed adType = " + adType);
                // Posted so the next attempt runs from the view's message queue after the failing
                // call returns, not nested inside it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadNextAd();
                    }
                });
            }

            @Override
            public void onRequestSuccess(ShowcaseAdView ad) {
                showAd(ad, adType);
            }
        });
        manager.showAd(activity);
    }

    private void showAd(ShowcaseAdView ad, int adType) {
        // A show after onDestroy, or an ad without a view, is ignored, and no further type is
        // tried.
        if (mDestroyed || ad == null || ad.getAdView() == null) {
            return;
        }
        if (mCurrentAd != null) {
            // Only the old ad's timer is stopped; its view goes with removeAllViews below.
            mCurrentAd.stopTimer();
        }
        mCurrentAd = ad;
        View adView = ad.getAdView();
        // A view can have only one parent, so it is detached from any earlier container before
        // addView.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        removeAllViews();
        addView(adView);
        setVisibility(View.VISIBLE);
        if (mLoadAdListener != null) {
            mLoadAdListener.onLoadAd();
        }
        if (mCanRefreshAd) {
            ad.startTimer();
        }
        // Reset for each new ad so a reward from the previous ad can't be claimed on this one.
        mShowReward = NativeAdClickRewardManager.NO_REWARD;
        if (mShowLuckyBoxView) {
            mShowReward = NativeAdClickRewardManager.getInstance().canShowClickRewardTip(adType, mPlacement, ad.isDownLoadAd(), ad.getAdTitle());
            if (mShowReward != NativeAdClickRewardManager.NO_REWARD) {
                for (BannerAdChangeListener listener : new ArrayList<>(mAdChangeListeners)) {
                    // Listeners get the placement, 0 and the ad type, in that order.
                    listener.showReward(mPlacement, 0, adType);
                }
            }
        }
    }

    /**
     * A click earns the reward shown for the ad once; the reward is then taken off the view.
     */
    private void onClickAd(int adType) {
        TZLog.i(TAG, "onClickAd adType = " + adType + " placement = " + mPlacement);
        // Example: with CLICK_REWARD the click pays at once; with INSTALL_REWARD an AdMob ad
        // passes its title to the install controller, while other types call it without one.
        if (mShowReward == NativeAdClickRewardManager.CLICK_REWARD) {
            NativeAdClickRewardManager.getInstance().reward(adType, mPlacement);
        } else if (mShowReward == NativeAdClickRewardManager.INSTALL_REWARD) {
            if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE && mCurrentAd != null) {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, mPlacement, mCurrentAd.getAdTitle());
            } else {
                AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, mPlacement);
            }
        }
        // Clearing mShowReward makes a second click on the same ad pay nothing, while the click
        // listener still hears every click.
        if (mShowReward != NativeAdClickRewardManager.NO_REWARD) {
            mShowReward = NativeAdClickRewardManager.NO_REWARD;
            for (BannerAdChangeListener listener : new ArrayList<>(mAdChangeListeners)) {
                listener.removeReward(mPlacement, adType);
            }
        }
        if (mOnAdClickListener != null) {
            mOnAdClickListener.onClick(adType);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of wrapped contexts down to the first Activity; a chain that ends
        // without one gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
