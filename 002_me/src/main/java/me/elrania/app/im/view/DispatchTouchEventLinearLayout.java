/*
 * A LinearLayout whose touch handling can be switched off: with the flag false, dispatchTouchEvent
 * reports every event as handled without passing it on, so no child receives any touch.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DispatchTouchEventLinearLayout extends LinearLayout {
	/**
	 * Defaults to true, so touches pass through normally until setDispatchTouchEvent(false).
	 */
	private boolean dispatchTouchEvent = true;

	public DispatchTouchEventLinearLayout(Context context) {
		super(context);
	}

	public DispatchTouchEventLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DispatchTouchEventLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(dispatchTouchEvent) {
			return super.dispatchTouchEvent(ev);
		} else {
			return true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public void setDispatchTouchEvent(boolean dispatchTouchEvent) {
		this.dispatchTouchEvent = dispatchTouchEvent;
	}
}
