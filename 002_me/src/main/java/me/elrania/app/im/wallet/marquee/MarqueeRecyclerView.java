/*
 * Auto-scrolls the list on a timer: start posts a ScrollRunnable that calls the MarqueeAdapter's
 * scrollToNext and reposts itself every 2000 ms, and stop clears running and removes the pending
 * post. The runnable re-checks the view's flags on each tick.
 */
package me.elrania.app.im.wallet.marquee;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class MarqueeRecyclerView extends RecyclerView {

    private boolean started, running;
    ScrollRunnable scrollTask = new ScrollRunnable(this);

    public MarqueeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops an earlier loop first so only one post chain is pending. It skips scheduling when
     * there is no adapter or canScroll is false, and it requires the adapter to be a
     * MarqueeAdapter.
     */
    public void start() {
        if (running) {
            stop();
        }
        MarqueeAdapter adapter = (MarqueeAdapter)getAdapter();
        if (adapter == null || !adapter.canScroll()) return;
        started = true;
        running = true;
        postDelayed(scrollTask, 2000L);
    }

    public void stop() {
        running = false;
        removeCallbacks(scrollTask);
    }

    static class ScrollRunnable implements Runnable {

        /**
         * Weak so a queued post does not keep the view alive; ticks end once the view is
         * collected.
         */
        private final WeakReference<MarqueeRecyclerView> viewRef;

        public ScrollRunnable(MarqueeRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            MarqueeRecyclerView view = viewRef.get();
            if (view == null || !view.running || !view.started) return;
            MarqueeAdapter adapter = (MarqueeAdapter) view.getAdapter();
            if (adapter == null) return;
            adapter.scrollToNext();
            view.postDelayed(view.scrollTask, 2000L);
        }
    }

    //禁用RecyclerView的自带的滑动,只允许程序调用
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

}
