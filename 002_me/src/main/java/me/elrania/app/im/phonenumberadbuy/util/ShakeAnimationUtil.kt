/*
 * Shakes a view horizontally over and over. Each run is a TranslateAnimation with a
 * CycleInterpolator. When a run ends, the next is posted on the main-thread handler two seconds
 * later while isAnimating stays true. The attach listener pauses the loop when the view leaves its
 * window and restarts it when the view returns. Call with() before start(), since start() reads
 * the lateinit target.
 */
package me.elrania.app.im.phonenumberadbuy.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

class ShakeAnimationUtil {
    private lateinit var mTarget: View
    private var mDuration = 1000L
    private var mCycle = 8.0f
    private var mTranslateX = 10.0f
    private var isAnimating = false

    private val handler = Handler(Looper.getMainLooper())

    private val animationRunnable = Runnable {
        mTarget.startAnimation(createShakeAnimation())
    }

    private var resumeOnAttach = false

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (resumeOnAttach) {
                resumeOnAttach = false
                start()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Remembers that a shake was running so reattaching restarts it. Clearing isAnimating
            // stops onAnimationEnd from reposting, and removeCallbacks drops any pending run.
            if (isAnimating) resumeOnAttach = true
            isAnimating = false
            handler.removeCallbacks(animationRunnable)
            v.clearAnimation()
        }
    }

    private fun createShakeAnimation(): Animation {
        // With 8 cycles over 1000 ms, the offset swings between -10 and +10 px eight times, about
        // 125 ms per swing.
        val shakeAnimation = TranslateAnimation(0f, mTranslateX, 0f, 0f)
        shakeAnimation.interpolator = CycleInterpolator(mCycle)
        shakeAnimation.duration = mDuration
        shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (isAnimating) {
                    handler.postDelayed(animationRunnable, 2000) // 2 seconds delay
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        return shakeAnimation
    }

    fun start() {
        // Without this guard a second call would start a parallel repost loop.
        if (isAnimating) return
        isAnimating = true
        mTarget.startAnimation(createShakeAnimation())
    }

    fun with(target: View): ShakeAnimationUtil {
        // Detaches the listener from the previous target so that view's attach events no longer
        // restart the shake.
        if (::mTarget.isInitialized) mTarget.removeOnAttachStateChangeListener(attachListener)
        mTarget = target
        mTarget.addOnAttachStateChangeListener(attachListener)
        return this
    }
}
