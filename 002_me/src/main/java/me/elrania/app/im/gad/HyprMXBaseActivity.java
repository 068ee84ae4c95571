/*
 * Shows a HyprMX offer screen with the offer title, reward amount and a cancel button, and reports
 * its outcome to the rest of the app through EventBus. start launches it with reward and title
 * extras; onCreate reads them and builds the views, and 500 ms later DelayedStartRunnable is run.
 * A three-step, one-second countdown ticking through onTimer disables the cancel button at zero
 * and hands off to CountdownFinishRunnable. Completion posts an event carrying the offer id; no
 * content, cancel, opt-out, or back before completion all go through toNextAd, which posts code 3
 * and finishes.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyprmx.android.activities.HyprMXActivity;
import com.hyprmx.android.sdk.R;
import com.hyprmx.android.sdk.api.data.Offer;

import de.greenrobot.event.EventBus;

import me.elrania.app.im.adinterface.HyprMXOfferEvent;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.log.DTLog;

public class HyprMXBaseActivity extends HyprMXActivity implements DTTimer.OnTimerListener {

    public static final String TAG_REWARDS = "RewardNum";
    public static final String TAG_OFFER_TITLE = "OfferTitle";
    public static final String TAG_AD_IMAGE_URL = "AdImageUrl";
    private static final String tag = "HyprMXBaseActivity";
    /**
     * Set only by onOfferCompleted; once true, back no longer leads to toNextAd.
     */
    private boolean mIsOfferCompleted = false;
    /**
     * Bound to the thread that creates the activity; onDestroy drops every runnable still pending
     * on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays "0" when the extra is absent, so the credit text always gets a value.
     */
    private String strRewardNum = "0";
    private String strOfferTitle = null;
    private String strAdImageUrl = null;
    Button mCancelBtn;
    private TextView mCreditTextView;
    private TextView mOfferTitleTextView;
    private static final int DEFAULT_COUNT_DOWN_TICK = 3;
    private RelativeLayout layoutFiveTime;
    private TextView textFiveTime;
    private DTTimer mCountdownTimer;
    private int mCountDownTick;

    /**
     * Test-and-set flag read through isShowing; it becomes true on the first call and stays true.
     */
    private boolean bIsShowing = false;
    private Object mLock = new Object();

    ImageView mHyprMXImageView;

    /**
     * Only the reward and title extras are set here, so strAdImageUrl stays null for screens
     * opened this way.
     */
    public static void start(Activity context, String rewards, String strOfferTitle) {
        Intent intent = new Intent(context, HyprMXBaseActivity.class);
        intent.putExtra(TAG_REWARDS, rewards);
        intent.putExtra(TAG_OFFER_TITLE, strOfferTitle);
        context.startActivity(intent);
    }

    public void onNoContentAvailable() {
        DTLog.i(tag, "HyprMX video No content available");
        toNextAd();
    }

    public void onOfferCancelled(Offer offer) {
        DTLog.i(tag, "HyprMX video Offer cancelled");
        toNextAd();
    }

    public void onOfferCompleted(Offer offer) {
        mIsOfferCompleted = true;
        DTLog.i(tag, "HyprMX video Offer completed!");

        // Code 2 with the offer id marks completion; finishing directly here means no code 3 event
        // is sent for this screen.
        EventBus.getDefault().post(new HyprMXOfferEvent(offer.getId(), 2));
        finish();
    }

    public void onUserOptedOut() {
        DTLog.i(tag, "HyprMX video User opted out!");
        // Finish activity with opted out notification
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
        // The title is skipped when missing or when it is the literal text "null".
        if (strOfferTitle != null && !"null".equals(strOfferTitle)) {
            mOfferTitleTextView.setText(strOfferTitle);
        }
        mCreditTextView = (TextView) findViewById(R.id.id_hyprmx_credit_info);
        mCreditTextView.setText(getString(R.string.hyprmx_credit_info_format, strRewardNum));

        mCancelBtn = (Button) findViewById(R.id.id_hyprmx_btn_cancel);
        mCancelBtn.setOnClickListener(new CancelClickListener(this));
        mHyprMXImageView = (ImageView) findViewById(R.id.id_hyprmx_video_iv);
        mHyprMXImageView.setOnClickListener(new ImageClickListener(this));

        showAdImage();

        layoutFiveTime =(RelativeLayout) findViewById(R.id.bind_code_time_layout);
        textFiveTime = (TextView) findViewById(R.id.bind_code_time_text);
        // The display starts at 3 before any tick; the delayed runnable is posted to run 500 ms
        // after init.
        textFiveTime.setText(String.valueOf(DEFAULT_COUNT_DOWN_TICK));
        mHandler.postDelayed(new DelayedStartRunnable(this), 500);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(TAG_REWARDS) != null) {
            strRewardNum = intent.getStringExtra(TAG_REWARDS);
        }
        if (intent != null && intent.getStringExtra(TAG_OFFER_TITLE) != null) {
            strOfferTitle = intent.getStringExtra(TAG_OFFER_TITLE);
        }
        if (intent != null && intent.getStringExtra(TAG_AD_IMAGE_URL) != null) {
            strAdImageUrl = intent.getStringExtra(TAG_AD_IMAGE_URL);
        }

        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:Rewards=" + strRewardNum);
        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:OfferTitle=" + strOfferTitle);
        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:AdImgUrl=" + strAdImageUrl);
    }


    final void toNextAd() {
        DTLog.d(tag, "toNextAd");
        EventBus.getDefault().post(new HyprMXOfferEvent(3));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A disabled cancel button means the countdown reached zero, so back is swallowed
                // entirely.
                if (!mCancelBtn.isEnabled()) {
                    return true;
                }
                // Before completion, back stops the countdown, moves to the next ad and consumes
                // the key; after completion the default handling runs.
                if (!mIsOfferCompleted) {
                    destroyCountDownTimer();
                    toNextAd();
                    return true;
                }
                break;
            default:
                break;
        }

        // Other keys, and back once the offer is completed, use the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mCancelBtn.isEnabled()) {
            return;
        }
        // The superclass handles back first, and then the same not-completed rule as in onKeyDown
        // posts code 3.
        super.onBackPressed();
        if (!mIsOfferCompleted) {
            destroyCountDownTimer();
            toNextAd();
        }
    }

    final void setCountDownLayoutlVisible(boolean isVisible) {
        if (isVisible) {
            layoutFiveTime.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the countdown layout gives up its space.
            layoutFiveTime.setVisibility(View.GONE);
        }
    }

    final void createCountDownTimer() {
        // Stopping any running timer first keeps at most one timer ticking into onTimer.
        destroyCountDownTimer();
        mCountdownTimer = new DTTimer(1000, true, this);
        mCountdownTimer.start();
        mCountDownTick = DEFAULT_COUNT_DOWN_TICK;
    }

    final void destroyCountDownTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.stop();
            mCountdownTimer = null;
        }

        // Resetting the tick here means any later countdown starts again from 3.
        mCountDownTick = DEFAULT_COUNT_DOWN_TICK;
    }

    @Override
    protected void onDestroy() {
        destroyCountDownTimer();
        // Clearing pending callbacks keeps DelayedStartRunnable and CountdownFinishRunnable from
        // running after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Ticks from other timers are ignored. From 3, the first tick shows 2 and the second shows
        // 1; the third reaches 0, disables cancel, shows 0 and schedules the finish runnable 250
        // ms later.
        if (timer == mCountdownTimer) {
            mCountDownTick--;
            if (mCountDownTick <= 0) {
                mCancelBtn.setEnabled(false);
                textFiveTime.setText(String.valueOf(mCountDownTick));
                mHandler.postDelayed(new CountdownFinishRunnable(this), 250);
            } else {
                textFiveTime.setText(String.valueOf(mCountDownTick));
            }
        }
    }

    final void onPlayingVideo() {
        // Only the first call posts code 1 with this activity, because later calls find bIsShowing
        // already true.
        if (!isShowing()) {
            EventBus.getDefault().post(new HyprMXOfferEvent(this, 1));
        }
    }

    private void showAdImage() {
    }

    private boolean isShowing() {
        // Reading and setting inside one lock makes the check-and-mark atomic, so two concurrent
        // callers cannot both see false.
        synchronized (mLock) {
            boolean bShowing = bIsShowing;
            bIsShowing = true;
            return bShowing;
        }
    }
}
