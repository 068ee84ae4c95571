/*
 * Shows the profile cover images as a carousel. onBindActivity turns the cover items into image
 * paths, and init builds one ImageView per path and loads each one asynchronously over a
 * placeholder. With more than one image and auto-play on, the images flip to the left every 3.5
 * seconds. A fling pauses auto-flipping and moves one page in the fling's direction. If auto-play
 * is on, flipping resumes after one interval. Every touch passes through the gesture detector in
 * dispatchTouchEvent.
 */
package me.elrania.app.im.newprofile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.dt.imageloader.ImageLoader;
import me.dt.imageloader.LoadResultCallback;

public class ProfileCoverViewFlipper extends ViewFlipper implements View.OnTouchListener, GestureDetector.OnGestureListener{

    /**
     * Replaced by each onBindActivity call; the one-argument form sets it to true.
     */
    private boolean mAutoPlay = true;

    /**
     * Refilled on each bind. Each entry's index matches its child view's position and tag.
     */
    private List<ImageItem> mImgItemList = new ArrayList<>();

    private static final int FLIP_INTERVAL = 3500;

    private Animation mLeftInAnim;
    private Animation mLeftOutAnim;
    private Animation mRightInAnim;
    private Animation mRightOutAnim;

    private GestureDetector mGestureDetector;

    /**
     * Posted after a fling so that auto-flipping resumes one interval later.
     */
    private Runnable mResumeAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            resetAutoStartMode(true);
        }
    };

    public ProfileCoverViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_left_in);
        mLeftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_left_out);
        mRightInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_right_in);
        mRightOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_right_out);
    }

    /**
     * 自动轮播和准自动轮播之间切换
     */
    private void resetAutoStartMode(boolean autoStartMode){
        // Sets the left animations again because a fling may have left the right ones in place.
        // showNext advances one page at once, before timed flipping restarts.
        if (autoStartMode){
            setAutoStart(true);
            setInAnimation(mLeftInAnim);
            setOutAnimation(mLeftOutAnim);
            showNext();
            startFlipping();
        } else {
            setAutoStart(false);
            stopFlipping();
        }
    }

    private void init(){
        // Removes the views from the previous bind, so binding again replaces the images instead
        // of adding to them.
        removeAllViews();
        // The detector is first created here, so before the first bind the touch methods skip it.
        mGestureDetector = new GestureDetector(getContext(), this);

        for (int i = 0;i< mImgItemList.size(); i++){
            final ImageView coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder stays if loading fails and is cleared on success.
            coverView.setBackgroundResource(R.drawable.new_profile_cover_no_loaded);
            ImageLoader.INSTANCE.loadImageAsDrawable(getContext(), mImgItemList.get(i).path,
                    new LoadResultCallback<Drawable>() {
                        @Override
                        public void onLoadFailed(Exception e) {

                        }

                        @Override
                        public void onLoadSuccess(Drawable image) {
                            coverView.setImageDrawable(image);
                            coverView.setBackground(null);
                        }
                    },
                    null);
            coverView.setTag(i);
            addView(coverView);
        }

        setOnTouchListener(this);
        // An empty or single-image list, or auto-play off, leaves the flipper still. This is the
        // only place the flip interval is set.
        if (mImgItemList.size() > 1 && mAutoPlay){
            setFlipInterval(FLIP_INTERVAL);
            setAutoStart(true);
            setInAnimation(mLeftInAnim);
            setOutAnimation(mLeftOutAnim);
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch. Returning true claims the whole
        // gesture, so later MOVE and UP events reach this view even when its children decline
        // them.
        if (mGestureDetector  != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true keeps the detector tracking the gesture. The view is marked clickable on
        // each press, and a fling clears this again.
        setClickable(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        setClickable(false);
        // The start event of a fling can be null, so nothing is done then.
        if (e1 == null || e2 == null){
            return false;
        }
        if (mImgItemList.size() <= 1){
            return false;
        }
        /**
         * gesture feedback
         * the ViewFlipper show animation & handle timer
         */
        resetAutoStartMode(false);
        // cancel handler
        removeCallbacks(mResumeAutoPlayRunnable);

        // e1 is where the gesture started. For example, a start x of 300 and an end x of 100 give
        // 200 > 0, a swipe to the left, so the next image is shown. With equal x, no page changes,
        // but flipping stays paused.
        if(e1.getX() - e2.getX() > 0) {
            // swipe left: show next
            setInAnimation(mLeftInAnim);
            setOutAnimation(mLeftOutAnim);
            showNext();
        } else if (e1.getX() - e2.getX() < 0) {
            // swipe right: show previous
            setInAnimation(mRightInAnim);
            setOutAnimation(mRightOutAnim);
            showPrevious();
        }

        // The callback was removed just above, so repeated flings leave only one resume pending.
        if (mAutoPlay){
            postDelayed(mResumeAutoPlayRunnable, FLIP_INTERVAL);
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mGestureDetector != null) {
            // The flipper's own touch handling still runs, but whether the event is consumed
            // depends on the detector.
            super.onTouchEvent(motionEvent);
            return mGestureDetector.onTouchEvent(motionEvent);
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * The same listener is attached to all four animations, so it hears both the incoming and
     * outgoing animation of every transition.
     */
    public void setAnimationListener(Animation.AnimationListener animationListener){
        mLeftInAnim.setAnimationListener(animationListener);
        mLeftOutAnim.setAnimationListener(animationListener);
        mRightInAnim.setAnimationListener(animationListener);
        mRightOutAnim.setAnimationListener(animationListener);
    }

    public void onBindActivity(List<CoverManager.CoverItem> coverItems) {
        onBindActivity(coverItems, true);
    }

    public void onBindActivity(List<CoverManager.CoverItem> coverItems, boolean autoPlay) {
        // The context is cast to an Activity. When it is finishing, the bind is skipped and the
        // current images and auto-play setting stay as they were.
        Activity activity = (Activity) getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        mAutoPlay = autoPlay;

        mImgItemList.clear();
        for (CoverManager.CoverItem coverItem : coverItems) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = coverItem.getCover();
            mImgItemList.add(imageItem);
        }

        init();
        // Made visible only after the image views have been built.
        setVisibility(VISIBLE);
    }


}
