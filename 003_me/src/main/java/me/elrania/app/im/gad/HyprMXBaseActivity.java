/*
 * Shows a screen before a HyprMX rewarded video offer plays and reports the outcome over the
 * default EventBus. start passes the reward count and offer title as extras; onCreate reads them,
 * fills the views, and half a second later starts a one-second countdown from 3. When the
 * countdown reaches 0 the screen clicks its own video image, which posts a showing event once; the
 * user can also tap the image early. Completion posts an event with the offer id and finishes,
 * while no content, cancellation, opt-out, the cancel button or back post a next-ad event and
 * finish.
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
import me.elrania.app.im.core.R;
import com.hyprmx.android.sdk.api.data.Offer;

import de.greenrobot.event.EventBus;

import me.elrania.app.im.adinterface.HyprMXOfferEvent;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.log.DTLog;

public class HyprMXBaseActivity extends HyprMXActivity implements DTTimer.DTTimerListener{

    private static final String tag = "HyprMXBaseActivity";
    /**
     * Set only in onOfferCompleted; once true, back presses no longer post the next-ad event.
     */
    private boolean mIsOfferCompleted = false;

    private Button mCancelBtn;
    private TextView mCreditTextView;
    private TextView mOfferTitleTextView;

    /**
     * Runs the delayed countdown start and the auto-play step; its pending callbacks are cleared
     * in onDestroy.
     */
    private Handler mHandler = new Handler();

    public final static String TAG_REWARDS = "RewardNum";
    public final static String TAG_OFFER_TITLE = "OfferTitle";
    public final static String TAG_AD_IMAGE_URL = "AdImageUrl";

    public  static void start(Activity activity ,String strRewards,String offerTitle){
        Intent intent = new Intent(activity, HyprMXBaseActivity.class);
        intent.putExtra(TAG_REWARDS, strRewards);
        intent.putExtra(TAG_OFFER_TITLE, offerTitle);
        activity.startActivity(intent);
    }

    private ImageView mHyprMXImageView;

    /**
     * Shown in the credit text when the intent has no reward extra.
     */
    private String strRewardNum = "0";
    private String strOfferTitle = null;
    private String strAdImageUrl = null;

    @Override
    public void onNoContentAvailable() {
        DTLog.i(tag, "HyprMX video No content available");
        toNextAd();
    }

    @Override
    public void onOfferCancelled(Offer offer) {
        DTLog.i(tag, "HyprMX video Offer cancelled");
        toNextAd();
    }

    @Override
    public void onOfferCompleted(Offer offer) {
        mIsOfferCompleted = true;
        DTLog.i(tag, "HyprMX video Offer completed!");
        // Event code 2 marks completion and carries the offer id; code 3 in toNextAd and code 1 in
        // onPlayingVideo are the other outcomes posted here.
        EventBus.getDefault().post(new HyprMXOfferEvent(offer.getId(), 2));
        finish();
    }

    @Override
    public void onUserOptedOut() {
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

    private RelativeLayout layoutFiveTime;
    private TextView textFiveTime;

    private void init() {
        mOfferTitleTextView = (TextView) findViewById(R.id.id_offer_title);
        // The literal text "null" is treated like a missing title and leaves the layout's own text
        // in place.
        if(strOfferTitle != null && !"null".equals(strOfferTitle))
            mOfferTitleTextView.setText(strOfferTitle);

        mCreditTextView = (TextView) findViewById(R.id.id_hyprmx_credit_info);
        mCreditTextView.setText(getString(R.string.hyprmx_credit_info_format, strRewardNum));

        mCancelBtn = (Button) findViewById(R.id.id_hyprmx_btn_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown before leaving so that later ticks are ignored and cannot
                // start auto-play.
                destroyCountDownTimer();
                toNextAd();
            }
        });

        mHyprMXImageView = (ImageView)findViewById(R.id.id_hyprmx_video_iv);
        mHyprMXImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                destroyCountDownTimer();
                onPlayingVideo();

            }
        });

        showAdImage();

        layoutFiveTime = (RelativeLayout)findViewById(R.id.bind_code_time_layout);
        textFiveTime = (TextView)findViewById(R.id.bind_code_time_text);
        textFiveTime.setText(String.valueOf(DEFAULT_COUNT_DOWN_TICK));

        // The countdown appears and starts 500 ms after setup; this runnable is dropped if the
        // activity is destroyed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCountDownLayoutlVisible(true);
                createCountDownTimer();
            }
        }, 500);
    }

    private void getIntentData() {

        Intent intent = getIntent();
        if(intent != null && intent.getStringExtra(TAG_REWARDS) != null) {
            strRewardNum = intent.getStringExtra(TAG_REWARDS);
        }
        if(intent != null && intent.getStringExtra(TAG_OFFER_TITLE) != null) {
            strOfferTitle = intent.getStringExtra(TAG_OFFER_TITLE);
        }
        if(intent != null && intent.getStringExtra(TAG_AD_IMAGE_URL) != null) {
            strAdImageUrl = intent.getStringExtra(TAG_AD_IMAGE_URL);
        }

        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:Rewards=" + strRewardNum);
        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:OfferTitle=" + strOfferTitle);
        DTLog.i(tag, "HyprMXBaseActivity.getIntentData:AdImgUrl=" + strAdImageUrl);
    }

    private void toNextAd(){
        DTLog.d(tag,"toNextAd");
        EventBus.getDefault().post(new HyprMXOfferEvent(3));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The cancel button is disabled only in the 250 ms between the countdown reaching
                // 0 and auto-play, so back does nothing in that window.
                if (!mCancelBtn.isEnabled())
                    return true;
                // Before completion, back skips to the next ad; after completion it falls through
                // to the default handling.
                if (!mIsOfferCompleted){
                    destroyCountDownTimer();
                    toNextAd();
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mCancelBtn.isEnabled())
            return;
        super.onBackPressed();
        if (!mIsOfferCompleted){
            destroyCountDownTimer();
            toNextAd();
        }
    }

    private void setCountDownLayoutlVisible(boolean isVisible) {
        if (isVisible)
            layoutFiveTime.setVisibility(View.VISIBLE);
        else
            layoutFiveTime.setVisibility(View.GONE);
    }

    private void createCountDownTimer(){
        // Stopping any running timer first keeps only one countdown active; the tick restarts at 3
        // on every start.
        destroyCountDownTimer();
        mCountdownTimer = new DTTimer(1000, true, this);
        mCountdownTimer.startTimer();
        mCountDownTick = DEFAULT_COUNT_DOWN_TICK;
    }

    private void destroyCountDownTimer(){
        if(mCountdownTimer != null){
            mCountdownTimer.stopTimer();
            mCountdownTimer = null;
        }
        mCountDownTick = DEFAULT_COUNT_DOWN_TICK;
    }

    private static final int DEFAULT_COUNT_DOWN_TICK = 3;
    private DTTimer mCountdownTimer;
    private int mCountDownTick;

    @Override
    protected void onDestroy() {
        destroyCountDownTimer();
        // Removes the pending delayed runnables so they cannot touch the views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Ticks from a timer that has since been replaced or stopped are ignored.
        if(timer == mCountdownTimer) {
            mCountDownTick--;
            // Starting from 3, the ticks show 2 and then 1, and the third tick, about three
            // seconds after the countdown starts, shows 0 and schedules auto-play.
            if(mCountDownTick <= 0) {
                mCancelBtn.setEnabled(false);
                textFiveTime.setText(String.valueOf(mCountDownTick));
                // After 250 ms the countdown is removed and the image click follows the same path
                // as a user tap, then cancel is enabled again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        destroyCountDownTimer();
                        setCountDownLayoutlVisible(false);
                        mHyprMXImageView.performClick();
                        mCancelBtn.setEnabled(true);
                    }
                }, 250);
            }
            else
                textFiveTime.setText(String.valueOf(mCountDownTick));
        }
    }

    /**
     * Guards bIsShowing so that the read and set in isShowing happen as one step.
     */
    private Object mLock = new Object();
    private boolean bIsShowing = false;
    private void onPlayingVideo() {
        // only the first click posts the showing event
        if(!isShowing()) {
            // The event carries this activity itself, unlike the next-ad and completion events.
            EventBus.getDefault().post(new HyprMXOfferEvent(this, 1));
        }
    }

    private void showAdImage() {
    }

    // returns the previous state and marks the video as showing
    private boolean isShowing() {
        synchronized (mLock) {
            boolean bReturn = bIsShowing;
            bIsShowing = true;
            return bReturn;
        }
    }
}
