/*
 * Draws flat color dividers between RecyclerView items in a vertical or a horizontal list.
 * getItemOffsets reserves a gap of mDividerHeight pixels after each item, and onDraw paints a
 * ColorDrawable into that same gap. In horizontal mode the same value is used as the divider's
 * width. Optional flags inset the divider by the child's left padding in vertical mode, or by the
 * parent's top and bottom padding in horizontal mode.
 */
package me.elrania.app.im.mvp.modules.ad.test.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.elrania.app.im.util.ScreenUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {


    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private int mDividerHeight;
    private Drawable mDivider;
    private int mOrientation;

    private boolean mNeedPaddingLR;
    private boolean mNeedPaddingTB;

    /**
     * Builds a vertical list divider 0.5dp thick, converted to pixels, with no padding insets.
     */
    public static DividerItemDecoration create(Context context, @ColorInt int color) {
        return new DividerItemDecoration(context, VERTICAL_LIST, ScreenUtils.convertDip2Px(0.5f), color);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, @ColorInt int color) {
        this(context, orientation, dividerHeight, color, false,false);
    }

    /**
     * Orientation is checked through setOrientation, so an unknown value throws before the padding
     * flags are set.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, @ColorInt int color, boolean needPaddingLR, boolean needPaddingTB) {
        this.mDivider = new ColorDrawable(color);
        this.mDividerHeight =dividerHeight;
        setOrientation(orientation);
        this.mNeedPaddingLR = needPaddingLR;
        this.mNeedPaddingTB = needPaddingTB;
    }

    /**
     * Only HORIZONTAL_LIST or VERTICAL_LIST is accepted; any other value throws
     * IllegalArgumentException and leaves the current orientation unchanged.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    // Reserves space below (vertical) or to the right (horizontal) of each item for the divider
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            // Horizontal mode uses dividerHeight as the divider width.
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    // Draws a divider below each child
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Vertical dividers span from x=0 to the full parent width unless mNeedPaddingLR moves the
        // left edge.
        final int left = 0;
        final int right = parent.getWidth();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider follows the child's bottom margin and any running Y translation. For
            // example, bottom 200, bottomMargin 8 and translationY 2.4 give top 210, and a height
            // of 2 gives bottom 212.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + mDividerHeight;
            int leftPadding=left;
            if(mNeedPaddingLR){
                // This uses each child's own left padding, so the inset can differ from one row to
                // the next.
                leftPadding = child.getPaddingLeft();
            }
            mDivider.setBounds(leftPadding, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    // Draws a divider to the right of each child
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Horizontal dividers fill the parent's full height by default; with mNeedPaddingTB they
        // stop inside its top and bottom padding.
        int top =0;
        int bottom =parent.getHeight();
        if(mNeedPaddingTB){
            top = parent.getPaddingTop();
            bottom = bottom-parent.getPaddingBottom();
        }


        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts after the child's right margin plus its rounded X translation, so
            // it moves along with an animating item.
            final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            // Uses dividerHeight as the divider width, matching the offset
            // reserved in getItemOffsets.
            final int right = left + mDividerHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
