/*
 * Draws a slide-up lock indicator for a record button. With the default percent of -1 it paints a
 * blue circle holding the lock icon. While slideUp feeds a value in (0, 1], it paints a white,
 * grey-outlined capsule that grows downward, with the unlock icon at the top and, once the capsule
 * is tall enough, a chevron arrow lower down. Every other percent draws nothing. slideUp stores
 * the value and invalidates, and onDraw reads it. showPop and dismissPop only forward to an
 * optional PopTipsListener.
 */
package me.elrania.app.im.view.recordbutton;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

public class SlideToLockView extends View {

    private Paint mContentPaint;
    private Paint mContentStrokePaint;

    /**
     * Starts at -1, which selects the circle branch of onDraw. Values in (0, 1] select the
     * capsule, and anything else, including 0, leaves the view blank.
     */
    private float mPercent = -1;
    private float mLockIconWidth;
    private float mLockIconHeight;
    private float mArrowIconHeight;
    private Bitmap mUnlockBitmap;
    private Bitmap mLockBitmap;
    private Paint mArrowPaint;
    private Paint mLockBgPaint;
    private Path mArrowPath;
    private RectF mRoundRect;

    private PopTipsListener mPopTipsListener;

    public SlideToLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContentPaint = new Paint();
        mContentPaint.setColor(Color.WHITE);
        mContentPaint.setAntiAlias(true);
        mContentPaint.setStyle(Paint.Style.FILL);

        mContentStrokePaint = new Paint();
        mContentStrokePaint.setColor(Color.parseColor("#CECECE"));
        mContentStrokePaint.setAntiAlias(true);
        mContentStrokePaint.setStyle(Paint.Style.STROKE);
        mContentStrokePaint.setStrokeWidth(2);

        mArrowPaint = new Paint();
        mArrowPaint.setColor(Color.parseColor("#858E99"));
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(4);

        mLockBgPaint = new Paint();
        mLockBgPaint.setColor(Color.parseColor("#008EF0"));
        mLockBgPaint.setAntiAlias(true);
        mLockBgPaint.setStyle(Paint.Style.FILL);

        mArrowPath = new Path();

        Resources mResources = getContext().getResources();
        Bitmap unlockBitmap = BitmapFactory.decodeResource(mResources, R.drawable.record_unlock);
        Matrix unlockMatrix = new Matrix();
        mLockIconWidth = mResources.getDimension(R.dimen.chat_slide_up_lock_width);
        mLockIconHeight = mResources.getDimension(R.dimen.chat_slide_up_lock_height);
        // Scale factors that map the decoded bitmap onto the dimension-resource size, so both
        // icons are drawn at mLockIconWidth by mLockIconHeight, whatever the drawable's pixel
        // size.
        float scaleX = mLockIconWidth / unlockBitmap.getWidth();
        float scaleY = mLockIconHeight / unlockBitmap.getHeight();
        unlockMatrix.preScale(scaleX, scaleY);
        mUnlockBitmap = Bitmap.createBitmap(unlockBitmap, 0, 0, unlockBitmap.getWidth(), unlockBitmap.getHeight(), unlockMatrix, false);

        Bitmap lockBitmap = BitmapFactory.decodeResource(mResources, R.drawable.record_lock);
        Matrix lockMatrix = new Matrix();
        // Re-reads the same dimensions, so both bitmaps share one target size and the draw offsets
        // in onDraw fit either icon.
        mLockIconWidth = mResources.getDimension(R.dimen.chat_slide_up_lock_width);
        mLockIconHeight = mResources.getDimension(R.dimen.chat_slide_up_lock_height);
        float scaleLockX = mLockIconWidth / lockBitmap.getWidth();
        float scaleLockY = mLockIconHeight / lockBitmap.getHeight();
        lockMatrix.preScale(scaleLockX, scaleLockY);
        mLockBitmap = Bitmap.createBitmap(lockBitmap, 0, 0, lockBitmap.getWidth(), lockBitmap.getHeight(), lockMatrix, false);


        mArrowIconHeight = mResources.getDimension(R.dimen.chat_slide_up_arrow_height);

        mRoundRect = new RectF();

    }

    public void dismissPop() {
        if (mPopTipsListener != null) {
            mPopTipsListener.onDismiss();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float percent = this.mPercent;
        // Half of the height beyond a width-by-width square, scaled by percent. Example: width 40,
        // height 120, percent 0.5 gives (120-40)*0.5/2 = 20, so the capsule is 40+40 = 80 tall. At
        // percent 1 it fills all 120.
        float leftAndTop = (height - width) * percent / 2;
        if (percent > 0 && percent <= 1) {


            mRoundRect.set(0, 0, width, width + leftAndTop * 2);
            // A corner radius of width/2 turns both ends into semicircles, so the capsule at its
            // smallest is a circle.
            canvas.drawRoundRect(mRoundRect, width/2, width/2, mContentPaint);

            canvas.drawRoundRect(mRoundRect, width/2, width/2, mContentStrokePaint);

            // Centres the icon inside the top width-by-width square, the same spot the lock icon
            // takes in the circle state.
            canvas.drawBitmap(mUnlockBitmap, (width - mLockIconWidth) / 2, (width - mLockIconHeight) / 2, null);

            // The arrow appears only once the capsule has grown enough. Example: with leftAndTop
            // 4, arrow height 10 and icon height 20, v = 6 and no arrow is drawn. With leftAndTop
            // 40, v = 150 and it is drawn.
            float v = leftAndTop * 4 - mArrowIconHeight;
            if (v > mLockIconHeight) {
                mArrowPath.reset();
                // The chevron's base sits at height/2 + leftAndTop, and its apex is one arrow
                // height above. At percent 1 this base lands at height - width/2, the centre of
                // the bottom cap.
                mArrowPath.moveTo((width - mLockIconWidth) / 2, height / 2 + leftAndTop);
                mArrowPath.lineTo(width / 2, height / 2 + leftAndTop - mArrowIconHeight);
                mArrowPath.lineTo((width + mLockIconWidth) / 2, height / 2 + leftAndTop);
                canvas.drawPath(mArrowPath, mArrowPaint);
            }


        } else if (percent == -1) {
            mLockBgPaint.setColor(Color.parseColor("#008EF0"));
            canvas.drawCircle(width/2, width/2, width/2, mLockBgPaint);
            canvas.drawCircle(width/2, width/2, width/2, mContentStrokePaint);

            canvas.drawBitmap(mLockBitmap, (width - mLockIconWidth) / 2, (width - mLockIconHeight) / 2, null);
        }

    }

    public void setPopTipsListener(PopTipsListener listener) {
        this.mPopTipsListener = listener;
    }

    public void showPop() {
        if (mPopTipsListener != null) {
            mPopTipsListener.onShow();
        }
    }

    /**
     * Values outside (0, 1] keep the previous arrow alpha. The stored percent still decides what
     * onDraw paints.
     */
    public void slideUp(float percent) {
        mPercent = percent;
        if (percent > 0 && percent <= 1) {

            // Arrow alpha runs from 0 up to 128, so the arrow is at most half opaque. Percent 0.5
            // gives 64.
            int alpha = (int) (128 * percent);
            mArrowPaint.setAlpha(alpha);
        }
        // Only schedules a redraw. The drawing happens later in onDraw from mPercent.
        invalidate();
    }

    public interface PopTipsListener {

        void onShow();

        void onDismiss();
    }


}
