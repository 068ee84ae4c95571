/*
 * Runs a lucky box screen: an optional countdown, then a tap that plays an interstitial ad,
 * followed by a reward shown when a LuckyBoxRewardEvent arrives. onCreate starts one or two native
 * banners, registers for EventBus, preloads a video strategy and starts the countdown from the
 * intent extra. A tap is accepted only once the countdown label reads the get_tip text. Closing
 * the ad opens a reward dialog, and a successful event swaps in the opened box and records the
 * show count and time. The caller receives -100 or the remaining seconds as the activity result,
 * and EventBus registration is paired between onCreate and onDestroy.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.ad.uihelper.AdUIHelperKt;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.event.LuckyBoxRewardEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.LuckyBoxManager;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManager;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class LuckyBoxActivity extends DTActivity {
    private ImageView mIvLuckyBoxOpen;

    /**
     * Intent extra key shared by startActivity, which writes the countdown seconds, and
     * showTimeView, which reads them.
     */
    private static final String NEED_SHOW_TIME = "need_show_time";
    private static final String TAG = "LuckyBoxActivity";
    private RelativeLayout mRlLuckyBox;
    private NativeAdBannerView mAdBannerView1;
    private NativeAdBannerView mAdBannerView2;
    private ViewGroup mRewardLayout;
    private ViewGroup mRewardLayout2;
    private TextView mTvReward;
    private TextView mTvRewardTip;
    private TextView mTvRewardTip2;
    private DTTimer mLuckyBoxTimer;
    /**
     * Ticks counted since the countdown started; the remaining time is always showTime minus this
     * value, both on screen and in the returned result.
     */
    private int mLuckyBoxTime = 0;
    private int showTime = 0;
    private TextView mTvLuckyBoxTime;
    private ScrollView mScrollView;
    /**
     * Holds the outcome of the last LuckyBoxRewardEvent and decides which result setResult()
     * reports.
     */
    private boolean isRewardSuccess = false;
    private boolean isRewardADNow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_box);
        mAdBannerView1 = findViewById(R.id.ad_banner_view1);
        mAdBannerView2 = findViewById(R.id.ad_banner_view2);
        mTvReward = findViewById(R.id.tv_jiang_li);
        mTvLuckyBoxTime = findViewById(R.id.tv_lucky_box_time);
        mScrollView = findViewById(R.id.scroll_ad_view);
        mRlLuckyBox = findViewById(R.id.rl_lucky_box);
        mIvLuckyBoxOpen = findViewById(R.id.iv_lucky_box_open);

        // The toolbar back button reports the same result as the system back key before closing.
        findViewById(R.id.help_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });

        mAdBannerView1.setCanRefreshAd(false);
        mAdBannerView1.setShowLuckyBoxView(true);
        // The same number is passed to getAdList and startShow, so each banner gets the ad list
        // for its own placement (38 here, 39 for the second banner).
        mAdBannerView1.startShow(AdListManager.getAdList(38), 38, 5);
        // Run before the listener is added so mRewardLayout exists by the time removeReward can
        // fire; it also sets the initial credit text, which refreshUI later overwrites.
        initAdReward();
        mAdBannerView1.addAdChangeListener(new NativeAdBannerView.BannerAdChangeListener() {
            @Override
            public void showReward(int from, int isForbidenFlip, int percent) {

            }

            // Only removeReward acts: it hides the first reward bar, while showReward leaves the
            // bar as it is.
            @Override
            public void removeReward(int from, int percent) {
                if (mRewardLayout != null) {
                    mRewardLayout.setVisibility(View.GONE);
                }
            }
        });

        // The second banner starts only when the config flag is BOOL.TRUE; otherwise
        // mRewardLayout2 stays null and no listener is added, though onResume and onDestroy still
        // reach the view.
        if (AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getShowSecondNative() == BOOL.TRUE) {
            TZLog.i(TAG, "getShowSecondNative false");
            mAdBannerView2.setCanRefreshAd(false);
            mAdBannerView2.setShowLuckyBoxView(true);
            mAdBannerView2.startShow(AdListManager.getAdList(39), 39, 5);
            initAdReward2();
            mAdBannerView2.addAdChangeListener(new NativeAdBannerView.BannerAdChangeListener() {
                @Override
                public void showReward(int from, int isForbidenFlip, int percent) {

                }

                @Override
                public void removeReward(int from, int percent) {
                    if (mRewardLayout2 != null) {
                        mRewardLayout2.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Registration must happen before any ad can be shown, because the reward result arrives
        // only through handleLuckyBoxRewardEvent.
        EventBus.getDefault().register(this);

        mRlLuckyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the tap is dropped here, before the busy flag is set.
                if (!ToolsForConnect.CheckNetworkStatusForLogined(LuckyBoxActivity.this)) {
                    return;
                }
                // The label holds get_tip only when no countdown was requested or the timer has
                // reached zero, so taps during the countdown are ignored.
                if (!getString(R.string.get_tip).equals(mTvLuckyBoxTime.getText().toString())) {
                    return;
                }
                // Guards against a second tap starting another interstitial. The flag is cleared
                // when a LuckyBoxRewardEvent arrives, when the ad closes, or when all ads fail.
                if (isRewardADNow) {
                    return;
                }
                isRewardADNow = true;
                // The waiting dialog covers the ad load; onAdShowing, onAdClosed and onAdAllFailed
                // each dismiss it.
                showWaitingDialog(5000, R.string.wait, null);

                showInterstitial(LuckyBoxActivity.this, 37);
            }
        });
        // Throwable is caught so a failing video strategy init or precache only logs, and the rest
        // of onCreate still runs.
        try {
            WatchVideoStrategyManager.getInstance().init(this, 1029);
            WatchVideoStrategyManager.getInstance().preCache();
        } catch (Throwable throwable) {
            TZLog.e(TAG, "init WatchVideoStrategyManager failed");
        }

        showTimeView();
        TZLog.i(TAG, "LuckyBox luckyBoxScrollEnable = " + AppConfig.getInstance().getAppCommonConfig().luckyBoxScrollEnable);
        TZLog.i(TAG, "LuckyBox luckyBoxScrollTime = " + AppConfig.getInstance().getAppCommonConfig().luckyBoxScrollTime);
    }

    /**
     * MAIN thread mode lets this handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLuckyBoxRewardEvent(LuckyBoxRewardEvent event) {
        TZLog.i(TAG, "LuckyBox reward result = " + event.success);
        isRewardSuccess = event.success;
        // Clearing the flag here lets the box be tapped again whatever the outcome.
        isRewardADNow = false;
        if (event.success) {
            refreshUI(event.credits);
            // After a success the next interstitial for placement 37 is loaded ahead of time; the
            // cache count is not used.
            LuckyBoxManager.getInstance().loadInterstitial(this, 37,
                    new LuckyBoxManager.LuckyBoxAdCacheListener() {
                        @Override
                        public void onAdCache(int count) {

                        }
                    });
        } else {
            // On failure isRewardSuccess stays false, so leaving now returns the remaining
            // countdown seconds instead of -100.
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banners are destroyed here, not in onStop, because startShow runs only in onCreate,
        // and onResume only calls onResume on them.
        if (mAdBannerView1 != null) {
            mAdBannerView1.onDestroy();
        }
        if (mAdBannerView2 != null) {
            mAdBannerView2.onDestroy();
        }
        stopLuckyBoxTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdBannerView1 != null) {
            mAdBannerView1.onResume();
        }
        if (mAdBannerView2 != null) {
            mAdBannerView2.onResume();
        }
        if (mScrollView != null) {
            startScroll();
        }
    }

    /**
     * Hides the closed box and the countdown, shows the opened box with the credits from the
     * event, and persists the show count and time; for example, a stored count of 2 becomes 3.
     */
    private void refreshUI(String credits) {
        mRlLuckyBox.setVisibility(View.GONE);
        mIvLuckyBoxOpen.setVisibility(View.VISIBLE);
        mTvReward.setText(getString(R.string.watch_video_to_get_credits_new, credits + ""));
        mTvLuckyBoxTime.setVisibility(View.GONE);
        int showTimes = SharedPreferencesUtilForAd.getShowLuckyBoxTimes() + 1;
        SharedPreferencesUtilForAd.setShowLuckyBoxTimes(showTimes);
        SharedPreferencesUtilForAd.setShowLuckyBoxLastTime(System.currentTimeMillis());
    }

    // -100 marks a granted reward; otherwise the remaining countdown seconds are returned
    private void setResult() {
        if (isRewardSuccess) {
            setResult(-100);
        } else {
            setResult(showTime - mLuckyBoxTime);
        }
    }

    /**
     * The null check makes repeat calls do nothing, so the bar's views are looked up and wired
     * only once.
     */
    private void initAdReward() {
        if (mRewardLayout != null) {
            return;
        }

        mRewardLayout = (ViewGroup) findViewById(R.id.rl_reward_view);
        mRewardLayout.setVisibility(View.GONE);
        mTvRewardTip = (TextView) mRewardLayout.findViewById(R.id.tv_bonus);
        ImageView ivArrow = (ImageView) mRewardLayout.findViewById(R.id.iv_arrow);
        AdUIHelperKt.updateNativeDownloadAdRewardImage(ivArrow);
        // Shows the configured credit amount until a reward event supplies the actual credits.
        mTvReward.setText(getString(R.string.watch_video_to_get_credits_new, AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getCredit() + ""));
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DTApplication.getInstance(), getString(R.string.toast_click_ad_bar), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initAdReward2() {
        if (mRewardLayout2 != null) {
            return;
        }

        mRewardLayout2 = (ViewGroup) findViewById(R.id.view_bonus2);
        mRewardLayout2.setVisibility(View.GONE);
        mTvRewardTip2 = (TextView) mRewardLayout2.findViewById(R.id.tv_bonus2);
        ImageView ivArrow = (ImageView) mRewardLayout2.findViewById(R.id.iv_arrow2);
        // The second bar loads its arrow drawable through Glide instead of the helper used for the
        // first bar.
        Glide.with(DTApplication.getInstance()).load(R.drawable.ad_native_arrow_up).into(ivArrow);

        mRewardLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DTApplication.getInstance(), getString(R.string.toast_click_ad_bar), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works on a shared singleton, so every tap resets its provider filter, placement and listener
     * before loadAndPlay; the listener must be set first so no callback is missed.
     */
    private void showInterstitial(final Activity activity, int placementId) {
        TZLog.i(TAG, "showInterstitial");
        int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
        // Ad provider types from the config's black list are passed as the filter for this load.
        InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
        InterstitialStrategyManager.getInstance().init(activity, placementId);
        InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {
            @Override
            public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdCached adProviderType = " + adInstanceConfiguration.adProviderType);
            }

            @Override
            public void onAdAllStartLoading() {

            }

            // With no ad to play, the flag is cleared and the dialog dismissed, so no reward
            // dialog opens and the box can be tapped again.
            @Override
            public void onAdAllFailed() {
                TZLog.i(TAG, "onAdAllFailed interstitial is not shown, showing next end ad");
                isRewardADNow = false;
                dismissWaitingDialog();
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdShowing adProviderType = " + adInstanceConfiguration.adProviderType);
                dismissWaitingDialog();
            }

            @Override
            public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdClosed adProviderType = " + adInstanceConfiguration.adProviderType);
                isRewardADNow = false;
                dismissWaitingDialog();
                // The dialog shows the configured credit with source "lucky_box"; the credits
                // shown on screen come later from the LuckyBoxRewardEvent.
                NewAdRewardDialogActivity.startNewAdRewardDialog(LuckyBoxActivity.this, AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getCredit() + "", "lucky_box");
            }

            @Override
            public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdComplete adProviderType = " + adInstanceConfiguration.adProviderType);
            }
        });
        InterstitialStrategyManager.getInstance().loadAndPlay(placementId);
    }

    /**
     * Reads the countdown seconds, with 0 as the default. For example, 8 shows "00:08" and 25
     * shows "00:25", both starting the timer, while 0 or a negative value shows get_tip at once
     * and starts no timer.
     */
    private void showTimeView() {
        Intent intent = getIntent();
        showTime = intent.getIntExtra(NEED_SHOW_TIME, 0);
        if (showTime > 0) {
            if (showTime >= 10) {
                mTvLuckyBoxTime.setText("00:" + showTime);
            } else {
                mTvLuckyBoxTime.setText("00:0" + showTime);
            }
            createLuckyBoxTimer();
        } else {
            mTvLuckyBoxTime.setText(R.string.get_tip);
        }
    }

    /**
     * Request code 3 ties the result from setResult() to the caller's onActivityResult.
     */
    public static void startActivity(Activity activity, int needShowTime) {
        Intent intent = new Intent(activity, LuckyBoxActivity.class);
        intent.putExtra(NEED_SHOW_TIME, needShowTime);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Called on every onResume; when the config flag is BOOL.TRUE it scrolls to the bottom after
     * the configured luckyBoxScrollTime delay.
     */
    private void startScroll() {
        if (AppConfig.getInstance().getAppCommonConfig().luckyBoxScrollEnable != BOOL.TRUE) {
            return;
        }
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, AppConfig.getInstance().getAppCommonConfig().luckyBoxScrollTime);
    }

    /**
     * Any running timer is stopped first so two timers never both advance mLuckyBoxTime. Example
     * with showTime 12: tick 1 shows "00:11", tick 3 shows "00:09", and tick 12 reaches 0, which
     * sends the tracking event with "12", shows get_tip and stops the timer.
     */
    private void createLuckyBoxTimer() {
        stopLuckyBoxTimer();
        mLuckyBoxTimer = new DTTimer(1000, true, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer dtTimer) {
                mLuckyBoxTime++;
                // Once the timer stops at zero, mLuckyBoxTime equals showTime, so a later
                // setResult() reports 0.
                int showLuckyBoxTime = showTime - mLuckyBoxTime;

                if (showLuckyBoxTime <= 0) {
                    EventTracker.getInstance().sendEvent("lucky_box", "show_lucky_box_long_time2", mLuckyBoxTime + "", 0L);
                    mTvLuckyBoxTime.setText(R.string.get_tip);
                    stopLuckyBoxTimer();
                } else if (showLuckyBoxTime >= 10) {
                    mTvLuckyBoxTime.setText("00:" + showLuckyBoxTime);
                } else {
                    mTvLuckyBoxTime.setText("00:0" + showLuckyBoxTime);
                }
            }
        });

        mLuckyBoxTimer.start();
    }

    /**
     * Nulling the field after stop makes repeat calls from the last tick and from onDestroy
     * harmless.
     */
    private void stopLuckyBoxTimer() {
        if (mLuckyBoxTimer != null) {
            mLuckyBoxTimer.stop();
            mLuckyBoxTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish(), or the caller would not receive it.
        setResult();
        finish();
        super.onBackPressed();
    }
}
