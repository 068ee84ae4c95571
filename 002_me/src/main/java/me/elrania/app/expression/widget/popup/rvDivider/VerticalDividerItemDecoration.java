/*
 * Vertical divider decoration built on FlexibleDividerDecoration. a(Rect, int, RecyclerView)
 * reserves room left or right of each item, and a(int, RecyclerView, View) returns the rectangle
 * where that item's divider is drawn, shifted by the child's translation. Both take the thickness
 * from c and use the left side when b(parent) is true. j supplies the top and bottom insets and
 * must be set before bounds are computed, as it is used without a null check.
 */
package me.elrania.app.expression.widget.popup.rvDivider;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    public VerticalDividerItemDecoration.a j;

    @Override
    public Rect a(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.top = parent.getPaddingTop() + j.b(position, parent) + translationY;
        bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - j.a(position, parent) + translationY;
        final int size = c(position, parent);
        final boolean isTopMode = b(parent);
        if (a_4 == DividerType.DRAWABLE) {
            if (isTopMode) {
                bounds.right = child.getLeft() - params.leftMargin + translationX;
                bounds.left = bounds.right - size;
            } else {
                // Example: child right 200, right margin 4 and size 3 give a band from 204 to 207.
                bounds.left = child.getRight() + params.rightMargin + translationX;
                bounds.right = bounds.left + size;
            }
        } else {
            // Otherwise the result is a zero-width line through the band's centre: with size 8 on
            // the right side, child right 200 and margin 4, left and right are both 208. Size 7
            // rounds middle down to 3.
            int middle = size / 2;
            if (isTopMode) {
                bounds.left = child.getLeft() - params.leftMargin - middle + translationX;
            } else {
                bounds.left = child.getRight() + params.rightMargin + middle + translationX;
            }
            bounds.right = bounds.left;
        }
        // When h is set no room is reserved, and the divider is moved back by size toward the
        // child, over the child's own area.
        if (h) {
            if (isTopMode) {
                bounds.left = bounds.left + size;
                bounds.right = bounds.right + size;
            } else {
                bounds.left = bounds.left - size;
                bounds.right = bounds.right - size;
            }
        }
        return bounds;
    }

    // Divider width, taken from the paint, the size provider or the drawable, in that order
    public final int c(int position, RecyclerView parent) {
        // If none of c, f and e is set this throws, so one of them must be configured; a
        // fractional stroke width such as 3.7 truncates to 3.
        if (c != null)
            return (int) c.a(position, parent).getStrokeWidth();
        else if (f != null)
            return f.a(position, parent);
        else if (e != null)
            return e.a(position, parent).getIntrinsicWidth();
        else
            throw new RuntimeException("failed to get size");
    }

    @Override
    public void a(Rect outRect, int pos, RecyclerView parent) {
        if (h)
            outRect.set(0, 0, 0, 0);
        else if (b(parent))
            outRect.set(c(pos, parent), 0, 0, 0);
        else
            outRect.set(0, 0, c(pos, parent), 0);
    }

    // b gives the top margin, a the bottom margin of the divider
    public interface a {
        int b(int position, RecyclerView parent);

        int a(int position, RecyclerView parent);
    }
}
