/*
 * A transparent FrameLayout that takes over a touch gesture once the finger moves more than 25
 * pixels to the right of where it went down. onInterceptTouchEvent records the down X and sets
 * mbCanGoBack on a large enough rightward move. Returning true there sends the rest of the gesture
 * to onTouchEvent, which consumes events while the flag is set and clears it on up or cancel.
 */
package me.elrania.app.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GoBackInterceptLayout extends FrameLayout {
	private boolean mbCanGoBack = false;
	private float positionX = 0;
	/**
	 * The distance is in pixels, like MotionEvent.getX(). For example, down at x=100 then a move
	 * to x=130 gives an offset of -30, which is below -25 and intercepts; a move to x=70 gives +30
	 * and never intercepts.
	 */
	private final float INTERCEPT_DISTANCE = 25;
	private GoBackInterceptLayoutListener mGoBackInterceptLayoutListener;
	public interface GoBackInterceptLayoutListener {
	}
	
	public void setGoBackInterceptLayoutListener(GoBackInterceptLayoutListener pListener){
	}
	
	public GoBackInterceptLayout(Context context) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	public GoBackInterceptLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	public GoBackInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GoBackInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Masking drops the pointer-index bits, so multi-touch actions compare by type alone.
		if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			positionX = ev.getX();
			return false;
		}else if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
			float mOffsetX = positionX - ev.getX();
			if(mOffsetX < -INTERCEPT_DISTANCE) {
				mbCanGoBack = true;
			}
			// Once true, the flag stays set until ACTION_UP or ACTION_CANCEL is handled in
			// onTouchEvent, and the children receive a cancel.
			return mbCanGoBack;
		}else if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
			return mbCanGoBack;
		}else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the flag is clear nothing is consumed, so a down that no child takes ends this
		// layout's part in that gesture.
		if(!mbCanGoBack) return false;
		if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			positionX = event.getX();
			return true;
		}else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
			// positionX is updated here, but only the intercept check reads it, and only at the
			// next down.
			positionX = event.getX();
			return true;
		}else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
				|| (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL){

			event.getX();

			// Resetting here makes the next gesture start unintercepted.
			mbCanGoBack = false;
			positionX = 0;
			return true;
		}else {
			return false;
		}
	}
}
