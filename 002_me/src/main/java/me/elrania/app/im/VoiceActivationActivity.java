/*
 * Voice-call activation screen. Tapping the call request asks ActivationManager for a voice call,
 * one time only. It starts a 30-second countdown and shows a hint link that retries activation. A
 * Handler message sent 3 s after the tap changes the button text to "ready". When the countdown
 * ends with operateType 1, a give-up dialog appears. Back, by key or by the back view, finishes
 * with a result that reports whether the call was requested and whether the countdown had run out.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.analytics.AnalyticsLogger;
import me.elrania.app.im.dialog.AlertDialogHelper;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationManager;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;

public class VoiceActivationActivity extends DTActivity implements View.OnClickListener, DTTimer.TimerListener {

	RelativeLayout callRequestLayout;
	TextView callText;
	
	private LinearLayout backLayout;
	private TextView hintText;
	private TextView waitTimeText;
	private TextView waitCallText;
	private DTTimer countDownTimer;
	Activity activity;
	private Resources resources;
	
	/**
	 * Read from the "operateType" extra, 0 when absent. Only the value 1 changes behaviour: it
	 * shows the give-up dialog at timeout.
	 */
	private int operateType;

	/**
	 * What the delayed message uses; handleMessage treats it as the signal to show "ready".
	 */
	private final int readyState = 1;
	
	/**
	 * The first tick shows 30. It reaches 0 on the 31st tick, and finishWithResult reads that as
	 * "after thirty".
	 */
	private int countDown = 31;
	
	private boolean clickedReady = false;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				break;
				
			case readyState:
				callText.setText(resources.getString(R.string.ready));
				break;
				
			default:
				break;
			
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_voice_activation_b);
		this.activity = this;
		this.resources = activity.getResources();
		this.operateType = getIntent().getIntExtra("operateType", 0);
		this.initViews();
		this.setClickListeners();
		AnalyticsLogger.getInstance().sendEvent("activation_new", "enter_phonenumberb_activate_ui", null, 0);

	}

	public void initViews() {
		this.callRequestLayout = (RelativeLayout) this.findViewById(R.id.call_request_layout);
		this.callText = (TextView) this.findViewById(R.id.call_text);

		this.backLayout = (LinearLayout) this.findViewById(R.id.voice_back);
	
		this.hintText = (TextView) this.findViewById(R.id.hint_text);
		// Sets the paint flags to underline only, so the hint looks like a link.
		this.hintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.waitTimeText = (TextView) this.findViewById(R.id.wait_time);
		waitCallText = (TextView) this.findViewById(R.id.wait_call);
		// The wait message includes the activation phone number, formatted by DtUtil.
		waitCallText.setText(getResources().getString(R.string.retrieve_access_code_text1,
				DtUtil.getFormatedPhoneNumber(ActivationManager.getInstance().getPhoneNumber())));
	}

	public void setClickListeners() {

		this.backLayout.setOnClickListener(this);
		this.callRequestLayout.setOnClickListener(this);
		this.hintText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();

		if (buttonId == R.id.voice_back) {
			//返回
			this.finishWithResult();
		} else if (buttonId == R.id.call_request_layout) {
			// The button is dimmed (alpha 160 of 255), made unclickable and loses its listener, so
			// requestVoiceCall runs at most once per screen.
			clickedReady = true;
			this.startCountDownTimer();
			this.hintText.setVisibility(View.VISIBLE);
			callRequestLayout.getBackground().setAlpha(160);
			callRequestLayout.setClickable(false);
			
			Message message = new Message();
			message.what = readyState;
			// Delivered after 3000 ms to the handler above, which only updates callText.
			handler.sendMessageDelayed(message, 3000);

			callRequestLayout.setOnClickListener(null);
			
			this.requestVoiceCall();
			
		} else if (buttonId == R.id.hint_text) {
			this.showWaitingDialog(R.string.wait);
			// The waiting dialog is shown first; ActivationManager gets this activity for the
			// retry.
			ActivationManager.getInstance().retryActivation(activity);
		}

	}

	public void requestVoiceCall() {
		DTLog.i("VoiceActivationActivity", "voice request server call");
		AnalyticsLogger.getInstance().sendEvent("activation_new", "voice_request_send", null, 0);
		ActivationManager.getInstance().requestVoiceCall();
	}

	public void startCountDownTimer() {
		this.stopCountDownTimer();
		this.countDownTimer = new DTTimer(1000, true, this);
		this.countDownTimer.start();
	}

	public void stopCountDownTimer() {
		
		// Stopping also hides the wait text. onDestroy and the timeout both leave it GONE.
		if (this.waitTimeText != null) {
			this.waitTimeText.setVisibility(View.GONE);
		}
		
		if (this.countDownTimer != null) {
			this.countDownTimer.stop();
			this.countDownTimer = null;
		}
	}

	@Override
	public void onTimer(DTTimer timer) {
		
		// A null timer means it was already stopped, so late ticks do nothing.
		if (this.countDownTimer != null) {
			
			this.countDown--;
			if (this.countDown == 0) {
				// With any operateType other than 1, the countdown just stops and the screen stays
				// open.
				if (operateType == 1) {
					showGiveUpDialog();
				}
				this.stopCountDownTimer();
			} else {
				this.updateCountDownText(this.countDown);
			}
		}		
		
	}

	public void updateCountDownText(int second) {
		// The resource is formatted with the remaining seconds and parsed as HTML, so markup in
		// the string styles the text.
		String string = getResources().getString(R.string.wait_call_time, second);

		this.waitTimeText.setText(Html.fromHtml(string));

		this.waitTimeText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.stopCountDownTimer();
	}

	
	private void showGiveUpDialog() {
		// Back finishes the activity. The activate-now button's listener is empty, so that choice
		// keeps the user on this screen.
		AlertDialogHelper.show(activity, resources.getString(R.string.why_back_title),
				resources.getString(R.string.sign_up_phone_number_why_back), 
				null, resources.getString(R.string.back_button), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				}, resources.getString(R.string.activate_now_btn), new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
	}
	
	
	final void finishWithResult() {
		Intent intent = new Intent();
		DTLog.i("VoiceActivationActivity","mCountDownTick = " + countDown);
		intent.putExtra("isClickReady", clickedReady);
		// True only after the countdown reached 0. An early exit leaves countDown above zero and
		// gives false.
		intent.putExtra("isAfterThirTy", countDown == 0);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnCode = false;
		// Back goes through finishWithResult, so the caller always gets RESULT_OK with both
		// extras, never a plain cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			returnCode = true;
		} else {
			returnCode = super.onKeyDown(keyCode, event);
		}
		return returnCode;
	}
	
}
