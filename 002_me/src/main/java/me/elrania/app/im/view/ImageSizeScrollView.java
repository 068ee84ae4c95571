/*
 * Enlarges a header view while the user pulls down at the top of the scroll, then springs it back
 * on release. setZoomView supplies the header and records its laid-out size. onTouchEvent turns
 * downward drags into extra height equal to half the finger travel, and replyImage animates that
 * extra height back to zero. While the header is taller than its default, touch events are
 * consumed so the content does not scroll.
 */
package me.elrania.app.im.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 增加放大图片效果ScrollView类
 */
public class ImageSizeScrollView extends ScrollView {

    /**
     * Fraction of the finger travel added to the header height; it also scales the spring-back
     * duration.
     */
    private static final float SCROLL_RATE = 0.5f;//阻尼

    protected View mZoomView;
    /**
     * Stays 0 until the task posted by setZoomView has run after layout.
     */
    protected int mZoomViewDefH;
    protected int mZoomViewDefW;
    private float mFirstPosition;//记录首次按下位置
    /**
     * True from the first move seen at the top until the finger lifts; while true the pull start
     * point is kept.
     */
    private boolean mIsScrolling;

    public ImageSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a visible header the view scrolls normally.
        if (mZoomView == null || mZoomView.getVisibility() == View.GONE) return super.onTouchEvent(ev);

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!mIsScrolling) {
                    // Before a pull starts, a view scrolled away from the top scrolls normally
                    // unless the header is still enlarged; at the top the current Y becomes the
                    // start, so the pull begins at the first move there.
                    if (this.getScrollY() != 0) {
                        if (this.mZoomView.getMeasuredHeight() > mZoomViewDefH) {
                            return true;
                        } else {
                            return super.onTouchEvent(ev);
                        }
                    } else {
                        mFirstPosition = ev.getY();
                    }
                }
                float deltaY = ev.getY() - mFirstPosition;
                if (deltaY >= 0) {
                    mIsScrolling = true;
                    float move = SCROLL_RATE * deltaY; //使用阻尼，平滑过渡
                    setZoom(move);
                } else if (this.mZoomView.getMeasuredHeight() > mZoomViewDefH) {
                    setZoom(0);
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsScrolling = false;
                if (this.mZoomView.getMeasuredHeight() >= mZoomViewDefH) {
                    replyImage();
                }
                break;
        }

        if (this.mZoomView.getMeasuredHeight() > mZoomViewDefH) return true;
        else return super.onTouchEvent(ev);
    }

    public void replyImage() {
        final float distance = mZoomView.getMeasuredHeight() - mZoomViewDefH;
        // Duration in milliseconds is half the extra height: a header 100px taller springs back in
        // 50ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(distance, 0).setDuration((long) (distance * SCROLL_RATE));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { //添加用于实现滚动的监听
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());

            }
        });
        valueAnimator.start();
    }

    public void setZoom(float change) {
        ViewGroup.LayoutParams layoutParams = mZoomView.getLayoutParams();
        layoutParams.height = (int) (mZoomViewDefH + change);
        mZoomView.setLayoutParams(layoutParams);
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        // Size is read after the next layout pass, since the view has no measured size before it
        // is laid out.
        mZoomView.post(new Runnable() {
            @Override
            public void run() {
                mZoomViewDefW = mZoomView.getMeasuredWidth();
                mZoomViewDefH = mZoomView.getMeasuredHeight();
            }
        });
    }
}
