/*
 * The setters store a value and call postInvalidate, so they can be called off the UI thread.
 * onDraw takes every size from the view's smaller side and redraws the grey track, the blue arc
 * and the centre text on each pass.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress: a ring filled clockwise from the top as progress goes to max, with the
 * percentage (or a text set instead) in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress = 0;
    private String mText;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized void setMax(int max) {
        // A negative max is stored as 0, which onDraw draws as no arc and 0%.
        mMax = Math.max(max, 0);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Progress is clamped into 0..max, and any text from setText is dropped so the percentage
        // shows again.
        mProgress = Math.max(0, Math.min(progress, mMax));
        mText = null;
        postInvalidate();
    }

    /**
     * Shown in the middle instead of the percentage, until the next progress.
     */
    public void setText(String text) {
        mText = text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // For a 120-pixel square: stroke 10, radius 50 and text size 20. Half the stroke falls
        // outside the radius, so the ring reaches 55 and stays inside the view.
        float stroke = size / 12f;
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRingPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        // The arc starts at -90 degrees, the top. A progress of 25 out of 100 sweeps 90 degrees
        // clockwise.
        float sweep = mMax == 0 ? 0 : 360f * mProgress / mMax;
        canvas.drawArc(mOval, -90, sweep, false, mRingPaint);
        // Integer division rounds down, so 2 out of 3 shows 66%.
        String text = mText != null ? mText : (mMax == 0 ? 0 : mProgress * 100 / mMax) + "%";
        mTextPaint.setTextSize(size / 6f);
        // Moving the baseline by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
