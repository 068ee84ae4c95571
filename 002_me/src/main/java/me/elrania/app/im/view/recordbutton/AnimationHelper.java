package me.elrania.app.im.view.recordbutton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The animations of RecordView: the blinking small mic, the record button growing while held and
 * following the finger, the slide-to-cancel label moving back, and the lock button's heart beat.
 */
public class AnimationHelper {
    private static final float SCALE_PRESSED = 1.5f;

    private final ImageView smallBlinkingMic;
    private AlphaAnimation alphaAnimation;
    private static ObjectAnimator sHeartBeatAnimator;

    public AnimationHelper(ImageView smallBlinkingMic) {
        this.smallBlinkingMic = smallBlinkingMic;
    }

    public void resetSmallMic() {
        smallBlinkingMic.setAlpha(1.0f);
        smallBlinkingMic.setScaleX(1.0f);
        smallBlinkingMic.setScaleY(1.0f);
    }

    public void animateSmallMicAlpha() {
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        smallBlinkingMic.startAnimation(alphaAnimation);
    }

    public void clearAlphaAnimation(boolean hideView) {
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
            alphaAnimation.reset();
        }
        smallBlinkingMic.clearAnimation();
        if (hideView) {
            smallBlinkingMic.setVisibility(View.GONE);
        }
    }

    /** Puts the record button back at initialX and the label difX to its left. */
    public void moveRecordButtonAndSlideToCancelBack(final View recordBtn, View slideToCancelLayout,
                                                     float initialX, float difX) {
        final ValueAnimator positionAnimator = ValueAnimator.ofFloat(recordBtn.getX(), initialX);
        positionAnimator.setDuration(0);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                recordBtn.setX((Float) animation.getAnimatedValue());
            }
        });
        stopScaleAnim(recordBtn);
        positionAnimator.start();
        if (difX != 0) {
            float x = initialX - difX;
            slideToCancelLayout.animate().x(x).setDuration(0).start();
        }
    }

    public static void startScaleAnim(View view) {
        view.animate().scaleX(SCALE_PRESSED).scaleY(SCALE_PRESSED).setDuration(200).start();
    }

    public static void stopScaleAnim(View view) {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
    }

    /** percent runs from 1 (not moved) to 0 (at the lock position); the button shrinks with it. */
    public static void startSlideUp(View view, float percent) {
        float scale = 1.0f + (SCALE_PRESSED - 1.0f) * Math.max(0f, Math.min(1f, percent));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** Moves the view back to the given y. */
    public static void stopSlipUp(View view, float y) {
        view.animate().y(y).setDuration(0).start();
    }

    /** The lock button beats up and down around baseY a few times. */
    public static void startHeartBeatAnim(View view, float baseY) {
        if (sHeartBeatAnimator != null) {
            sHeartBeatAnimator.cancel();
        }
        sHeartBeatAnimator = ObjectAnimator.ofFloat(view, "y", baseY, baseY - view.getHeight() / 8f, baseY);
        sHeartBeatAnimator.setDuration(800);
        sHeartBeatAnimator.setRepeatCount(3);
        sHeartBeatAnimator.start();
    }
}
