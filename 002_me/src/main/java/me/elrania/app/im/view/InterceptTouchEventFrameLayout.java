package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The banner ad holder: while interception is on, touches go to this layout's own click listener
 * instead of the ad view inside it.
 */
public class InterceptTouchEventFrameLayout extends FrameLayout {
    private boolean mInterceptTouchEvent;

    public InterceptTouchEventFrameLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        mInterceptTouchEvent = intercept;
    }

    public boolean isInterceptTouchEvent() {
        return mInterceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }
}
