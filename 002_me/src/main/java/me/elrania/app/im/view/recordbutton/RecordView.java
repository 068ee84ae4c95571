/*
 * Runs the overlay for a hold-to-record gesture: a running timer, a blinking mic, a shimmering
 * slide-to-cancel strip and a separate lock button above the record button. RecordButton forwards
 * its press, moves and release to onActionDown, onActionMove and onActionUp. These share the press
 * position, startTime and finishSwiped, which marks a session already settled by cancel, lock or
 * release. Dragging left to the timer cancels, and dragging up far enough locks the recording
 * until send or the cancel text is tapped. Results reach the OnRecordListener as onCancel,
 * onLessThanSecond or onFinish with elapsed milliseconds. setRecordButton and setSlideToLockButton
 * must be called before the first onActionDown.
 */
package me.elrania.app.im.view.recordbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import me.elrania.app.im.core.R;

public class RecordView extends RelativeLayout implements View.OnClickListener {

    /**
     * Drag direction chosen for the current leg of a move; default means not yet decided.
     */
    private static final int ORIENTATION_DEFAULT = 0;
    private static final int ORIENTATION_VERTICAL = 1;
    private static final int ORIENTATION_HORIZONTAL = 2;

    private AnimationHelper animationHelper;
    private RecordButton recordBtn;
    private SlideToLockView slideToLockButton;
    private Chronometer counterTime;
    private ShimmerFrameLayout slideToCancelLayout;
    private ImageView smallBlinkingMic;
    private TextView cancel;
    private OnRecordListener recordListener;
    /**
     * initialX and initialY are the record button's position at press time. difX, the gap between
     * the button and the strip, is measured on the first leftward move and kept for later
     * sessions.
     */
    private float initialX, initialY, difX = 0, initialSlideY;
    private long startTime;
    /**
     * Starts true, so moves that arrive before any press are ignored.
     */
    private boolean finishSwiped = true;
    private int slideOrientation = ORIENTATION_DEFAULT;
    private float lockButtonSlideDis;
    private float lockButtonMarginBottom;

    public void onActionDown() {
        animationHelper.resetSmallMic();
        AnimationHelper.startScaleAnim(recordBtn);
        slideToCancelLayout.startShimmer();
        initialX = recordBtn.getX();
        initialY = recordBtn.getY();
        // Half the lock button's height is the upward drag needed to lock.
        lockButtonSlideDis = slideToLockButton.getHeight() / 2;
        showViews();
        animationHelper.animateSmallMicAlpha();
        // The chronometer base makes the display start at zero, while startTime separately
        // measures the duration reported to the listener.
        counterTime.setBase(SystemClock.elapsedRealtime());
        startTime = System.currentTimeMillis();
        counterTime.start();
        finishSwiped = false;

        // 每次开始录音时将lockBtn移动至底部
        float margin = initialY - lockButtonMarginBottom - slideToLockButton.getBottom();
        slideToLockButton.offsetTopAndBottom((int) margin);
        initialSlideY = slideToLockButton.getY();
        slideToLockButton.slideUp(1.0f);
    }

    public void onActionMove(MotionEvent motionEvent) {
        if (finishSwiped) return;
        // Once more than a second has passed, the lock button appears even without an upward drag.
        if (slideToLockButton.getVisibility() != VISIBLE && !isLessThanOneSecond(System.currentTimeMillis() - startTime)) {
            slideToLockButton.setVisibility(VISIBLE);
            slideToLockButton.showPop();
        }

        //检测方向
        if (motionEvent.getRawX() > initialX && motionEvent.getRawY() > initialY) {
            slideOrientation = ORIENTATION_DEFAULT;
            return;
        }
        // The direction is fixed once per leg: left while below gives horizontal, up while right
        // gives vertical. Up and left at once sets neither, so the direction stays undecided.
        if (slideOrientation == ORIENTATION_DEFAULT) {
            if (motionEvent.getRawX() <= initialX && motionEvent.getRawY() > initialY) {
                slideOrientation = ORIENTATION_HORIZONTAL;
            } else if (motionEvent.getRawX() > initialX && motionEvent.getRawY() <= initialY) {
                slideOrientation = ORIENTATION_VERTICAL;
                slideToLockButton.setVisibility(VISIBLE);
                slideToLockButton.showPop();
            }
        }

        //根据方向处理
        if (slideOrientation == ORIENTATION_HORIZONTAL) {
            //处理left 方向
            if (slideToCancelLayout.getX() != 0 && slideToCancelLayout.getX() <= (counterTime.getX() + counterTime.getWidth() - 20)) {
                hideViews(true);
                animationHelper.clearAlphaAnimation(true);
                animationHelper.moveRecordButtonAndSlideToCancelBack(recordBtn, slideToCancelLayout, initialX, difX);
                counterTime.stop();
                slideToCancelLayout.stopShimmer();
                finishSwiped = true;
                RecordView.this.setVisibility(GONE);
                slideToLockButton.setVisibility(GONE);
                slideToLockButton.dismissPop();
                if (recordListener != null) {
                    recordListener.onCancel();
                }
            } else {
                // Duration 0 makes the button jump to the finger, and the strip follows at the
                // fixed gap difX.
                if (motionEvent.getRawX() < initialX) {
                    recordBtn.animate()
                            .x(motionEvent.getRawX())
                            .setDuration(0)
                            .start();
                    if (difX == 0) {
                        difX = initialX - slideToCancelLayout.getX();
                    }
                    slideToCancelLayout.animate()
                            .x(motionEvent.getRawX() - difX)
                            .setDuration(0)
                            .start();
                }
            }
            // Moving back right of the start returns to undecided, so the next move can choose
            // again.
            if (motionEvent.getRawX() > initialX) {
                slideOrientation = ORIENTATION_DEFAULT;
            }
        }

        //处理上方向
        else if (slideOrientation == ORIENTATION_VERTICAL) {
            if (motionEvent.getRawY() < initialY) {
                recordBtn.animate()
                        .y(motionEvent.getRawY())
                        .setDuration(0)
                        .start();

                // 根据滑动距离计算动画百分比
                float dist = lockButtonSlideDis - initialY + motionEvent.getRawY();
                float percent = dist / lockButtonSlideDis;
                if (percent > 0) { // 未达到锁定位置
                    AnimationHelper.startSlideUp(recordBtn, percent);
                    slideToLockButton.slideUp(percent);
                } else {
                    // 达到锁定位置
                    finishSwiped = true;
                    slideToCancelLayout.setVisibility(GONE);
                    cancel.setVisibility(VISIBLE);
                    recordBtn.setImageResource(R.drawable.icon_chat_send_normal);
                    // Tells the button that a later click should send rather than reset only.
                    recordBtn.setLocked(true);
                    AnimationHelper.stopSlipUp(recordBtn, getTop());
                    AnimationHelper.stopScaleAnim(recordBtn);
                    slideToLockButton.slideUp(-1f);
                    slideToLockButton.dismissPop();
                    AnimationHelper.startHeartBeatAnim(slideToLockButton, initialSlideY);
                }
            } else {
                slideOrientation = ORIENTATION_DEFAULT;
            }
        }
    }

    /**
     * true also hides the timer and mic; false hides only the strip.
     */
    private void hideViews(boolean startAlphaAnimation) {
        slideToCancelLayout.setVisibility(GONE);
        if (startAlphaAnimation) {
            counterTime.setVisibility(GONE);
            smallBlinkingMic.setVisibility(GONE);
        }
    }

    public void onActionUp() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        // 1000 ms or less counts as too short; a session already settled by cancel or lock reports
        // nothing here.
        if (isLessThanOneSecond(elapsedTime) && !finishSwiped) {
            if (recordListener != null) {
                recordListener.onLessThanSecond();
            }
        } else {
            if (recordListener != null && !finishSwiped) {
                recordListener.onFinish(elapsedTime);
            }
        }

        // After lock or cancel, finishSwiped is already true, so only the strip is hidden and the
        // animations are left alone.
        hideViews(!finishSwiped);
        if (!finishSwiped) {
            animationHelper.clearAlphaAnimation(true);
            animationHelper.moveRecordButtonAndSlideToCancelBack(recordBtn, slideToCancelLayout, initialX, difX);
            AnimationHelper.stopSlipUp(recordBtn, getTop());
            AnimationHelper.stopScaleAnim(recordBtn);
            AnimationHelper.stopSlipUp(slideToLockButton, getTop() - lockButtonMarginBottom - slideToLockButton.getHeight());
            counterTime.stop();
            slideToCancelLayout.stopShimmer();
            slideToLockButton.setVisibility(GONE);
            slideToLockButton.dismissPop();
            RecordView.this.setVisibility(GONE);
        }
        // Marks the session settled so a repeated up or cancel event reports nothing.
        finishSwiped = true;
    }

    @Override
    public void onClick(View view) {
        // The cancel text is only made visible after locking, so this ends a locked session.
        if (view.getId() == R.id.cancel) {
            if (recordListener != null) {
                recordListener.onCancel();
            }
            cancel.setVisibility(GONE);
            counterTime.stop();
            slideToCancelLayout.stopShimmer();
            slideToLockButton.setVisibility(GONE);
            slideToLockButton.dismissPop();
            RecordView.this.setVisibility(GONE);
            // Clears the button's recording and locked flags, which sendRecord leaves to its
            // caller.
            recordBtn.resetUI();
        }
    }

    /**
     * Reports the duration without the one-second check.
     */
    public void sendRecord() {
        if (recordListener != null) {
            recordListener.onFinish(System.currentTimeMillis() - startTime);
        }
        cancel.setVisibility(GONE);
        counterTime.stop();
        slideToCancelLayout.stopShimmer();
        slideToLockButton.setVisibility(GONE);
        slideToLockButton.dismissPop();
        RecordView.this.setVisibility(GONE);
    }

    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setRecordButton(RecordButton recordBtn) {
        this.recordBtn = recordBtn;
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflated without a parent, then added with match-parent params.
        View view = inflate(getContext(), R.layout.record_view_layout, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        TextView slideToCancelText = (TextView) view.findViewById(R.id.slide_to_cancel);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        smallBlinkingMic = (ImageView) view.findViewById(R.id.glowing_mic);
        counterTime = (Chronometer) view.findViewById(R.id.counter_tv);
        slideToCancelLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_layout);
        // The strip, timer and mic stay hidden until the first press.
        hideViews(true);

        // The only constructor passes -1 for both style arguments, so the styled attributes are
        // read whenever attrs is non-null.
        if (attrs != null && defStyleAttr == -1 && defStyleRes == -1) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecordView, defStyleAttr, defStyleRes);
            // A drawable resource id, applied as the arrow's background.
            int leftArrowColor = a.getResourceId(R.styleable.RecordView_slide_to_cancel_arrow, -1);
            String slideToCancelString = a.getString(R.styleable.RecordView_slide_to_cancel_text);
            if (leftArrowColor != -1) {
                arrow.setBackground(AppCompatResources.getDrawable(getContext(), leftArrowColor));
            }
            if (slideToCancelString != null) {
                slideToCancelText.setText(slideToCancelString);
            }
            a.recycle();
        }

        animationHelper = new AnimationHelper(smallBlinkingMic);

        // 获取slideToLockView marginBottom 距离 recordBtn marginBottom的距离dimen
        lockButtonMarginBottom = getResources().getDimension(R.dimen.chat_slide_up_button_margin_bottom);
    }

    private boolean isLessThanOneSecond(long time) {
        // Inclusive, so exactly one second still counts as too short.
        return time <= 1000;
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The -1 values select the styled-attribute branch in init.
        init(attrs, -1, -1);

    }

    private void showViews() {
        slideToCancelLayout.setVisibility(VISIBLE);
        smallBlinkingMic.setVisibility(VISIBLE);
        counterTime.setVisibility(VISIBLE);
    }

    public void setSlideToLockButton(SlideToLockView slideToLockButton) {
        this.slideToLockButton = slideToLockButton;
    }
}
