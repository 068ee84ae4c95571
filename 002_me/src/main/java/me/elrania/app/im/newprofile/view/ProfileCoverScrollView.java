/*
 * Adds pull-to-refresh to a zoomable cover scroll view. As the cover is pulled, setZoom turns the
 * refresh icon in proportion to the pull. On release, replyImage starts a refresh if the icon has
 * turned at least 90 degrees: the icon spins, the listener's startLoad runs, and a 30-second
 * timeout resets the view and reports onLoadTimeout. The mIsRefresh flag links the two steps, and
 * reset clears it. setRefreshButton must be called before any zoom or release, because the icon is
 * used without a null check.
 */
package me.elrania.app.im.newprofile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ImageSizeScrollView;

public class ProfileCoverScrollView extends ImageSizeScrollView {

    /**
     * Sums of absolute finger travel on each axis since the last DOWN, plus the last touch point.
     */
    private float xDistance, yDistance, xLast, yLast;
    /**
     * Set from the start of a refresh until reset. While it is set, setZoom leaves the icon alone
     * and further releases do not start another load.
     */
    private boolean mIsRefresh;
    /**
     * Turns the icon one full turn counter-clockwise around its centre; the constructor makes it
     * loop every 800 ms at a steady speed.
     */
    private Animation mRotateAnimation = new RotateAnimation(0.0f, -360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);

    private LoadListener mLoadListener;

    private ImageView mRefreshBtn;

    private Runnable mTimeoutRunnable;

    private static final long TIMEOUT_MILLIS = 30 * 1000; // 30s

    public interface LoadListener{
        void startLoad();

        void onLoadTimeout();
    }

    public ProfileCoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(800);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setInterpolator(new LinearInterpolator());

        // Resets first, which stops the spin and clears the flag, and only then tells the
        // listener.
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                reset();
                if (mLoadListener != null){
                    mLoadListener.onLoadTimeout();
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                final float curY = ev.getY();
                // This counts total path, not net movement: a move of +10 in x followed by -10
                // gives xDistance 20.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // When the gesture is mostly sideways, this view does not intercept it, so
                // children keep horizontal swipes.
                if(xDistance > yDistance){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void replyImage() {
        super.replyImage();
        // The angle was set by setZoom, so 90 degrees means a pull of a quarter of mZoomViewDefW -
        // mZoomViewDefH.
        if (mRefreshBtn.getRotation() < 90){
            // 旋转不足90度，不刷新
            reset();
        }else if (!mIsRefresh){
            mIsRefresh = true;
            //刷新
            mRefreshBtn.setImageResource(R.drawable.profile_refresh_icon);
            mRefreshBtn.startAnimation(mRotateAnimation);
            // The timeout is armed only together with startLoad, so without a listener no load
            // starts and no timeout is posted.
            if (mLoadListener != null){
                mLoadListener.startLoad();
                postDelayed(mTimeoutRunnable, TIMEOUT_MILLIS);// 30s超时
            }
        }
    }

    /**
     * Returns the icon to its idle image at zero angle and cancels any pending timeout. It has no
     * effect on the timeout when none is pending.
     */
    public void reset(){
        mIsRefresh = false;
        mRefreshBtn.clearAnimation();
        mRefreshBtn.setImageResource(R.drawable.more_profile);
        mRefreshBtn.setRotation(0f);
        removeCallbacks(mTimeoutRunnable);
    }

    public void setLoadListener(LoadListener loadListener){
        mLoadListener = loadListener;
    }

    public void setRefreshButton(ImageView imageView){
        mRefreshBtn = imageView;
    }

    @Override
    public void setZoom(float zoomVal) {
        super.setZoom(zoomVal);
        if (mIsRefresh){
            return;
        }
        // A zoom of zero or less means the cover is no longer pulled, so the icon goes back to
        // idle.
        if (zoomVal > 0){
            mRefreshBtn.setImageResource(R.drawable.profile_refresh_icon);
            mRefreshBtn.setPivotX(mRefreshBtn.getWidth()/2f);
            mRefreshBtn.setPivotY(mRefreshBtn.getHeight()/2f);
            // Example: if the range mZoomViewDefW - mZoomViewDefH is 200, a zoom of 50 gives 90
            // degrees. A zoom of 200 or more is capped, which gives 360.
            float rotatedVal = Math.min(zoomVal, mZoomViewDefW - mZoomViewDefH) * 360 / (mZoomViewDefW - mZoomViewDefH);
            mRefreshBtn.setRotation(rotatedVal);
        } else {
            reset();
        }
    }
}
