// Stand-in for the ViewPagerIndicator library's UnderlinePageIndicator (not served by Maven Central): draws a line under the part of its width that stands for the pager's current page and follows the swipe; with fading on, the line fades out while the pager is idle.
package me.elrania.app.im.viewpagerindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Touches do nothing here, unlike the library's indicator, where dragging on it drags the pager.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FADE_DELAY = 300;
    private static final int FADE_STEPS = 10;
    private static final int FADE_STEP_TIME = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPositionOffset;
    private boolean mFades = true;

    private final Runnable mFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFades) {
                return;
            }
            int alpha = Math.max(mPaint.getAlpha() - 0xFF / FADE_STEPS, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_STEP_TIME);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Layout attributes are ignored, so color and fading stay fixed, unlike the library, which
        // reads its selected color, fades, fade delay and fade length from them.
        mPaint.setColor(0xFF33B5E5);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // No adapter check: the library's setViewPager throws IllegalStateException when the pager
        // has no adapter.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        mPositionOffset = 0;
        invalidate();
        startFade();
    }

    public void setFades(boolean fades) {
        if (fades == mFades) {
            return;
        }
        mFades = fades;
        removeCallbacks(mFadeRunnable);
        if (fades) {
            startFade();
        } else {
            mPaint.setAlpha(0xFF);
            invalidate();
        }
    }

    private void startFade() {
        if (mFades) {
            removeCallbacks(mFadeRunnable);
            postDelayed(mFadeRunnable, FADE_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        float pageWidth = (getWidth() - left - getPaddingRight()) / (float) count;
        float start = left + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(start, getPaddingTop(), start + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            removeCallbacks(mFadeRunnable);
            mPaint.setAlpha(0xFF);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            startFade();
        }
    }
}
