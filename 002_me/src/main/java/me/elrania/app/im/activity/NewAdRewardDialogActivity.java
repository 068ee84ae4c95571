/*
 * Shows a dialog-style screen that grants ad credits, either for a lucky box or for the easy
 * offer, depending on the tag extra. onCreate reads the extras and fills a native banner through
 * showAd. checkAdCache then decides what the main button does: either it pays the base credit, or
 * it plays a cached video or interstitial and pays the multiplied credit once that ad completes.
 * Both paths go through reward(String, boolean), which picks the amount and passes it to
 * reward(int, double) to send a command. Static helpers let other screens check the daily
 * easy-offer limit and chain an interstitial into this dialog.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.elrania.adcore.ad.scheme.watchvideo.WatchVideoStrategy;

import java.util.UUID;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.log.TZLog;

public class NewAdRewardDialogActivity extends DTActivity {
    private static final String TAG = "NewAdRewardDialogActivity";
    private TextView tvGiveUp;
    private TextView tvEarnCredits;
    private ConstraintLayout btnWatchVideo;
    private TextView tvWatchVideo;
    private ImageView imgVideo;
    private NativeAdBannerView nativeAdBanner;
    /**
     * Any value other than SHOW_CREDIT_FOR_LUCKY_BOX is treated as the easy offer by reward,
     * showAd and the ad position choice.
     */
    private String showDialogTag;
    /**
     * Created only by showNativeBannerBottom on short screens, so it stays null otherwise and the
     * lifecycle methods check it before use.
     */
    private NativeAdBannerView bottomNativeBanner;
    public final static String SHOW_CREDIT_FOR_SOW_EASY_OFFER = "easy_offer";
    public final static String SHOW_CREDIT_FOR_LUCKY_BOX = "lucky_box";
    /**
     * Intent extra keys read in onCreate and written by startNewAdRewardDialog; the SHOW_CREDIT
     * value is only display text, since the credited amount is computed from AdConfig in reward.
     */
    public final static String SHOW_CREDIT = "show_credit";
    public final static String SHOW_CREDIT_TAG = "tag";
    /**
     * Placement passed to the video and interstitial managers; it is read only inside click
     * handlers, which run after onCreate has assigned it.
     */
    private int adPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ad_reward_dialog);
        this.nativeAdBanner = (NativeAdBannerView) this.findViewById(R.id.native_ad_banner);
        tvEarnCredits = findViewById(R.id.tv_earn_credits);
        btnWatchVideo = findViewById(R.id.btn_watch_video);
        tvWatchVideo = findViewById(R.id.tv_watch_video);
        imgVideo = findViewById(R.id.img_video);
        tvGiveUp = findViewById(R.id.tv_give_up);
        tvGiveUp.setClickable(true);
        // Giving up still pays the base credit without the multiplier before closing.
        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reward(showDialogTag,false);
                finish();
            }
        });
        // Outside taps don't dismiss the window, so the user has to pick give-up, the main button
        // or a banner ad to leave through these paths.
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        String showCredit = intent.getStringExtra(SHOW_CREDIT);
        // The tag must be present, because showAd, the ad position choice and reward all call
        // equalsIgnoreCase on it.
        showDialogTag = intent.getStringExtra(SHOW_CREDIT_TAG);
        tvEarnCredits.setText(Html.fromHtml(String.format(getString(R.string.credits_add_to_your_credits), "" + showCredit)));
        showAd();

        checkAdCache();


        // The lucky box gets its own ad position and every other source shares the second one.
        if(showDialogTag.equalsIgnoreCase(SHOW_CREDIT_FOR_LUCKY_BOX)){
            adPosition =  1029;
        }else {
            adPosition = 1030;
        }
    }

    /**
     * 检查当前是否有已经缓存的广告
     */
    private void checkAdCache() {
        // Checks for any cached video and for a loaded interstitial; with neither, the main button
        // pays the same base credit as giving up, so the give-up option is hidden.
        if (!WatchVideoStrategyManager.getInstance().isCachedVideo() && !InterstitialStrategyManager.getInstance().isAdLoaded()) {
            //没有缓存的广告
            tvGiveUp.setVisibility(View.GONE);
            EventConstant.event(TAG, "open", "showDialogTag=" + showDialogTag + " isMultiple=false");
            tvWatchVideo.setText(DTApplication.getInstance().getString(R.string.get_tip));
            btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reward(showDialogTag, false);
                    EventConstant.event(TAG, "getClick", "showDialogTag=" + showDialogTag + " isMultiple=false");
                    finish();
                }
            });
        } else {
            // With an ad ready, giving up pays the base credit and the main button offers the
            // multiplied bonus.
            tvGiveUp.setVisibility(View.VISIBLE);
            EventConstant.event(TAG, "open", "showDialogTag=" + showDialogTag + " isMultiple=true");
            imgVideo.setVisibility(View.VISIBLE);
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            float textSize = DTApplication.getInstance().getResources().getDimension(R.dimen.Text_TextView_S);
            tvWatchVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            String btnText = getString(R.string.bonus_new);
            tvWatchVideo.setText(btnText);
            btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TZLog.i(TAG, "luckbox adRewardDialog onClick：");
                    TZLog.i(TAG, "luckbox adRewardDialog onClick isCachedVideo：" + WatchVideoStrategyManager.getInstance().hasVideoCache(adPosition));
                    TZLog.i(TAG, "luckbox adRewardDialog onClick isAdLoaded：" + InterstitialStrategyManager.getInstance().isAdLoaded());
                    // This check is per position, unlike the general one that chose this branch. A
                    // cached video is preferred and a loaded interstitial is the fallback; if
                    // neither is ready at click time, finish() still runs and no credit is sent.
                    if (WatchVideoStrategyManager.getInstance().hasVideoCache(adPosition)) {
                        WatchVideoStrategy.getInstance().setAdPosition(adPosition);
                        WatchVideoStrategy.getInstance().playCachedVideo(adPosition);
                        // Only onAdComplete pays; closing, errors and clicks leave the reward
                        // unsent.
                        WatchVideoStrategy.getInstance().registerWatchVideoStategyManagerListener(new VideoInterstitialStategyListener() {
                            @Override
                            public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {

                            }

                            @Override
                            public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {

                            }

                            @Override
                            public void onAdAllFailed() {

                            }

                            @Override
                            public void onAdAllStartLoading() {

                            }

                            @Override
                            public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {

                            }

                            @Override
                            public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {

                            }

                            @Override
                            public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {

                            }

                            @Override
                            public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {

                            }

                            @Override
                            public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                                TZLog.i(TAG, "video play onAdComplete");
                                reward(showDialogTag, true);
                                EventConstant.event(TAG, "watchVideoClick", "showDialogTag=" + showDialogTag + " isMultiple=true");
                            }

                            @Override
                            public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {

                            }
                        });
                    } else {
                        TZLog.i(TAG, "luckbox adRewardDialog onClick isCachedVideo false");
                        // The interstitial fallback uses the same position and pays the same
                        // multiplied credit as a video.
                        if (InterstitialStrategyManager.getInstance().isAdLoaded()) {
                            InterstitialStrategyManager.getInstance().setAdPosition(adPosition);
                            InterstitialStrategyManager.getInstance().playCacheAd(new AbstractAdPlayCallbackListener() {
                                @Override
                                public void onAdClosed(AdInstanceConfiguration configuration) {
                                    super.onAdClosed(configuration);
                                }

                                // For interstitials the payout is tied to onAdEnded; onAdClosed
                                // only calls through to the base class.
                                @Override
                                public void onAdEnded(AdInstanceConfiguration configuration) {
                                    super.onAdEnded(configuration);
                                    TZLog.i(TAG, "interstitial play onAdComplete");
                                    reward(showDialogTag, true);
                                    EventConstant.event(TAG, "watchVideoClick", "showDialogTag=" + showDialogTag + " isMultiple=true");
                                }
                            }, adPosition);
                        }
                    }

                    // The dialog closes as soon as playback starts; the ad callbacks later call
                    // reward, which relies on the showDialogTag field and static singletons rather
                    // than on views.
                    finish();
                }

            });
        }
    }

    /**
     * Daily gate for the easy offer. A limit of 0 disables it. A stored click from today allows it
     * while the stored count is below the limit. A stored click from another day resets the count
     * to 0 and allows it. Example: limit 3 with count 3 today gives false; the same count with a
     * click yesterday gives true and stores 0. It never records a click itself.
     */
    public static boolean hasSowEasyChance() {
        boolean chance = true;
        int limit = AdConfig.getInstance().getCommonConfig().getSowClickEasyCreditLimit();
        if (limit == 0) {
            chance = false;
            TZLog.d(TAG, "hasSowEasyChance chance = " + chance + " because limit = 0");
            return chance;
        }
        long clickTime = SharedPreferencesUtilForAd.getSowEasyOfferClickTime();
        int clickCount = SharedPreferencesUtilForAd.getSowEasyOfferClickCount();
        TZLog.d(TAG, "hasSowEasyChance limit = " + limit + " lastClickTime = " + clickTime + " count = " + clickCount);
        boolean isSameDay = isSameDay(clickTime);
        if (isSameDay) {
            if (clickCount < limit) {
                chance = true;
            } else {
                chance = false;
            }
        } else {
            //reset
            SharedPreferencesUtilForAd.setSowEasyOfferClickCount(0);
        }
        TZLog.d(TAG, "hasSowEasyChance chance = " + chance);
        return chance;
    }


    /**
     * The parameter shadows the field name and is passed on to startShow; the lucky-box value
     * draws from one ad list and every other value from the other, with 1 as the last argument
     * where the tall layout uses 5.
     */
    private void showNativeBannerBottom(int showDialogTag) {
        bottomNativeBanner = (NativeAdBannerView) this.findViewById(R.id.native_ad_banner2);
        bottomNativeBanner.setShowLuckyBoxView(false);
        if (showDialogTag == 1021) {
            bottomNativeBanner.startShow(AdListManager.getAdList(1022)
                    , showDialogTag, 1);
        } else {
            bottomNativeBanner.startShow(AdListManager.getAdList(1027)
                    , showDialogTag, 1);
        }
    }


    /**
     * Skips every banner for ad-free users; otherwise the layout is chosen by screen height.
     */
    public void showAd() {
        if (AdControlManager.getInstance().isADFree()) {
            TZLog.d(TAG, "isADFree not show ad return");
            return;
        }
        // Height is divided by the scaled density: 1920 px at 3.0 gives 640, so the tall layout
        // with the upper banner is used, while anything under 600 shows only the lower banner.
        if ((Global.HeightPixels / Global.ScaledDensity) < 600) {
            int showType = 1028;
            if (showDialogTag.equalsIgnoreCase(SHOW_CREDIT_FOR_LUCKY_BOX)) {
                showType = 1021;
            }
            showNativeBannerBottom(showType);
        } else {
            nativeAdBanner.setShowLuckyBoxView(true);
            if (showDialogTag.equalsIgnoreCase(SHOW_CREDIT_FOR_LUCKY_BOX)) {
                nativeAdBanner.startShow(AdListManager.getAdList(1022)
                        , 1022, 5);
            } else {
                nativeAdBanner.startShow(AdListManager.getAdList(1027)
                        , 1027, 5);
            }
        }
        // In both layouts, refresh is turned off on the upper banner and a click on its ad closes
        // the dialog.
        nativeAdBanner.setCanRefreshAd(false);
        nativeAdBanner.setOnAdClickListener(new NativeAdBannerView.OnAdClickListener() {
            @Override
            public void onClick(int adType) {
                NewAdRewardDialogActivity.this.finish();
            }
        });
    }

    /**
     * The lucky box uses its own credit and every other tag the easy-offer credit. Watching an ad
     * multiplies it by the configured reward multiple: credit 10 with multiple 2 sends 20.0, while
     * giving up sends 10.0.
     */
    private void reward(String showDialogTag, boolean isWatchVideo) {
        if (showDialogTag.equalsIgnoreCase(SHOW_CREDIT_FOR_LUCKY_BOX)) {
            if (isWatchVideo) {
                reward(5003, (float) AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getCredit() * AdConfig.getInstance().getCommonConfig().getRewardMultiple());
            } else {
                reward(5003, (float) AdConfig.getInstance().getCommonConfig().getLuckyBoxAdConfig().getCredit());
            }

        } else {
            if (isWatchVideo) {
                reward(5004, (float) AdConfig.getInstance().getCommonConfig().getSowClickEasyCredit() * AdConfig.getInstance().getCommonConfig().getRewardMultiple());
            } else {
                reward(5004, (float) AdConfig.getInstance().getCommonConfig().getSowClickEasyCredit());
            }
        }
    }


    /**
     * Compares against the current time, so the result flips at whatever day boundary
     * ToolsForTime.isSameDay uses.
     */
    public static boolean isSameDay(long lastClickTime) {
        return ToolsForTime.isSameDay(lastClickTime, System.currentTimeMillis());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdBanner != null) {
            nativeAdBanner.onResume();
        }
        // bottomNativeBanner exists only on short screens, hence the null check.
        if (bottomNativeBanner != null) {
            bottomNativeBanner.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdBanner != null) {
            nativeAdBanner.onDestroy();
        }
        if (bottomNativeBanner != null) {
            bottomNativeBanner.onDestroy();
        }
    }

    /**
     * Builds one reward command per call, with the ad type as both its type and its command tag
     * and the amount narrowed to float.
     */
    public void reward(int adType, double amount) {
        TZLog.i(TAG, "reward adType " + adType + " credits " + amount);
        DTAdRewardCmd cmd = new DTAdRewardCmd();
        cmd.adType = adType;
        try {
            cmd.amount = (float) amount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        cmd.setCommandTag(adType);
        // Order id is a UUID whose high 64 bits are the user id and low 64 bits the current
        // millisecond, so it differs per user and per millisecond; the user id must parse as a
        // long or Long.valueOf throws.
        UUID uuid = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis());
        String uuidStr = uuid.toString();
        cmd.orderId = uuidStr;
        TpClient.getInstance().rewardAd(cmd);
    }


    /**
     * Loads and plays an interstitial at the given position; once it is closed, this dialog opens
     * for the easy offer with the configured credit. The filter and listener are set before
     * loadAndPlay so that they apply to this load; if every source fails, only a log line is
     * written and no dialog opens.
     */
    public static void showInterstitial(Activity activity, int adPosition) {
        TZLog.i(TAG, "showInterstitial");
        // Provider types listed as blacklisted in the config are excluded from the interstitial
        // selection.
        int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
        InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
        InterstitialStrategyManager.getInstance().init(activity, adPosition);
        InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {

            @Override
            public void onAdAllFailed() {
                TZLog.i(TAG, "onAdAllFailed interstitial is not shown, showing next end ad");
            }

            @Override
            public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdClosed adProviderType = " + adInstanceConfiguration.adProviderType);
                startNewAdRewardDialog(activity, AdConfig.getInstance().getCommonConfig().getSowClickEasyCredit() + "",
                        SHOW_CREDIT_FOR_SOW_EASY_OFFER);
            }

            @Override
            public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdComplete adProviderType = " + adInstanceConfiguration.adProviderType);
            }

            @Override
            public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdCached adProviderType = " + adInstanceConfiguration.adProviderType);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "showInterstitial onAdShowing adProviderType = " + adInstanceConfiguration.adProviderType);
            }

            @Override
            public void onAdAllStartLoading() {

            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {

            }
        });
        InterstitialStrategyManager.getInstance().loadAndPlay(adPosition);
    }

    /**
     * fromSource becomes showDialogTag in onCreate, so it must not be null.
     */
    public static void startNewAdRewardDialog(Activity activity, String credits, String fromSource) {
        //看完检查领取
        Intent intent = new Intent(activity, NewAdRewardDialogActivity.class);
        intent.putExtra(SHOW_CREDIT, credits);
        intent.putExtra(SHOW_CREDIT_TAG, fromSource);
        activity.startActivity(intent);
    }
}
