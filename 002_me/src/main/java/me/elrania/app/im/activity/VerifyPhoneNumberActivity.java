/*
 * Waiting screen for phone-number activation. A DTTimer calls onTimer repeatedly, each tick lowers
 * a counter that starts at 16, and the remaining count is shown with a spinning progress image.
 * When the counter reaches zero, an SMS activation request goes to ActivationManager and the
 * screen closes. A VoiceActivateEvent received through EventBus closes it sooner. The back key is
 * blocked, and onDestroy stops the timer, unregisters from EventBus and restores the current
 * activity saved in onCreate.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.event.VoiceActivateEvent;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class VerifyPhoneNumberActivity extends DTActivity implements
        View.OnClickListener, DTTimer.TimerListener {
    public static final String tag = "VerifyPhoneNumberActivity";
    private RelativeLayout mCallRequest;
    private TextView mWaitTime;
    /**
     * Lowered once per onTimer call. Starting at 16, ticks 1 to 15 show 15s down to 1s, and tick
     * 16 sends the SMS request instead of updating the text.
     */
    private int mCountDownTick = 16;
    private DTTimer mCountTimer;
    private ImageView ivProgress;
    private DTActivity mSavedCurrentActivity;
    private View waitLayout;

    /**
     * Destroying any existing timer first means a repeated call never leaves an earlier timer
     * running without a reference.
     */
    public void createCountDownTimer() {
        destroyCountDownTimer();
        mCountTimer = new DTTimer(1000, true, this);
        mCountTimer.startTimer();
    }

    public void destroyCountDownTimer() {
        if (null != mCountTimer) {
            mCountTimer.stopTimer();
            mCountTimer = null;
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. The countdown is stopped
     * later in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVoiceActivateEvent(VoiceActivateEvent event) {
        finish();
    }

    public void initView() {
        mCallRequest = (RelativeLayout) findViewById(R.id.call_request_layout);
        mWaitTime = (TextView)findViewById(R.id.wait_time);
        ivProgress = (ImageView) findViewById(R.id.iv_progress);
        waitLayout = findViewById(R.id.rl_wait_progress);
    }

 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_activation_a);
        EventTracker.getInstance().sendView(tag);
        initView();
        setListener();
        createCountDownTimer();
        EventBus.getDefault().register(this);
        // The current activity in DTApplication is captured after setup and put back in onDestroy,
        // so its value at this point is restored when this screen goes away.
        mSavedCurrentActivity = DTApplication.getInstance().getCurrentActivity();
        
        
        EventTracker.getInstance().sendEvent("activation_new", "enter_phonenumbera_activate_ui", null, 0);
    }

 
    @Override
    public void onDestroy() {
        super.onDestroy(); 
        destroyCountDownTimer();
        EventBus.getDefault().unregister(this);
        DTApplication.getInstance().setCurrentActivity(mSavedCurrentActivity);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while waiting for verification.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            
            return true;
        }
            
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

  
    /**
     * The null check ignores ticks that arrive after the timer has been destroyed. At zero the
     * timer is destroyed first so the counter never goes below zero, then the SMS request is sent,
     * the screen finishes and the timeout event is tracked.
     */
    @Override
    public void onTimer(DTTimer timer) {
        if (null != mCountTimer) {
            mCountDownTick--;
            if (mCountDownTick == 0) {
                destroyCountDownTimer();
                 ActivationManager.getInstance().smsRequest();
                 finish();

                 EventTracker.getInstance().sendEvent("activation_new", "phonenumbera_ui_waiting_timeout", null, 0);
            } else {
                setTimeText(mCountDownTick);
            }
        }
    }

    public void setListener() {
        mCallRequest.setOnClickListener(this);
    }
    
    
     /**
      * Example: a value of 15 becomes "15s". The rotation starts only on the first call, because
      * getAnimation is non-null afterwards. It then spins about the image centre from 0 to 358
      * degrees, repeats indefinitely with a duration of 1000 and uses a linear interpolator.
      */
     public void setTimeText (int showtime){
        final String timeFormat = "%ds";
        String buf = String.format(timeFormat, showtime);
        mWaitTime.setText(buf);
        mWaitTime.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.VISIBLE);
    
        if (ivProgress.getAnimation() == null) {
            RotateAnimation waitAnimation = new RotateAnimation(0, 358, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            waitAnimation.setRepeatCount(Animation.INFINITE);
            waitAnimation.setDuration(1000);
            waitAnimation.setInterpolator(new LinearInterpolator());
            ivProgress.startAnimation(waitAnimation);
        }
    }
}
