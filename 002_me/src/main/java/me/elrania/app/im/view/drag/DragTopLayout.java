/*
 * Stacks its children vertically and treats the first one as a top view that can be shown or
 * hidden above the rest. While touch mode is on and there are at least two children,
 * onInterceptTouchEvent watches vertical moves. It takes over the gesture once the move passes the
 * touch slop in the direction that would change the state. onTouchEvent then decides open or
 * closed on release from the total distance. mTopViewOpen holds that state and starts as open.
 */
package me.elrania.app.im.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A top view (the first child) over the content (the second child). While touch mode is on (the
 * content is at its top), dragging down opens the top view and dragging up closes it;
 * closeTopView closes it from code.
 */
public class DragTopLayout extends LinearLayout {

    private final int mTouchSlop;
    /**
     * When false, no gesture is taken and all touches reach the children.
     */
    private boolean mTouchMode = true;
    private boolean mTopViewOpen = true;
    private float mDownY;
    /**
     * Set once a gesture is taken; after that this view receives the remaining events.
     */
    private boolean mDragging;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchMode(boolean touchMode) {
        mTouchMode = touchMode;
    }

    public void closeTopView(boolean anim) {
        setTopViewOpen(false, anim);
    }

    private void setTopViewOpen(boolean open, boolean anim) {
        if (getChildCount() < 2) {
            return;
        }
        final View topView = getChildAt(0);
        // The state changes at once, before any animation ends, so a drag right after sees the new
        // state.
        mTopViewOpen = open;
        if (!anim) {
            topView.setVisibility(open ? VISIBLE : GONE);
            return;
        }
        if (open) {
            topView.setVisibility(VISIBLE);
            topView.setAlpha(0f);
            topView.animate().alpha(1f).start();
        } else {
            // Fades out, then hides the view and sets alpha back to 1, so a later show without
            // animation is not invisible.
            topView.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    topView.setVisibility(GONE);
                    topView.setAlpha(1f);
                }
            }).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchMode || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only a drag that would change the state is taken: down past the slop while
                // closed, or up past it while open. All other moves stay with the children.
                if ((dy > mTouchSlop && !mTopViewOpen) || (dy < -mTouchSlop && mTopViewOpen)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            float dy = ev.getY() - mDownY;
            // The net direction decides: a move down opens, and anything else closes.
            setTopViewOpen(dy > 0, true);
        }
        return true;
    }
}
