/*
 * Stacks a header loading view, a content view built by the subclass and a footer loading view,
 * then turns vertical drags at the content's edges into scrolling of this whole layout.
 * onInterceptTouchEvent claims a drag once it passes the touch slop in an enabled direction and
 * the subclass's isReady check agrees. onTouchEvent then feeds pullEvent, which scrolls by half
 * the finger distance and switches between the pull and release states at the header height.
 * Releasing in the release state calls setRefreshing, which holds the loading view open and calls
 * the listener. onRefreshComplete resets both loading views and scrolls back to 0. mState and
 * mCurrentMode are shared by all these paths.
 */
package me.elrania.app.im.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;

/**
 * A view that refreshes when pulled: down at its top (header) or up at its bottom (footer). The
 * header and the footer sit just outside the bounds, hidden by negative padding; pulling scrolls
 * the whole layout to show one of them. Releasing after the loading view is fully shown starts a
 * refresh (OnRefreshListener.onRefresh); onRefreshComplete scrolls back.
 */
public abstract class PullToRefreshBaseView<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * mState moves through these: pull while dragged below the threshold, release once past it,
     * refreshing from setRefreshing until onRefreshComplete.
     */
    static final int STATE_PULL_TO_REFRESH = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    /**
     * mCurrentMode holds one of these, or 0 until a drag or setRefreshing picks a direction.
     */
    static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    static final int MODE_PULL_UP_TO_REFRESH = 2;

    /**
     * The scroll offset is the finger distance divided by this, so the content moves at half the
     * finger's speed.
     */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;

    protected T mRefreshableView;
    private PullToRefreshLoadingView mHeaderLayout;
    private PullToRefreshLoadingView mFooterLayout;
    /**
     * Measured once in init. Used as the hiding padding at both ends and as the release threshold,
     * and it is half the clamp limit in pullEvent.
     */
    private int mHeaderHeight;
    /**
     * Scroll distance kept while refreshing; starts at mHeaderHeight and can only be lowered by
     * setRefreshingHeight.
     */
    private int mRefreshingHeight;

    private int mState = STATE_PULL_TO_REFRESH;
    private int mCurrentMode;
    private boolean mPullDownEnable = true;
    private boolean mPullUpEnable = true;
    private boolean mIsBeingDragged;
    /**
     * mInitialMotionY anchors the pull distance at the press point; mLastMotionY is the last
     * accepted finger position.
     */
    private float mInitialMotionY;
    private float mLastMotionY;
    private final int mTouchSlop;
    private ValueAnimator mScrollAnimator;
    private OnRefreshListener mOnRefreshListener;

    public PullToRefreshBaseView(Context context) {
        this(context, null);
    }

    public PullToRefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        String loading = context.getString(R.string.loading);
        mHeaderLayout = new PullToRefreshLoadingView(context, MODE_PULL_DOWN_TO_REFRESH, loading, loading, loading);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the content fill whatever the header and footer leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        mFooterLayout = new PullToRefreshLoadingView(context, MODE_PULL_UP_TO_REFRESH, loading, loading, loading);
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The header is measured with unspecified specs so its natural height is known in the
        // constructor, before any layout. The footer is never measured; its hiding and threshold
        // reuse the header's height.
        mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mRefreshingHeight = mHeaderHeight;
        // Negative top and bottom padding equal to the header height pushes the header above and
        // the footer below the visible area. Scrolling to -mHeaderHeight reveals the header, and
        // +mHeaderHeight reveals the footer. Any vertical padding set in XML is overwritten.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mHeaderHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    public void setPullDownEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    /** The part of the loading view that stays shown while refreshing (by default all of it). */
    public void setRefreshingHeight(int height) {
        // Zero or negative values are ignored, and larger ones are capped, e.g. 200 with a 120
        // header gives 120.
        if (height > 0) {
            mRefreshingHeight = Math.min(height, mHeaderHeight);
        }
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public void onRefreshComplete() {
        // The loading views are reset only after a refresh or a release state. The scroll back
        // runs in every case, so any leftover offset returns to 0.
        if (mState != STATE_PULL_TO_REFRESH) {
            mState = STATE_PULL_TO_REFRESH;
            mHeaderLayout.reset();
            mFooterLayout.reset();
            mHeaderLayout.setRefreshDate();
            mFooterLayout.setRefreshDate();
        }
        smoothScrollTo(0);
    }

    public void setRefreshing() {
        if (mState == STATE_REFRESHING) {
            return;
        }
        // With no drag yet, the direction falls back to pull-down if that is enabled, else to
        // pull-up, whether or not pull-up is enabled.
        if (mCurrentMode == 0) {
            mCurrentMode = mPullDownEnable ? MODE_PULL_DOWN_TO_REFRESH : MODE_PULL_UP_TO_REFRESH;
        }
        mState = STATE_REFRESHING;
        // A negative scroll shows the header and a positive one shows the footer.
        if (mCurrentMode == MODE_PULL_DOWN_TO_REFRESH) {
            mHeaderLayout.refreshing();
            smoothScrollTo(-mRefreshingHeight);
        } else {
            mFooterLayout.refreshing();
            smoothScrollTo(mRefreshingHeight);
        }
        // The listener is called synchronously right after the scroll animation starts, so it runs
        // while the loading view is still sliding in.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or with both directions off, every touch goes straight to the
        // children.
        if (mState == STATE_REFRESHING || (!mPullDownEnable && !mPullUpEnable)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastMotionY;
                // mLastMotionY moves only once a move passes the slop, so small slow moves add up
                // until they cross it. mInitialMotionY stays at the press point, so the pull
                // distance includes the slop.
                if (Math.abs(dy) > mTouchSlop) {
                    // The first move past the slop decides the mode. A move in a disabled
                    // direction, or with the content not at its edge, leaves mIsBeingDragged
                    // false, and the child keeps the gesture.
                    if (dy > 0 && mPullDownEnable && isReadyForPullDown()) {
                        mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
                        mIsBeingDragged = true;
                    } else if (dy < 0 && mPullUpEnable && isReadyForPullUp()) {
                        mCurrentMode = MODE_PULL_UP_TO_REFRESH;
                        mIsBeingDragged = true;
                    }
                    mLastMotionY = event.getY();
                }
                break;
            // Up, cancel and any other action end the drag.
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, all touches are consumed, so the content can't be dragged under the
        // open loading view.
        if (mState == STATE_REFRESHING) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                // The gesture is claimed on down only if a drag is already under way.
                return mIsBeingDragged;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Releasing past the threshold starts a refresh; otherwise the layout slides
                    // back to hidden. Cancel is treated the same as up.
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        setRefreshing();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        // Pull-down keeps only negative offsets and pull-up only positive ones. E.g. with a 120
        // header, a finger 300 px below the press gives min(-300, 0) / 2 = -150. That is within
        // the ±240 clamp and beyond 120, so the state turns to release.
        if (mCurrentMode == MODE_PULL_DOWN_TO_REFRESH) {
            scroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        // The offset is clamped to twice the header height either way.
        scroll = Math.max(-mHeaderHeight * 2, Math.min(mHeaderHeight * 2, scroll));
        scrollTo(0, scroll);
        PullToRefreshLoadingView layout = mCurrentMode == MODE_PULL_DOWN_TO_REFRESH ? mHeaderLayout : mFooterLayout;
        // The loading view is told only when the state actually changes, not on every move.
        if (Math.abs(scroll) >= mHeaderHeight) {
            if (mState == STATE_PULL_TO_REFRESH) {
                mState = STATE_RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            }
        } else if (mState == STATE_RELEASE_TO_REFRESH) {
            mState = STATE_PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    private void smoothScrollTo(int y) {
        // Any running animation is cancelled first, so two animators never fight over scrollY.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // When already at the target, no new animator is made.
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt produces boxed Integer values.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
