/*
 * Places children in rows: each child goes to the right of the previous one until it would pass
 * the right padding edge, and then a new row starts below. onMeasure and onLayout apply the same
 * wrapping test, so the measured height matches where the children end up. Each row is at least
 * the set line height, and rows are separated by the line margin. GONE children take no space.
 */
package me.elrania.app.im.view.contactpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, going on in a new line when one does not fit.
 */
public class FlowLayout extends ViewGroup {

    /**
     * A row of shorter children still takes this much height; at 0 the tallest child decides.
     */
    private int mLineHeight;
    private int mLineMargin;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The least height of a line, in pixels.
     */
    public void setLineHeight(int lineHeight) {
        if (mLineHeight != lineHeight) {
            mLineHeight = lineHeight;
            requestLayout();
        }
    }

    /**
     * The space between two lines, in pixels.
     */
    public void setLineMargin(int lineMargin) {
        if (mLineMargin != lineMargin) {
            mLineMargin = lineMargin;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width available to children inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, all children go in one row.
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A wrap happens only when the row already holds a child, so a child wider than the
            // room gets a row of its own and no empty row is left. Example: room 300 and children
            // 120, 120, 120; the third makes 360 > 300 and starts row two.
            if (!unbounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                height += Math.max(lineHeight, mLineHeight) + mLineMargin;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added without a trailing margin; with no visible children the height is
        // 0.
        height += lineHeight > 0 ? Math.max(lineHeight, mLineHeight) : 0;
        usedWidth = Math.max(usedWidth, lineWidth);
        // An exact width is kept as given; otherwise the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap test as in onMeasure, using the laid-out width here.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest child of this row, or the minimum line
                // height if larger, plus the margin.
                y += Math.max(lineHeight, mLineHeight) + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
