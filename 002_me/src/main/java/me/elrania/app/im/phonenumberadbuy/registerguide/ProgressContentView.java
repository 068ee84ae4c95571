/*
 * Draws a white ring that fills clockwise from the top over a fixed ten-second span, then tells a
 * listener it has finished. The constructor starts a runnable that reposts itself: each tick adds
 * 100 ms to the count, redraws, and either reposts or, at the limit, calls the callback. onDraw
 * turns the elapsed fraction into a sweep angle around the view's centre.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Global;

public class ProgressContentView extends View {
    /**
     * Tick length in milliseconds; 10000 / 100 gives 100 ticks before the callback fires.
     */
    private static final int INTERVAL = 100;

    public interface Callback {
        void onProgressDone();
    }

    private Callback mCallback;
    private int mTimeCount = 0;
    private float mDefaultPendingTime = 10000; // 10s
    private RectF mRectF;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (getContext() == null) {
                return;
            }
            // Stops ticking once the host is finishing, so no callback reaches a closing screen;
            // the cast assumes the view was built with an Activity context.
            if (((Activity)getContext()).isFinishing()) {
                return;
            }
            mTimeCount += INTERVAL;
            invalidate();
            // Ticks repost until the count reaches the limit; the final tick does not repost, so
            // the ring stays full and the callback runs only on that tick.
            if (mTimeCount < mDefaultPendingTime) {
                postDelayed(mRunnable, INTERVAL);
            } else {
                Callback callback = ProgressContentView.this.mCallback;
                if (callback != null) {
                    callback.onProgressDone();
                }
            }
        }
    };

    private Paint mProgressPaint = new Paint();
    private int mProgressRadius;

    public ProgressContentView(Context context) {
        super(context);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth((int)(3.0f * Global.ScaledDensity));

        mProgressRadius = (int)(15.0f * Global.ScaledDensity);
        mRectF = new RectF();

        setBackgroundResource(R.drawable.profile_toast_bg);
        setLayoutParams(new ViewGroup.LayoutParams((int)(Global.WidthPixels * 0.267), (int)(Global.HeightPixels * 0.12)));

        postDelayed(mRunnable, INTERVAL);
    }

    private float getProgress() {
        return mTimeCount / mDefaultPendingTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = getProgress();
        float sweepAngle = progress * 360;

        int h = this.getHeight();
        int w = this.getWidth();
        // A square whose side is twice the radius, centred in the view; for w=200, h=100 and
        // radius 30 it is (70, 20, 130, 80).
        mRectF.set(w / 2f - mProgressRadius, h / 2f - mProgressRadius, w / 2f + mProgressRadius, h / 2f + mProgressRadius);
        // The arc starts at -90 degrees, the top; at 2500 ms the progress is 0.25, so the sweep is
        // 90 degrees and ends at the right side.
        canvas.drawArc(mRectF, -90, sweepAngle, false, mProgressPaint);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }
}
