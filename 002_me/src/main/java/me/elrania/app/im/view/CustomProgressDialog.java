/*
 * A non-cancelable progress dialog showing a message, an optional image that show() spins without
 * end, and an optional countdown in seconds. setCountTime arms the countdown before the dialog is
 * created; onCreate then shows the start value and starts a DTTimer with a 1000 ms interval.
 * onTimer counts down and updates the text until it reaches zero, when the timer is destroyed.
 * Both cancel and dismiss disarm the count and stop the timer.
 */
package me.elrania.app.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.util.DTTimer;

public class CustomProgressDialog extends Dialog implements DTTimer.TimerListener {

    private ImageView rotatingImageView;
    private TextView timeText;
    private TextView textView;
    private String textToDisplay;
    private int rotatingImage;
    
    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog);
    }

    public CustomProgressDialog(Context context, String textToDisplay) {
        super(context, R.style.dialog);
        this.textToDisplay = textToDisplay;
    }

    public CustomProgressDialog(Context context, int rotatingImage, String textToDisplay) {
        super(context, R.style.dialog);
        this.textToDisplay = textToDisplay;
        this.rotatingImage = rotatingImage;
    }
    
    private DTTimer mCountTimer;
    /**
     * Seconds left in the countdown; decremented by onTimer.
     */
    private int mCountDownTick;
    /**
     * Set by setCountTime and read only in onCreate, so the countdown starts only if it was armed
     * before the dialog was created.
     */
    private boolean isShowCount = false;
    
    @Override
    public void cancel(){
    	super.cancel();
		isShowCount = false;
    	destroyCountDownTimer();
    }
    
    public void createCountDownTimer() {
		// Any earlier timer is stopped first, so only one timer drives the countdown at a time.
		destroyCountDownTimer();
		mCountTimer = new DTTimer(1000, true, this);
		mCountTimer.startTimer();
		
	}
	
	public void destroyCountDownTimer() {
		if (mCountTimer!=null) {
			mCountTimer.stopTimer();
			mCountTimer = null;
		}
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		isShowCount = false;
		destroyCountDownTimer();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_progress_dialog);

        textView = (TextView) findViewById(R.id.custom_progress_display);
        rotatingImageView = (ImageView) findViewById(R.id.custom_progress_imageview);
        timeText = (TextView) findViewById(R.id.time_text);

        if (textToDisplay!=null) {
            textView.setText(textToDisplay);
        }
        
        if (rotatingImage!=0) {
            rotatingImageView.setBackgroundResource(rotatingImage);
        }
        
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        
        // Example: setCountTime(3) shows 3, then ticks show 2 and 1; the next tick reaches 0 and
        // stops the timer, leaving 1 on screen.
        if (isShowCount) {
        	setTime(mCountDownTick);
        	createCountDownTimer();
		}
        
    }

    @Override
    public void onTimer(DTTimer timer) {
    	  // Ticks arriving after the timer was destroyed are ignored.
    	  if (mCountTimer != null) {
              if (--mCountDownTick == 0) {
                  destroyCountDownTimer();
              } else {
                  setTime(mCountDownTick);
              }
          }
    }
    
    /** 设置进度对话框的进度提示文字 */
    public void setMessage(String message) {
    	// textView is null until onCreate, so messages set before the first show are dropped; pass
    	// them to the constructor instead.
    	if (textView!=null) {
    		textView.setText(message);
		}
    }	
    
    public void setCountTime(int countDownTime){
    	isShowCount = true;
    	mCountDownTick = countDownTime;
    }
    
    public void setTime(int timeSeconds){
    	if (timeText!=null) {
    		timeText.setVisibility(View.VISIBLE);
        	timeText.setText(String.valueOf(timeSeconds));
		}
    	
    }
    
    @Override
    public void show() {
        super.show();
        // One full turn around the image's centre every 2000 ms, linear and repeated without end;
        // rotatingImageView exists here because Dialog.show runs onCreate on the first show.
        RotateAnimation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setDuration(2000);
        rotatingImageView.setAnimation(animation);
        rotatingImageView.startAnimation(animation);
    }
}
