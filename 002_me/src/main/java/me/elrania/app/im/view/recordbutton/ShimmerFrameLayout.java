/*
 * Draws its children into an offscreen layer and, while a repeating 0-to-1 animator runs, paints a
 * moving gradient band over them. startShimmer creates the animator, each frame stores the
 * progress and invalidates, and dispatchDraw reads that progress to place the band. stopShimmer,
 * also called on detach, cancels and drops the animator, so drawing returns to plain children.
 */
package me.elrania.app.im.view.recordbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the "slide to cancel" label; while shimmering, a light band sweeps over the children from
 * left to right, once every 1.5 seconds.
 */
public class ShimmerFrameLayout extends FrameLayout {
    /**
     * SRC_ATOP paints only where the layer already has pixels, so the band lights the children and
     * never the empty space around them.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmer() {
        // A second start while running is ignored, so repeated calls keep a single animator.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmer() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Set to null so isShimmerStarted turns false and the next frame draws plainly.
            mAnimator = null;
        }
        invalidate();
    }

    public boolean isShimmerStarted() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws plainly when idle, or before layout has given a width.
        if (!isShimmerStarted() || getWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes SRC_ATOP blend against the children alone, not against what
        // lies behind this view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band is a third of the width and travels from fully off the left to fully off the
        // right. For width 300 the band is 100, and left runs from -100 at progress 0 to 300 at
        // progress 1.
        float band = getWidth() / 3f;
        float left = -band + (getWidth() + band) * mProgress;
        // A new gradient is built each frame because its position moves. CLAMP keeps the
        // transparent ends beyond the band.
        mPaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{Color.TRANSPARENT, 0x99FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it no longer invalidates a detached view.
        stopShimmer();
        super.onDetachedFromWindow();
    }
}
