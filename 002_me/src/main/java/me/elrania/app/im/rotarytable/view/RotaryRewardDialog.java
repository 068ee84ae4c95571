/*
 * Shows a dialog-styled activity after a wheel spin. It either offers extra credits through a
 * multiplier or, when no multiplier is passed, offers one more spin for watching an ad. The static
 * start methods pack the reward text, multiple and source tag into the intent, and onCreate lays
 * out the screen by multiple, then starts native banner ads. Claiming runs through a cached
 * rewarded video or, failing that, a cached interstitial, and both close callbacks call reward,
 * which sends the matching request and finishes the activity.
 */
package me.elrania.app.im.rotarytable.view;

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
import com.elrania.adcore.ad.scheme.watchvideo.WatchVideoStrategy;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManager;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManagerListener;
import me.elrania.app.im.rotarytable.RotaryRequest;
import me.elrania.app.im.util.Global;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.log.TZLog;

public class RotaryRewardDialog extends DTActivity {

    public static final String REWARD = "reward";
    public static final String MULTIPLE = "multiple";
    public static final String FROM_TAG = "fromTag";
    private static final String TAG = "RotaryRewardDialog";
    private NativeAdBannerView nativeAdBanner;

    /**
     * 0 means the one-more-spin screen, 1 a plain claim with no ad, and any higher value a
     * video-for-multiplied-reward offer; the click handlers read this field when tapped.
     */
    private int multiple = 0;
    private NativeAdBannerView bottomNativeBanner;
    /**
     * Source tag plus 10, set in onCreate; the click handlers add it to the base position 1031, so
     * a fromTag of 2 gives position 1043.
     */
    private int mFromTag = 0;

    private void initUI() {

        nativeAdBanner = findViewById(R.id.native_ad_banner);
        TextView tvTopGet = findViewById(R.id.tv_earn_credits);
        ConstraintLayout btnClaim = findViewById(R.id.btn_watch_video);
        TextView btnClaimText = findViewById(R.id.tv_watch_video);
        ImageView imgVideo = findViewById(R.id.img_video);
        TextView tvGiveUp = findViewById(R.id.tv_give_up);
        this.setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        multiple = intent.getIntExtra(MULTIPLE, 0);
        String reward = intent.getStringExtra(REWARD);
        // The reward text is substituted into an HTML-formatted string; the multiple == 0 branch
        // below replaces this text.
        tvTopGet.setText(Html.fromHtml(String.format(getString(R.string.credits_add_to_your_account), reward)));

        tvGiveUp.setClickable(true);
        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventConstant.event("startRewardDialog", "giveUpClick", "multiple=" + multiple);
                // Declining a multiplier still grants the base prize through reward(1); on the
                // one-more-spin screen it just closes with no request.
                if (multiple > 0) {
                    reward(1);
                } else {
                    finish();
                }
            }
        });

        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TZLog.i(TAG, "onClickWatchVideo multiple = " + multiple);
                EventConstant.event("startRewardDialog", "click", "multiple=" + multiple);
                // A multiple of 1 grants straight away; every other value, including 0, needs an
                // ad played first.
                if (multiple == 1) {
                    reward(1);
                } else {

                    WatchVideoStrategyManager watchVideoStrategyManager = WatchVideoStrategyManager.getInstance();
                    // A cached rewarded video is preferred, and the listener below grants on
                    // close; otherwise a cached interstitial is played and its own close callback
                    // grants. Both load with base position 1031, while the strategy's position
                    // carries the source tag.
                    if (watchVideoStrategyManager.isCachedVideo()) {
                        TZLog.i(TAG, "onClickWatchVideo play cached video.");
                        WatchVideoStrategy.getInstance().setAdPosition(mFromTag + 1031);
                        watchVideoStrategyManager.registerWatchVideoStategyManagerListener(mWatchVideoStrategyManagerListener);
                        watchVideoStrategyManager.loadAndPlay(RotaryRewardDialog.this, 1031);
                    } else {
                        TZLog.i(TAG, "onClickWatchVideo no cached video.");
                        InterstitialStrategyManager.getInstance().setAdPosition(mFromTag + 1031);
                        InterstitialStrategyManager.getInstance().playCacheAd(new AbstractAdPlayCallbackListener() {

                            @Override
                            public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                                super.onAdClosed(adInstanceConfiguration);
                                TZLog.i(TAG, "Interstitial onAdClosed, multiple = " + multiple);
                                // Granting happens on close, not on completion.
                                reward(multiple);
                            }
                        }, 1031);
                    }
                }
            }
        });

        // Text and images switch per mode: 0 becomes the one-more-spin screen, 1 hides the video
        // icon and the decline link, and higher values show the video icon and put the multiplier
        // in the button text.
        if (multiple == 0) {
            tvGiveUp.setText(R.string.skip);
            btnClaimText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DTApplication.getInstance().getResources().getDimension(R.dimen.Text_TextView_S));
            TextView tvReWard = findViewById(R.id.textView7);
            tvReWard.setText(R.string.one_more_spin);
            tvTopGet.setText(R.string.watch_to_get_one_more_chance);
            btnClaimText.setText(R.string.one_more_spin_btn);
            imgVideo.setVisibility(View.GONE);
            ImageView imgCredits = findViewById(R.id.img_credits);
            imgCredits.setImageResource(R.drawable.one_spin_more_video);
        } else if (multiple == 1) {
            imgVideo.setVisibility(View.GONE);
            tvGiveUp.setVisibility(View.GONE);
            btnClaimText.setText(R.string.top_get);
        } else {
            btnClaimText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DTApplication.getInstance().getResources().getDimension(R.dimen.Text_TextView_S));
            imgVideo.setVisibility(View.VISIBLE);
            btnClaimText.setText(getString(R.string.watch_video_rotary_mulpti_btn, multiple));
        }
    }

    /**
     * The parameter shadows the field: 0 requests another spin for this source, and any other
     * value runs the lottery at that multiplier. The activity finishes whichever request was sent.
     */
    private void reward(int multiple) {
        TZLog.i(TAG, "reward multiple = " + multiple);
        if (multiple == 0) {
            RotaryRequest.addRotaryChance(false, mFromTag);
        } else {
            RotaryRequest.rotaryLottery(multiple);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must follow setContentView because it looks views up by id.
        setContentView(R.layout.rotary_reward_dialog);
        initUI();
        showAd();
        Intent intent = getIntent();
        int fromTag = intent.getIntExtra(FROM_TAG, 0);
        mFromTag = fromTag + 10;
    }

    /**
     * Fills the second banner slot from ad list 1026 with the given scene and hides its lucky box
     * view.
     */
    private void showNativeBannerBottom(int scence) {

        bottomNativeBanner = findViewById(R.id.native_ad_banner2);
        bottomNativeBanner.setShowLuckyBoxView(false);
        bottomNativeBanner.startShow(AdListManager.getAdList(1026), scence, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bottom banner stays null unless showAd took the small-screen path, so both banners
        // are null-checked before release.
        if (nativeAdBanner != null) {
            nativeAdBanner.onDestroy();
        }

        if (bottomNativeBanner != null) {
            bottomNativeBanner.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdBanner != null) {
            nativeAdBanner.onResume();
        }

        if (bottomNativeBanner != null) {
            bottomNativeBanner.onResume();
        }
    }

    public void showAd() {
        // Ad-free users get no banners and no banner click listener.
        if (AdControlManager.getInstance().isADFree()) {
            TZLog.d(TAG, "isADFree not show ad return");
            return;
        }

        // Small screens show the banner at the bottom instead of the top one
        if (Global.HeightPixels / Global.ScaledDensity < 600) {
            // Pixel height divided by scaled density gives roughly the height in sp; below 600 the
            // bottom slot is used with scene 1026 plus the tag.
            TZLog.d(TAG, "isADFree not show ad return");
            showNativeBannerBottom(1026 + mFromTag);
        } else {
            nativeAdBanner.setShowLuckyBoxView(true);
            nativeAdBanner.startShow(AdListManager.getAdList(1026), 1025 + mFromTag, 5);
        }
        // These calls run in both branches, so the top banner never refreshes, and a click on it
        // closes the dialog even when only the bottom one was started.
        nativeAdBanner.setCanRefreshAd(false);
        nativeAdBanner.setOnAdClickListener(new NativeAdBannerView.OnAdClickListener() {
            @Override
            public void onClick(int scence) {
                finish();
            }
        });

    }


    /**
     * Opens the claim screen; multiple is passed through unchanged and picks the mode in initUI.
     */
    public static void startRewardDialog(Activity activity, String reward, int multiple, int fromTag) {
        EventConstant.event("startRewardDialog", "open", "multiple=" + multiple + " reward=" + reward + "mFromTag=" + fromTag);
        Intent intent = new Intent(activity, RotaryRewardDialog.class);
        intent.putExtra(REWARD, reward);
        intent.putExtra(MULTIPLE, multiple);
        intent.putExtra(FROM_TAG, fromTag);
        activity.startActivity(intent);
    }

    /**
     * No MULTIPLE or REWARD extra is set, so initUI reads multiple as 0 and shows the
     * one-more-spin screen.
     */
    public static void startOneSpinMoreDialog(Activity activity, int fromTag) {
        EventConstant.event("startRewardDialog", "startOneSpinMoreDialog", "mFromTag=" + fromTag);
        Intent intent = new Intent(activity, RotaryRewardDialog.class);
        intent.putExtra(FROM_TAG, fromTag);
        activity.startActivity(intent);
    }

    /**
     * Only onAdClosed acts, granting reward(multiple); the other callbacks only log, so a failed
     * video leaves the dialog open with nothing granted.
     */
    private WatchVideoStrategyManagerListener mWatchVideoStrategyManagerListener = new WatchVideoStrategyManagerListener() {
        @Override
        public void onAdAllStartLoading() {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdAllStartLoading");
        }

        @Override
        public void onAdAllFailed() {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdAllFailed");
        }

        @Override
        public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdCached");
        }

        @Override
        public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdStartLoading");
        }

        @Override
        public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  adInstanceConfiguration");
        }

        @Override
        public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdShowing");
        }

        @Override
        public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener onAdClosed, multiple = " + multiple);
            reward(multiple);
        }

        @Override
        public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdPlayError");
        }

        @Override
        public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdComplete");
        }

        @Override
        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
            TZLog.i(TAG, "mWatchVideoStrategyManagerListener  onAdClick");
        }
    };

}
