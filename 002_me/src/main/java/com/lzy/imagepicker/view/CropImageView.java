/*
 * Draws a dark mask over the centred picture, leaving a square hole edged in white. The square is
 * worked out again on every draw from the current view size, so it follows layout changes. The
 * mask is an even-odd path made of the whole view plus the square, so only the area outside the
 * square is filled.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture to crop: it is shown centred and the area outside the square crop frame in the
 * middle is darkened.
 */
public class CropImageView extends AppCompatImageView {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFocusRect = new RectF();
    private final Path mMaskPath = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        // Black with partial alpha, so the picture stays faintly visible under the mask.
        mMaskPaint.setColor(0xAF000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border is two density-independent pixels wide, for example 4 px at density 2.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The square's side is 80% of the shorter view side. A 1000x800 view gives a 640 px square
        // from (180, 80) to (820, 720).
        float size = Math.min(width, height) * 0.8f;
        mFocusRect.set((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f);
        mMaskPath.reset();
        // With even-odd filling, the square lies inside the outer rectangle and is covered twice,
        // so it stays unfilled.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, width, height, Path.Direction.CW);
        mMaskPath.addRect(mFocusRect, Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);
        // The border is drawn after the mask so that it sits on top of it.
        canvas.drawRect(mFocusRect, mBorderPaint);
    }
}
