/*
 * A RelativeLayout that takes over horizontal swipes from its children and reports them through
 * InterceptLayoutListener. onInterceptTouchEvent follows each gesture from its press. It claims
 * the events once the finger has moved more than 100 px horizontally in an enabled direction
 * without ever drifting 100 px vertically. onTouchEvent then sends per-move deltas to onScroll and
 * a final delta to onScrollEnd, and clears the sliding flags on up or cancel. Touches inside the
 * view given to setSpeicalArea are never intercepted.
 */
package me.elrania.app.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InterceptLayout extends RelativeLayout {
    private InterceptLayoutListener interceptListener;
    private final float horizontalSlopThreshold = 100;//水平滑动距离阈值
    private final float verticalSlopThreshold = 100;//垂直滑动距离阈值
    /**
     * Holds the press x during interception, then the last handled x while sliding.
     */
    private float lastX = 0;
    private float downY = 0;
    /**
     * The largest vertical distance from the press in this gesture; once it reaches 100, no slide
     * can start.
     */
    private float maxVerticalMove = 0;
    private boolean slidingLeft = false;//向左滑动
    private boolean slidingRight = false;//向右滑动

    /**
     * By default left swipes are enabled and right swipes are disabled.
     */
    private boolean sliderToLeftEnabled = true;
    private boolean sliderToRightEnabled = false;
    private View specialArea;


    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The area is tested in screen coordinates, so it does not have to be a child of this layout.
     */
    public void setSpeicalArea(View speicalArea) {
        this.specialArea = speicalArea;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //判断触发位置是否在不消费区域
        if (specialArea != null) {
            int[] area1Location = new int[2];
            specialArea.getLocationOnScreen(area1Location);
            // The event's raw coordinates are compared with the area's on-screen bounds. Returning
            // before the switch also leaves the recorded press position unchanged.
            Rect area1Rect = new Rect(area1Location[0], area1Location[1], area1Location[0] + specialArea.getWidth(), area1Location[1] + specialArea.getHeight());
            boolean contains = area1Rect.contains((int) ev.getRawX(), (int) ev.getRawY());
            if (contains) {
               return false;
            }
        }
        // Masking removes the pointer index bits, so multi-touch actions map to their base values.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://按下
                //记录
                lastX = ev.getX();
                downY = ev.getY();
                maxVerticalMove = 0;
                break;
            case MotionEvent.ACTION_MOVE://移动
                float curX = ev.getX();
                float curY = ev.getY();
                // lastX is not updated here, so dx is the total distance from the press, and it is
                // positive when the finger moves left. Example: a press at x=300 and a move to
                // x=180 give dx=120, which is over 100, so with left enabled and vertical drift
                // under 100, slidingLeft is set.
                float dx = lastX - curX;
                float dy = Math.abs(curY - downY);
                if (dy > maxVerticalMove) {
                    maxVerticalMove = dy;
                }

                if (dx < -horizontalSlopThreshold && sliderToRightEnabled && maxVerticalMove < verticalSlopThreshold) { //向右划过了阈值，且不容许垂直滑动超过阈值
                    slidingRight = true;
                } else if (dx > horizontalSlopThreshold && sliderToLeftEnabled && maxVerticalMove < verticalSlopThreshold) {//向左划过了阈值，且不容许垂直滑动超过阈值
                    slidingLeft = true;
                }

                //仅在明确是左滑或者右滑时拦截
                if (slidingLeft || slidingRight) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                //拦截滑动事件
                if (slidingLeft || slidingRight) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This only acts once a slide was detected during interception; otherwise the event is
        // reported as unhandled.
        if (slidingLeft || slidingRight) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float curX = ev.getX();
                    // lastX advances on each move, so onScroll gets the step since the previous
                    // event. The first step here is measured from the x left behind by the
                    // intercept phase.
                    float dx = lastX - curX;
                    lastX = curX;
                    if (interceptListener != null) {
                        interceptListener.onScroll((int) (dx));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    curX = ev.getX();
                    dx = lastX - curX;
                    // The end value is only the step since the last move, not the length of the
                    // whole swipe.
                    if (interceptListener != null) {
                        interceptListener.onScrollEnd((int) (dx));
                    }
                    slidingLeft = false;
                    slidingRight = false;
                    lastX = 0;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel clears the flags but reports nothing to the listener, and the event
                    // is returned as unhandled.
                    slidingLeft = false;
                    slidingRight = false;
                    break;
            }
        }
        return false;
    }

    public void setSliderToLeft(boolean enable) {
        sliderToLeftEnabled = enable;
    }

    public void setSliderToRight(boolean enable) {
        sliderToRightEnabled = enable;
    }

    public void setInterceptLayoutListener(InterceptLayoutListener interceptListener) {
        this.interceptListener = interceptListener;
    }


    public interface InterceptLayoutListener {
        //左右滑动动作
        public void onScroll(int scrollX);

        //滑动结束
        public void onScrollEnd(int dx);
    }
}
