/*
 * Waiting screen for phone-number activation. It counts down from 16 with a one-second repeating
 * DTTimer. When the count reaches zero, it hands the timeout to ActivationManager and closes. A
 * FinishVerifyPhoneNumberEvent on the EventBus closes it sooner. The back key is swallowed, so
 * these two paths are the only ways it ends. onCreate records the application's current activity,
 * and onDestroy restores it. EventBus registration and the timer both last from onCreate to
 * onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.elrania.app.im.analytics.AnalyticsLogger;
import me.elrania.app.im.event.FinishVerifyPhoneNumberEvent;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.util.DTTimer;

public class VerifyPhoneNumberActivity extends DTActivity implements View.OnClickListener, DTTimer.TimerListener {

	private TextView waitTimeText;
	private RelativeLayout callRequestLayout;

	private DTTimer countDownTimer;
	/**
	 * Reduced once per tick. The first tick shows "15s", and the 16th tick reaches 0 and triggers
	 * the timeout.
	 */
	private int countDown = 16;

	private DTActivity previousActivity;

	private ImageView progressIcon;
	private View waitProgressLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_voice_activation_a);
		this.initViews();
		this.setClickListeners();
		this.startCountDownTimer();
		EventBus.getDefault().register(this);
		// Records whatever DTApplication reports as current at this point. onDestroy sets it back.
		this.previousActivity = DTApplication.getInstance().getCurrentActivity();
		AnalyticsLogger.getInstance().sendEvent("activation_new", "enter_phonenumbera_activate_ui", null, 0);
	}

	public void initViews() {
		this.callRequestLayout = (RelativeLayout) this.findViewById(R.id.call_request_layout);
		this.waitTimeText = (TextView) this.findViewById(R.id.wait_time);
		this.progressIcon = (ImageView) this.findViewById(R.id.iv_progress);
		this.waitProgressLayout = this.findViewById(R.id.rl_wait_progress);
	}

	public void setClickListeners() {
		this.callRequestLayout.setOnClickListener(this);
	}

	/**
	 * callRequestLayout has this as its listener, but a click does nothing.
	 */
	@Override
	public void onClick(View v) {
	}

	public void startCountDownTimer() {
		this.stopCountDownTimer();
		this.countDownTimer = new DTTimer(1000, true, this);
		this.countDownTimer.start();
	}

	public void stopCountDownTimer() {

		if (this.countDownTimer != null) {
			this.countDownTimer.stop();
			this.countDownTimer = null;
		}
	}

	@Override
	public void onTimer(DTTimer timer) {
		// Ticks that arrive after stopCountDownTimer has set the field to null are ignored.
		if (this.countDownTimer != null) {
			this.countDown--;

			if (this.countDown == 0) {
				// The timer stops before the timeout work, so no further tick can decrement past
				// zero.
				this.stopCountDownTimer();
				ActivationManager.getInstance().handleWaitingTimeout();
				finish();
				AnalyticsLogger.getInstance().sendEvent("activation_new", "phonenumbera_ui_waiting_timeout", null, 0);
			} else {
				this.updateCountDownText(this.countDown);
			}
		}
	}

	public void updateCountDownText(int second) {
		String countDownText = String.format("%ds", second);
		this.waitTimeText.setText(countDownText);
		waitTimeText.setVisibility(View.VISIBLE);
		waitProgressLayout.setVisibility(View.VISIBLE);

		// Starts the spinner only once. Later ticks see the running animation and leave it alone.
		// It rotates 0 to 358 degrees around its centre, repeats endlessly (-1), and takes 1000 ms
		// per turn at constant speed.
		if (progressIcon.getAnimation() == null) {
			RotateAnimation rotationAnimation = new RotateAnimation(0.0F, 358F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotationAnimation.setRepeatCount(-1);
			rotationAnimation.setDuration(1000);
			rotationAnimation.setInterpolator(new LinearInterpolator());
			progressIcon.startAnimation(rotationAnimation);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.stopCountDownTimer();
		EventBus.getDefault().unregister(this);
		DTApplication.getInstance().setCurrentActivity(this.previousActivity);
	}

	/**
	 * EventBus delivers this on the main thread, so finish() runs on the UI thread.
	 */
	public void onEventMainThread(FinishVerifyPhoneNumberEvent event) {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the user cannot leave this screen that way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
