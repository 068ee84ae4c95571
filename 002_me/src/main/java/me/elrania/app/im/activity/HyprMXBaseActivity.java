/*
 * Shows an interstitial screen for a HyprMX video offer. It reads the reward, title and image URL
 * from the launching intent, fills the title view and hides the cancel button. Half a second after
 * creation it posts a countdown starter. A one-second DTTimer counts the tick down from 3; at zero
 * it disables the cancel button and posts a finisher 250 ms later. SDK callbacks close the screen:
 * completion posts an event carrying the offer id, while no content, cancellation and opt-out all
 * go through toNextAd.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyprmx.android.activities.HyprMXActivity;
import com.hyprmx.android.sdk.api.data.Offer;

import de.greenrobot.event.EventBus;

import me.elrania.app.im.adinterface.HyprMXOfferEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.EventReporter;
import me.syvovik.app.im.util.DTTimer;

/**
 * Implements the timer listener so that the DTTimer built in createCountDownTimer calls onTimer on
 * this instance.
 */
public class HyprMXBaseActivity extends HyprMXActivity implements DTTimer.TimerListener {
    private final static String tag = "HyprMXBaseActivity";
    public final static String TAG_REWARDS = "RewardNum";
    public final static String TAG_OFFER_TITLE = "OfferTitle";
    public final static String TAG_AD_IMAGE_URL = "AdImageUrl";

    private TextView mOfferTitleTextView;
    private TextView mCreditTextView;
    Button mCancelBtn;
    ImageView mHyprMXImageView; // 播放视频的背景图


    private boolean mIsOfferCompleted = false;

    private Handler mHandler = new Handler(); // 用于延时开始显示倒计时
    private static final int DEFAULT_COUNT_DOWN_TICK = 3;


    private DTTimer mCountdownTimer;
    private int mCountDownTick;

    private String strRewardNum = "0";
    private String strOfferTitle = null;
    private String strAdImageUrl = null;

    //---------- 线程安全相关 ----------//
    private boolean bIsShowing = false;
    private Object mLock = new Object();


    private RelativeLayout layoutFiveTime;
    private TextView textFiveTime;

    /**
     * Only the reward and title are put in the intent, so getIntentData leaves strAdImageUrl null
     * on this path.
     */
    public static void start(final Activity context, String strRewards, String strOfferTitle) {
        Intent intent = new Intent(context, HyprMXBaseActivity.class);
        intent.putExtra(TAG_REWARDS, strRewards);
        intent.putExtra(TAG_OFFER_TITLE, strOfferTitle);

        context.startActivity(intent);
    }

    @Override
    public void onNoContentAvailable() {
        EventReporter.getInstance().sendEvent("HyprMX_Video", "hyprmx_video_unavailable", null, 0L);
        DTLog.i(tag, "HyprMX video No content available");
        toNextAd();
    }

    @Override
    public void onOfferCancelled(Offer offer) {
        DTLog.i(tag, "HyprMX video Offer cancelled");
        EventReporter.getInstance().sendEvent("HyprMX_Video", "hyprmx_video_canceled_when_playing", null, 0L);
        toNextAd();
    }

    @Override
    public void onOfferCompleted(Offer offer) {
        EventReporter.getInstance().sendEvent("HyprMX_Video", "hyprmx_video_compeleted", null, 0L);
        mIsOfferCompleted = true;
        DTLog.i(tag, "HyprMX video Offer completed!");
        // The event carries the completed offer's id, and mIsOfferCompleted is set before the
        // screen finishes.
        EventBus.getDefault().post(new HyprMXOfferEvent(offer.getId(), 2));
        finish();
    }

    @Override
    public void onUserOptedOut() {
        EventReporter.getInstance().sendEvent("HyprMX_Video", "hyprmx_video_canceled_when_playing", null, 0L);
        DTLog.i(tag, "HyprMX video User opted out!");
        toNextAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyprmx_activity);

        getIntentData();

        init();

    }

    private void init() {
        mOfferTitleTextView = (TextView) findViewById(R.id.id_offer_title);

        // Skips both a real null and the literal text "null", so either one keeps the layout's
        // default title.
        if (null != strOfferTitle && !"null".equals(strOfferTitle)) {
            mOfferTitleTextView.setText(strOfferTitle);
        }

        mCreditTextView = (TextView) findViewById(R.id.id_hyprmx_credit_info);



        mCancelBtn = (Button) findViewById(R.id.id_hyprmx_btn_cancel);
        mCancelBtn.setVisibility(View.GONE);

        mCancelBtn.setOnClickListener(new CancelClickListener(this));
        mHyprMXImageView = (ImageView) findViewById(R.id.id_hyprmx_video_iv);

        mHyprMXImageView.setOnClickListener(new ImageClickListener(this));

        showAdImage();


        layoutFiveTime = (RelativeLayout) findViewById(R.id.bind_code_time_layout);
        textFiveTime = (TextView) findViewById(R.id.bind_code_time_text);

        // Shows the starting value 3 before any tick, which matches the value createCountDownTimer
        // and destroyCountDownTimer set.
        textFiveTime.setText(String.valueOf(DEFAULT_COUNT_DOWN_TICK));

        // Defers the countdown start by 500 ms through mHandler; onDestroy removes this callback
        // if the screen closes first.
        mHandler.postDelayed(new CountdownStarter(this), 500);

    }

    private void showAdImage() {
    }

    private void getIntentData() {
        Intent intent = getIntent();

        if (null != intent && null != intent.getStringExtra(TAG_REWARDS)) {
            strRewardNum = intent.getStringExtra(TAG_REWARDS);
        }

        if (null != intent && null != intent.getStringExtra(TAG_OFFER_TITLE)) {
            strOfferTitle = intent.getStringExtra(TAG_OFFER_TITLE);
        }

        if (null != intent && null != intent.getStringExtra(TAG_AD_IMAGE_URL)) {
            strAdImageUrl = intent.getStringExtra(TAG_AD_IMAGE_URL);
        }

        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:Rewards=" + strRewardNum);
        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:OfferTitle=" + strOfferTitle);
        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:AdImgUrl=" + strAdImageUrl);
    }

    /**
     * 观看下一个广告
     */
    final void toNextAd() {
        // Shared exit for no content, cancellation and opt-out: it posts the event with code 3 and
        // then closes the screen.
        DTLog.d(tag, "toNextAd");

        EventBus.getDefault().post(new HyprMXOfferEvent(3));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored on this screen.
    }


    final void setCountDownLayoutlVisible(boolean isVisible) {
        if (isVisible) {
            layoutFiveTime.setVisibility(View.VISIBLE);
        } else {
            layoutFiveTime.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any previous timer first so that only one DTTimer reports to onTimer, then resets the
     * tick to 3.
     */
    final void createCountDownTimer() {
        destroyCountDownTimer();
        mCountdownTimer = new DTTimer(1000, true, this);
        mCountdownTimer.start();
        mCountDownTick = DEFAULT_COUNT_DOWN_TICK;
    }

    /**
     * Leaves the timer alone when none exists, but always resets the tick to 3.
     */
    final void destroyCountDownTimer() {
        if (null != mCountdownTimer) {
            mCountdownTimer.stop();
            mCountdownTimer = null;
        }
        mCountDownTick = DEFAULT_COUNT_DOWN_TICK;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops pending handler callbacks, such as the delayed starter and
        // finisher, so none of them run after destruction.
        destroyCountDownTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Ignores callbacks from any timer other than the current one, for example one already
        // replaced by createCountDownTimer.
        if (timer == mCountdownTimer) {

            // Trace from 3: the first tick shows 2, the second shows 1, and the third reaches 0
            // and takes the branch below.
            mCountDownTick--;
            if (mCountDownTick <= 0) {

                // Disabling the cancel button at zero blocks clicks during the 250 ms before the
                // finisher runs.
                mCancelBtn.setEnabled(false);
                textFiveTime.setText(String.valueOf(mCountDownTick));


                mHandler.postDelayed(new CountdownFinisher(this), 250);
            } else {
                textFiveTime.setText(String.valueOf(mCountDownTick));
            }
        }
    }


    // 开始播放视频
    final void onPlayingVideo() {
        // isShowing returns the old flag and sets it, so only the first call posts the event with
        // code 1. The first call sees false and posts; later calls see true and skip.
        if (!isShowing()) {   // 避免重复统计
            EventBus.getDefault().post(new HyprMXOfferEvent(this, 1));
        }
    }


    private boolean isShowing() {
        // The lock makes read-and-set a single step, so two concurrent callers cannot both see
        // false.
        synchronized (mLock) {
            boolean result = bIsShowing;

            // 标准锁法，置位，防止多次使用
            bIsShowing = true;

            return result;
        }
    }
}
