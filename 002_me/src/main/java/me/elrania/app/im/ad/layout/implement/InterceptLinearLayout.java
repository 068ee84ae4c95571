/*
 * A LinearLayout that can keep touches away from its children. While the block flag is set it
 * swallows every event. Otherwise, on each ACTION_DOWN it reports a click, and if clickable areas
 * are set it takes the whole gesture when the touch lies outside all of them. The listener hears
 * about both the click and each interception.
 */
package me.elrania.app.im.ad.layout.implement;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.AdClickTrackManager;
import me.elrania.app.im.ad.layout.InterceptLayoutListener;
import me.syvovik.app.im.log.TZLog;

public class InterceptLinearLayout extends LinearLayout {

    private static final String TAG = "InterceptLinearLayout";

    private InterceptLayoutListener mListener = null;

    /**
     * Areas are fractions of the layout's width and height, so each axis runs from 0 to 1. A null
     * or empty list means no touch is intercepted by position.
     */
    private List<RectF> clickableRectList = new ArrayList<>();

    private boolean mShouldIntercept = false;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This check runs before normal dispatch, so while the flag is set neither the children
        // nor this layout see any event. onIntercept fires once per event, not once per gesture.
        if (mShouldIntercept) {
            if (mListener != null) {
                mListener.onIntercept();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only the first event of a gesture is judged here. Moves and ups take the default path.
        if (action == MotionEvent.ACTION_DOWN) {
            AdClickTrackManager.getInstance().checkLocation(this, ev);
            if (mListener != null) {
                mListener.onClick();
            }
        } else {
            TZLog.i(TAG, "onInterceptTouchEvent not adtion down");
            return super.onInterceptTouchEvent(ev);
        }
        if (clickableRectList != null && clickableRectList.size() > 0) {
            // The touch point is scaled to the layout size to match the fractional rects. On a
            // 1080-wide layout, a tap at x=540 gives 0.5.
            float x = ev.getX()/(float)getWidth();
            float y = ev.getY()/(float)getHeight();
            for (RectF rectF : clickableRectList) {
                if (rectF.contains(x, y)) {
                    TZLog.i(TAG, "onInterceptTouchEvent is in available rect");
                    return super.onInterceptTouchEvent(ev);
                }
            }
            TZLog.i(TAG, "onInterceptTouchEvent not in any available rect");
            if (mListener != null) {
                mListener.onIntercept();
            }
            // Returning true on the down hands the rest of the gesture to this layout instead of
            // its children.
            return true;
        } else {
            TZLog.i(TAG, "onInterceptTouchEvent do not set any rect, do not intercept");
            return super.onInterceptTouchEvent(ev);
        }
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickableRectList(List<RectF> clickableRectList) {
        this.clickableRectList = clickableRectList;
    }

    public void setInterceptLayoutListener(InterceptLayoutListener listener) {
        this.mListener = listener;
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        mShouldIntercept = shouldIntercept;
    }
}
