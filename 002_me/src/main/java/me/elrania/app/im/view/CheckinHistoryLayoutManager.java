/*
 * Each smooth scroll builds a new LinearSmoothScroller with a start snap and a fixed speed per
 * inch of screen.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The check-in list's layout manager: smoothScrollToPosition puts the target day at the left
 * edge, at a slow, even speed.
 */
public class CheckinHistoryLayoutManager extends LinearLayoutManager {
    /**
     * Time to scroll one inch. At 480 dpi that is 100 / 480, about 0.21 ms per pixel, so 1000
     * pixels take about 208 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public CheckinHistoryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                // The target's left edge is lined up with the list's left edge, whichever way the
                // list scrolls.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
