/*
 * A Drawable that paints a filled, rounded chat bubble in the theme blue, with a small triangular
 * pointer. Each draw lays out the bubble from the current size of mCurrentView, not from
 * getBounds. It places the pointer horizontally by mAnchor's width. The pop type sets the bubble's
 * margins and whether the pointer sits on the top edge or on the bottom edge.
 */
package me.elrania.app.im.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import me.elrania.app.im.core.R;

public class ChatPopBg extends Drawable {

    public static final int POP_TYPE_FREE_CALL = 1;
    public static final int POP_TYPE_LESS_THAN_ONE_SECOND = 2;
    public static final int POP_TYPE_SLIDE_TO_LOCK = 3;
    private View mCurrentView;
    private View mAnchor;
    private Paint mPaint;
    /**
     * Used both as the bubble's margin and as the pointer's size: each triangle is 2 × padding
     * wide and padding tall.
     */
    private float mPadding;
    private float mRadius;
    private RectF mRoundRect;
    private Path mPath;
    /**
     * Only types 1, 2 and 3 draw anything; any other value leaves draw empty.
     */
    private int mPopType;

    public ChatPopBg(View v, View anchor, int popType) {
        mCurrentView = v;
        mAnchor = anchor;
        mPopType = popType;
        Resources res = v.getContext().getResources();
        mPadding = res.getDimension(R.dimen.chat_toast_padding);
        mRadius = res.getDimension(R.dimen.chat_toast_radius);
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(v.getContext(), R.color.app_theme_base_blue));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mRoundRect = new RectF();
        mPath = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The shared path is cleared at the start of every draw so triangles from earlier frames
        // do not add up.
        mPath.reset();
        if (mPopType == POP_TYPE_FREE_CALL) {
            // Type 1 leaves a band of padding at the top, and the pointer rises into it up to y =
            // 0.
            mRoundRect.set(0, mPadding, mCurrentView.getWidth() - mPadding, mCurrentView.getHeight());
            canvas.drawRoundRect(mRoundRect, mRadius, mRadius, mPaint);

            // The apex sits half the anchor's width in from the right edge. With width 300, anchor
            // 40 and padding 10, the base runs from x 270 to 290 at y 10 and the apex is at x 280,
            // y 0. The anchor width is halved in integer math.
            mPath.moveTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2 - mPadding, mPadding);
            mPath.lineTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2, 0);
            mPath.lineTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2 + mPadding, mPadding);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else if (mPopType == POP_TYPE_LESS_THAN_ONE_SECOND) {
            // Types 2 and 3 leave the padding band at the bottom instead, and the pointer drops to
            // the view's full height.
            mRoundRect.set(0, 0, mCurrentView.getWidth() - mPadding, mCurrentView.getHeight() - mPadding);
            canvas.drawRoundRect(mRoundRect, mRadius, mRadius, mPaint);

            mPath.moveTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2 - mPadding, mCurrentView.getHeight() - mPadding);
            mPath.lineTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2, mCurrentView.getHeight());
            mPath.lineTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2 + mPadding, mCurrentView.getHeight() - mPadding);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else if (mPopType == POP_TYPE_SLIDE_TO_LOCK) {
            // Differs from type 2 only in the right edge, which is inset by a quarter of the
            // padding instead of all of it.
            mRoundRect.set(0, 0, mCurrentView.getWidth() - mPadding / 4, mCurrentView.getHeight() - mPadding);
            canvas.drawRoundRect(mRoundRect, mRadius, mRadius, mPaint);

            mPath.moveTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2 - mPadding, mCurrentView.getHeight() - mPadding);
            mPath.lineTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2, mCurrentView.getHeight());
            mPath.lineTo(mCurrentView.getWidth() - mAnchor.getWidth() / 2 + mPadding, mCurrentView.getHeight() - mPadding);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
