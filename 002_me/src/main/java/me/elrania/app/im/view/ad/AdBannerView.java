package me.elrania.app.im.view.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.AdBannerViewBinding;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;

/**
 * The banner strip of a page (messages list, chat, earn credits). It holds the ad in its
 * container with a close button; the page drives it with init, start/stop and pause/resume.
 * Nothing loads while the page is paused or stopped, nor for an ad-free user. Subclasses say which
 * ad they load for their placement (loadAd) and when the close button shows.
 */
public class AdBannerView extends FrameLayout {
    protected Activity activity;
    protected int adPlacement;
    protected boolean hideCloseButtonOnClear;
    protected boolean showCloseBtnEnable;
    /** The ad shown now; null while none is. */
    protected NativeAdData adInfo;
    /** 0: idle, 6: loading. */
    protected int adState;
    protected FrameLayout adContainer;
    protected View closeButton;

    private boolean mStarted;
    private boolean mPaused;

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AdBannerViewBinding binding = AdBannerViewBinding.inflate(LayoutInflater.from(context), this, true);
        adContainer = binding.fragmentContainer;
        closeButton = binding.ibAdClose;
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAdContainer();
                setVisibility(View.GONE);
            }
        });
    }

    public void init(Activity activity, int adPlacement, boolean hideCloseButtonOnClear) {
        this.activity = activity;
        this.adPlacement = adPlacement;
        this.hideCloseButtonOnClear = hideCloseButtonOnClear;
        if (!EventBus.getDefault().isRegistered(this) && hasSubscriberMethods()) {
            EventBus.getDefault().register(this);
        }
    }

    /** Only subclasses that declare @Subscribe methods take part in the event bus. */
    private boolean hasSubscriberMethods() {
        return getClass() != AdBannerView.class;
    }

    public void start() {
        mStarted = true;
        loadAd();
    }

    public void stop() {
        mStarted = false;
        adState = 0;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        if (adInfo == null) {
            loadAd();
        }
    }

    /** Shows a new ad in place of the current one (after the user sent a message or a text). */
    public void showReward() {
        clearAdContainer();
        adInfo = null;
        loadAd();
    }

    protected boolean canLoadAd() {
        return activity != null && !activity.isFinishing() && mStarted && !mPaused && adState != 6
                && AdControlManager.canShowAdBannerForAdCache();
    }

    /** The plain banner has no ad source of its own; subclasses load one for their placement. */
    void loadAd() {
    }

    protected void clearAdContainer() {
        adContainer.removeAllViews();
        if (hideCloseButtonOnClear) {
            closeButton.setVisibility(View.GONE);
        }
    }

    void showCloseViewIfNecessary() {
        closeButton.setVisibility(showCloseBtnEnable ? View.VISIBLE : View.GONE);
    }

    /** Puts an ad's view in the container. */
    protected void showAdView(NativeAdData ad, View adView) {
        clearAdContainer();
        adInfo = ad;
        adState = 0;
        adContainer.addView(adView);
        setVisibility(View.VISIBLE);
        showCloseViewIfNecessary();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
