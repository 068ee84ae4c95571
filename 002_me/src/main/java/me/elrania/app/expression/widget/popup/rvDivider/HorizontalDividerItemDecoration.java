/*
 * Horizontal divider decoration built on FlexibleDividerDecoration. a(Rect, int, RecyclerView)
 * reserves room above or below each item, and a(int, RecyclerView, View) returns the rectangle
 * where that item's divider is drawn, shifted by the child's translation. Both take the thickness
 * from c and use the top side when b(parent) is true. j supplies the left and right insets and
 * must be set before bounds are computed, as it is used without a null check.
 */
package me.elrania.app.expression.widget.popup.rvDivider;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    public HorizontalDividerItemDecoration.a j;

    @Override
    public Rect a(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.left = parent.getPaddingLeft() + j.b(position, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - j.a(position, parent) + translationX;
        final int size = c(position, parent);
        final boolean isTopMode = b(parent);
        if (a_4 == DividerType.DRAWABLE) {
            if (isTopMode) {
                bounds.bottom = child.getTop() - params.topMargin + translationY;
                bounds.top = bounds.bottom - size;
            } else {
                // Example: child bottom 300, bottom margin 8 and size 2 give a band from 308 to
                // 310.
                bounds.top = child.getBottom() + params.bottomMargin + translationY;
                bounds.bottom = bounds.top + size;
            }
        } else {
            // Otherwise the result is a zero-height line through the band's centre: with size 6 on
            // the bottom side, child bottom 300 and margin 8, top and bottom are both 311. Size 5
            // rounds middle down to 2.
            int middle = size / 2;
            if (isTopMode) {
                bounds.top = child.getTop() - params.topMargin - middle + translationY;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + middle + translationY;
            }
            bounds.bottom = bounds.top;
        }
        // When h is set no room is reserved, and the divider is moved back by size toward the
        // child, over the child's own area.
        if (h) {
            if (isTopMode) {
                bounds.top = bounds.top + size;
                bounds.bottom = bounds.bottom + size;
            } else {
                bounds.top = bounds.top - size;
                bounds.bottom = bounds.bottom - size;
            }
        }
        return bounds;
    }

    // Divider height, taken from the paint, the size provider or the drawable, in that order
    public final int c(int position, RecyclerView parent) {
        // If none of c, f and e is set this throws, so one of them must be configured; a stroke
        // width of 2.5 truncates to 2.
        if (c != null)
            return (int) c.a(position, parent).getStrokeWidth();
        else if (f != null)
            return f.a(position, parent);
        else if (e != null)
            return e.a(position, parent).getIntrinsicHeight();
        else
            throw new RuntimeException("failed to get size");
    }

    @Override
    public void a(Rect outRect, int position, RecyclerView parent) {
        if (h)
            outRect.set(0, 0, 0, 0);
        else if (b(parent))
            outRect.set(0, c(position, parent), 0, 0);
        else
            outRect.set(0, 0, 0, c(position, parent));
    }

    // b gives the left margin, a the right margin of the divider
    public interface a {
        int b(int position, RecyclerView parent);

        int a(int position, RecyclerView parent);
    }
}
