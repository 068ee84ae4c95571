/*
 * Draws five rows, the current item and two on either side, each a fifth of the view's height, and
 * turns the wheel from vertical drags. mCurrentItem holds the selection, and touch handling
 * changes it only through setCurrentItem, which wraps or rejects out-of-range indexes and tells
 * the listeners. mDragOffset shifts the drawn rows during a drag and is reset to zero on release.
 * onDraw reads items from the adapter by index and wraps them the same way when the wheel is
 * cyclic.
 */
package me.elrania.app.im.view.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of values (from a WheelAdapter): the current value in the middle with its label, the
 * values around it above and below. Dragging up or down turns the wheel one item per item height;
 * a cyclic wheel goes round from the last value to the first.
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Values shown above and below the current one.
     */
    private static final int VISIBLE_AROUND = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private WheelAdapter mAdapter;
    private int mCurrentItem = 0;
    private boolean mCyclic = false;
    private String mLabel;
    /**
     * Last touch y, and the drag distance not yet turned into item steps; onDraw shifts every row
     * by this offset.
     */
    private float mLastY;
    private float mDragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Keeps the selection in range when the new adapter has fewer items; an empty adapter
        // leaves it at 0.
        if (mAdapter != null && mCurrentItem >= mAdapter.getItemsCount()) {
            mCurrentItem = Math.max(0, mAdapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps into 0..count-1, negative values too: with 12 items, -1 becomes 11 and 13
            // becomes 1.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, with the old and the new index.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private float itemHeight() {
        // Height split into five equal rows; a 250 px view gives 50 px per item.
        return getHeight() / (2f * VISIBLE_AROUND + 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragOffset = 0;
                // Keeps a scrolling parent from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float step = itemHeight();
                // Each full item height dragged moves one item, and dragging down (positive) goes
                // to the previous item. With 50 px items, a 120 px drag down moves back two items
                // and leaves 20 px of offset. The offset shrinks even when a non-cyclic wheel is
                // at its end and the item stays; step > 0 stops the loop while the view has no
                // height.
                while (step > 0 && Math.abs(mDragOffset) >= step) {
                    setCurrentItem(mCurrentItem + (mDragOffset > 0 ? -1 : 1));
                    mDragOffset += mDragOffset > 0 ? -step : step;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the leftover offset, so the rows snap back to their slots.
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mAdapter.getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // Text is 60% of a row, for example 30 px for 50 px rows.
        mPaint.setTextSize(itemHeight * 0.6f);
        for (int i = -VISIBLE_AROUND; i <= VISIBLE_AROUND; i++) {
            int index = mCurrentItem + i;
            // On a non-cyclic wheel, the slots before the first item and after the last are left
            // blank.
            if (index < 0 || index >= count) {
                if (!mCyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = mAdapter.getItem(index);
            if (i == 0 && mLabel != null) {
                text = text + " " + mLabel;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Row centre plus drag offset; subtracting half of descent plus ascent (ascent is
            // negative) moves the baseline so the text is vertically centred on that point.
            float y = centerY + i * itemHeight + mDragOffset - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, mPaint);
        }
    }
}
