/*
 * A RecyclerView decoration that reserves a strip after each item (below it in a vertical list, to
 * its right in a horizontal one) and paints it white. getItemOffsets makes the room and onDraw
 * fills it at the same place, both using a thickness of one scaled unit converted to pixels. The
 * orientation is checked in setOrientation and decides every branch.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int DIVIDER_SIZE_IN_DP = 1;

    private Drawable mDivider = new ColorDrawable(Color.WHITE);

    private int mDividerSize;

    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounded to the nearest pixel; for example scaledDensity 2.75 gives 2.75 + 0.5 = 3.25,
        // cast to 3. It uses scaledDensity, so the font scale setting also changes the thickness.
        mDividerSize = (int)(scale * DIVIDER_SIZE_IN_DP + 0.5);
        setOrientation(orientation);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than vertical is drawn as horizontal; setOrientation accepts only
        // these two values.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Drawn from the child's bottom edge plus its bottom margin, exactly in the gap
            // getItemOffsets reserves, and across the parent's padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirror of drawVertical: starts at the child's right edge plus its right margin,
            // spanning the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item gets the offset, the last one included, so a strip follows the final row
            // too.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
