/*
 * A round progress indicator: a white ring whose inside fills clockwise from 12 o'clock as a
 * translucent wedge. When the progress equals the maximum it draws a shaded disc with a white play
 * triangle instead. For a non-video item, showProgress caps the value one below the maximum, so
 * only showPlayIcon can reach the play-icon state. The sizes come from dimension resources once,
 * and each onDraw recomputes positions from the view's current center.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

public class CircleProgressBar extends View {

    private Paint mCirclePaint;
    private Paint mPlayIconPaint;
    private Paint mPlayIconShadowPaint;
    private Paint mForegroundPaint;
    private RectF mOvalIcon;
    private RectF mOvalCircle;
    private Path mPlayIconPath;
    private int mCircleWidth;
    /**
     * Half of the circle-size dimension; the ring's stroke is centred on this radius, so it
     * extends mCircleWidth/2 on either side of it.
     */
    private int mOuterRadius;

    private int mMaxValue = 100;
    /**
     * Stays within 0..mMaxValue; it is set only through showProgress, which checks the range, and
     * showPlayIcon.
     */
    private int mProgress;

    // 非视频的进度不会达到最大值，播放图标只由 showPlayIcon() 显示
    private boolean isVideo = false;

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources res = getContext().getResources();
        // getDimensionPixelOffset truncates to whole pixels before halving, and the halving is
        // integer division as well.
        mOuterRadius = res.getDimensionPixelOffset(R.dimen.chat_video_play_icon_circle_size) / 2;
        mCircleWidth = res.getDimensionPixelOffset(R.dimen.chat_video_play_icon_circle_width);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(0xffffffff);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleWidth);
        mCirclePaint.setAntiAlias(true);

        mPlayIconPaint = new Paint();
        mPlayIconPaint.setColor(0xffffffff);
        mPlayIconPaint.setAntiAlias(true);

        mPlayIconShadowPaint = new Paint();
        mPlayIconShadowPaint.setColor(res.getColor(R.color.black_transparent_10));
        mPlayIconShadowPaint.setAntiAlias(true);

        mForegroundPaint = new Paint();
        mForegroundPaint.setColor(res.getColor(R.color.white_transparent_CC));
        mForegroundPaint.setStyle(Paint.Style.FILL);
        mForegroundPaint.setAntiAlias(true);

        mOvalCircle = new RectF();
        mOvalIcon = new RectF();
        mPlayIconPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // Both ovals are inset by half the stroke width (integer division), so the wedge and the
        // disc reach the ring's inner edge without covering the stroke.
        mOvalCircle.set(cx - mOuterRadius + mCircleWidth / 2, cy - mOuterRadius + mCircleWidth / 2,
                cx + mOuterRadius - mCircleWidth / 2, cy + mOuterRadius - mCircleWidth / 2);

        mOvalIcon.set(cx - mOuterRadius + mCircleWidth / 2, cy - mOuterRadius + mCircleWidth / 2,
                cx + mOuterRadius - mCircleWidth / 2, cy + mOuterRadius - mCircleWidth / 2);

        // 进度条外圆圈
        canvas.drawCircle(cx, cy, mOuterRadius, mCirclePaint);

        // Anything short of the maximum draws an arc; for example, progress 25 of 100 sweeps 90°
        // from the top to 3 o'clock. The float multiply keeps fractional sweeps such as 356.4° for
        // 99.
        if (mProgress != mMaxValue) {
            // 进度
            canvas.drawArc(mOvalCircle, -90, 360f * mProgress / mMaxValue, true, mForegroundPaint);
        } else {
            // play icon shadow
            setBackground(null);
            // Clears any background while the play icon is showing.
            canvas.drawArc(mOvalIcon, -90, 360, true, mPlayIconShadowPaint);
            // play icon
            mPlayIconPath.reset();
            // The three points form an equilateral triangle with side equal to the radius, centred
            // on its centroid: 0.577 r is the distance from centroid to vertex and 0.289 r the
            // distance from centroid to side, so the icon sits optically centred in the circle.
            mPlayIconPath.moveTo(cx - mOuterRadius * 0.289f, cy - mOuterRadius * 0.5f);
            mPlayIconPath.lineTo(cx + mOuterRadius * 0.577f, cy);
            mPlayIconPath.lineTo(cx - mOuterRadius * 0.289f, cy + mOuterRadius * 0.5f);
            mPlayIconPath.close();
            canvas.drawPath(mPlayIconPath, mPlayIconPaint);
        }
    }

    /**
     * Changes only how later showProgress calls clamp; it does not redraw.
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Makes the view visible and jumps straight to the play-icon state, bypassing the clamp in
     * showProgress.
     */
    public void showPlayIcon() {
        setVisibility(VISIBLE);
        mProgress = mMaxValue;
        invalidate();
    }

    /**
     * Throws IllegalArgumentException outside 0..100. Visibility is not touched here.
     */
    public void showProgress(int progress) {
        if (progress < 0 || progress > mMaxValue) {
            throw new IllegalArgumentException("progress illegal : " + progress);
        }
        if (!isVideo) {
            // For example, 100 becomes 99, so onDraw stays in the progress branch and shows an
            // almost full wedge.
            progress = Math.min(progress, mMaxValue - 1);
        }
        mProgress = progress;
        invalidate();
    }
}
