/*
 * A FrameLayout that holds one navigator in field a and relays pager events to it. a(int, float,
 * int) forwards scrolling, b(int) forwards selection and a(int) forwards scroll-state changes, and
 * each does nothing while no navigator is set.
 */
package me.elrania.app.expression.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import n.a.a.a.u.d.b.a;

public class MagicIndicator extends FrameLayout {
    public a a;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int position, float positionOffset, int positionOffsetPixels) {
        if (a != null) {
            a.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void b(int position) {
        if (a != null) {
            a.onPageSelected(position);
        }
    }

    public void a(int state) {
        if (a != null) {
            a.onPageScrollStateChanged(state);
        }
    }

    public a getNavigator() {
        return a;
    }

    // Detaches the old navigator and adds the new one as a full-size child when it is a view
    public void setNavigator(a navigator) {
        // Setting the same navigator again returns early, so it is not detached and re-added.
        if (a == navigator) {
            return;
        }
        if (a != null) {
            a.b();
        }
        a = navigator;
        // Children are removed even when the new navigator is null or not a View, which leaves the
        // indicator empty.
        removeAllViews();
        if (a instanceof View) {
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) a, layoutParams);
            // Called only after the navigator has been added as a child, and only for View
            // navigators.
            a.a();
        }
    }
}
