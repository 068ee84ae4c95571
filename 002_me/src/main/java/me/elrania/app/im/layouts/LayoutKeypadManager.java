/*
 * Runs the keypad tab of the main screen, which stacks a dial keypad and a call history inside one
 * inflated view group and switches between them. mShowState records the active one. Every switch
 * sets it before calling rebindListeners, which reads it to choose what to rebind. Animated
 * switches set isDoingAnimation until their listener's end callback, and history-button clicks are
 * ignored meanwhile. setVisible also prepares an in-call ad dialog and sets AdControlManager's
 * ad-loading flag from whether history is showing.
 */
package me.elrania.app.im.layouts;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.dialog.FreeCallAdDialog;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.log.TZLog;

public class LayoutKeypadManager implements Layout, View.OnClickListener {
    public static final int SHOW_KEYPAD = 1;
    public static final int SHOW_HISTORY = 2;
    private int mShowState = SHOW_KEYPAD;
    private LayoutKeypad mLayoutKeypad;
    private LayoutHistory mLayoutHistory;
    private ViewGroup mThisViewGroup;
    private MainElrania mMainElrania;
    /**
     * This is true from the start of an animated switch until onAnimationEnd. Only onClick checks
     * it; the other switch methods do not.
     */
    private boolean isDoingAnimation = false;
    private ViewGroup mRealLayoutKeypad;
    private ViewGroup mRealLayoutHistory;
    private FreeCallAdDialog adDialog;

    public LayoutKeypadManager(MainElrania mainElrania) {
        mMainElrania = mainElrania;

        // ViewStub.inflate replaces the stub in the hierarchy, so a second manager on the same
        // activity would find no stub and throw a NullPointerException.
        ViewStub vs = (ViewStub) mainElrania.findViewById(R.id.main_keypad);
        mThisViewGroup = (ViewGroup) vs.inflate();
        mLayoutKeypad = new LayoutKeypad(mMainElrania, this, mThisViewGroup);
        mLayoutHistory = new LayoutHistory(mMainElrania, this, mThisViewGroup);
        mRealLayoutKeypad = (ViewGroup) mThisViewGroup.findViewById(R.id.keypad_first);
        mRealLayoutHistory = (ViewGroup) mThisViewGroup.findViewById(R.id.keypad_histroy_vg);
        mLayoutHistory.setVisible(View.GONE);
        mRealLayoutKeypad.bringToFront();

        // The manager itself handles the activity's history-button click, and onClick then filters
        // by view id.
        mMainElrania.getHistoryButton().setOnClickListener(this);

        // Returning true consumes every touch on the keypad container, which is on top, so those
        // touches never reach the history views beneath it.
        mRealLayoutKeypad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // block the touch event
                return true;
            }
        });
        // One dialog is created and reused; setVisible reconfigures and pre-caches it each time
        // the tab becomes visible.
        adDialog = new FreeCallAdDialog(mMainElrania, R.style.mydialog);
    }

    public boolean getAnimationState() {
        return isDoingAnimation;
    }

    private void setDoingAnimation(boolean v) {
        isDoingAnimation = v;
    }

    public LayoutHistory getLayoutHistory() {
        return mLayoutHistory;
    }

    public LayoutKeypad getLayoutKeypad() {
        return mLayoutKeypad;
    }

    @Override
    public void rebindListeners() {
        if (mShowState == SHOW_HISTORY) {
            mLayoutHistory.rebindListeners();
        } else if (mShowState == SHOW_KEYPAD) {
            mLayoutKeypad.rebindListeners();
        }
        mLayoutKeypad.showHideCallMissNumber();
    }

    public boolean isShowKeypad() {
        return mShowState == SHOW_KEYPAD;
    }

    public boolean isShowHistory() {
        return mShowState == SHOW_HISTORY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean backView() {
        if (mShowState == SHOW_HISTORY) {
            mLayoutHistory.backView();
            return true;
        } else if (mShowState == SHOW_KEYPAD) {
            mLayoutKeypad.backView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setVisible(int flag) {

        TZLog.i("visible flag:", "" + flag);
        if (flag == View.VISIBLE) {
            FreeModeManager freeModeManager = FreeModeManager.INSTANCE;
            // Placement 1056 and its ad list are set before the load check, and preCache starts
            // only if nothing is loaded yet. No dialog is shown here.
            if (freeModeManager.canShowAdInCall(true, false)) {
                adDialog.setAdPlacement(1056);
                adDialog.setAdTypeList(AdListManager.getAdList(1056));
                boolean adLoaded = adDialog.isAdLoaded();
                TZLog.i("free call isAdLoaded:", "" + adLoaded);
                if (!adLoaded) {
                    adDialog.preCache();
                }
            }
        }
        mThisViewGroup.setVisibility(flag);

        if (mLayoutHistory != null) {
            // For example, history visible with flag VISIBLE or INVISIBLE turns loading on, and
            // may precache if both config checks pass. History GONE, or flag GONE, turns loading
            // off.
            if (mLayoutHistory.getVisibility() == View.VISIBLE && flag != View.GONE) {

                AdControlManager.getInstance().setCanLoaderAdForAppLife(true);
                if (AppConfig.getInstance().getAppCommonConfig().canOpenAdState == BOOL.TRUE) {
                    //预缓存广告
                    if (AdControlManager.canShowAdBannerForAdCache()) {
                        AdControlManager.getInstance().preCacheAdForCallRecent();
                    }

                }
            } else {
                AdControlManager.getInstance().setCanLoaderAdForAppLife(false);
            }
        }
    }

    public void showKeypad() {
        // If the keypad is already active, this does nothing. Otherwise visibility swaps at once,
        // and clearing the animations drops any leftover slide transform before rebinding.
        if (mShowState != SHOW_KEYPAD) {
            mLayoutKeypad.setVisible(View.VISIBLE);
            mLayoutHistory.setVisible(View.GONE);
            mRealLayoutKeypad.clearAnimation();
            mRealLayoutHistory.clearAnimation();
            mShowState = SHOW_KEYPAD;
            rebindListeners();
        }
    }

    public void showHistory() {
        if (mShowState != SHOW_HISTORY) {
            mLayoutKeypad.setVisible(View.GONE);
            mLayoutHistory.setVisible(View.VISIBLE);
            mRealLayoutKeypad.clearAnimation();
            mRealLayoutHistory.clearAnimation();
            mShowState = SHOW_HISTORY;
            rebindListeners();
        }
    }

    public void showKeypadWithAnimation() {
        // The state flips and listeners rebind immediately, but visibility waits for the animation
        // callbacks: the keypad shows at the start and history hides at the end.
        if (mShowState != SHOW_KEYPAD) {
            mShowState = SHOW_KEYPAD;
            rebindListeners();
            setShowKeypadWithAnimation();
        }
    }

    public void showHistoryWithAnimation() {
        if (mShowState != SHOW_HISTORY) {
            mShowState = SHOW_HISTORY;
            rebindListeners();
            setShowHistoryWithAnimation();
        }
    }

    public void switchKeypadNoAnimation() {
        // State and rebind come before the visibility swap. The code below runs even when the
        // keypad was already active, so each call clears missed calls again.
        if (mShowState != SHOW_KEYPAD) {
            mShowState = SHOW_KEYPAD;
            rebindListeners();
            mLayoutKeypad.setVisible(View.VISIBLE);
            mLayoutHistory.setVisible(View.GONE);
            mRealLayoutKeypad.clearAnimation();
            mRealLayoutHistory.clearAnimation();
        }

        mMainElrania.showBigHistoryButton(false);
        mMainElrania.showBigCallButton(true);
        refreshLayoutPlace();
        setStatusBarColor();
        ToolsForNotification.cancelCallForwardNotifyNotification();
        UnreadMgr.getInstance().clearAllMissedCalls();
        MultipleDeviceSyncManager.getInstance().syncReadAllMissedCall();
    }

    public void setDialNumberInfo(String info) {
        mLayoutKeypad.setDialNumberInfo(info);
    }


    public void setShowKeypadWithAnimation() {
        // Clearing first removes the fill-after transform left by a previous downward slide,
        // without which the keypad could stay off screen. Over 250 ms, the keypad rises from one
        // screen height below while fading from 0.2 to 1.0, and history fades from 1.0 to 0.2.
        mRealLayoutKeypad.clearAnimation();
        mRealLayoutHistory.clearAnimation();
        Animation translate;
        AnimationSet animationSet = new AnimationSet(false);
        translate = new TranslateAnimation(0, 0, CommonUtil.getScreenHeight(mMainElrania), 0);
        translate.setDuration(250);
        translate.setFillBefore(true);
        translate.setFillAfter(true);

        AlphaAnimation alphaAnimation_in = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation_in.setDuration(250);
        alphaAnimation_in.setFillBefore(true);
        alphaAnimation_in.setFillAfter(true);

        animationSet.addAnimation(translate);
        animationSet.addAnimation(alphaAnimation_in);


        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mLayoutKeypad.setVisible(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutHistory.setVisible(View.GONE);
                setDoingAnimation(false);
            }
        });

        mRealLayoutKeypad.startAnimation(animationSet);
        mRealLayoutHistory.startAnimation(alphaAnimation);

        setDoingAnimation(true);
    }


    public void setShowHistoryWithAnimation() {
        // The keypad slides down one screen height and fades to 0.2, while history fades in from
        // 0.2 to 1.0. Fill-after keeps the keypad off screen, which is why later switches clear
        // animations first.
        mRealLayoutKeypad.clearAnimation();
        mRealLayoutHistory.clearAnimation();
        Animation translate;
        AnimationSet animationSet = new AnimationSet(false);
        translate = new TranslateAnimation(0, 0, 0, CommonUtil.getScreenHeight(mMainElrania));
        translate.setDuration(250);
        translate.setFillAfter(true);

        AlphaAnimation alphaAnimation_in = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation_in.setDuration(250);
        alphaAnimation_in.setFillAfter(true);

        animationSet.addAnimation(translate);
        animationSet.addAnimation(alphaAnimation_in);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setFillAfter(true);


        // The listener is attached to the translate animation, not the set. Its start shows
        // history, and its end hides the keypad and clears the busy flag.
        translate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mLayoutHistory.setVisible(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutKeypad.setVisible(View.GONE);
                setDoingAnimation(false);
            }
        });

        mRealLayoutKeypad.startAnimation(animationSet);
        mRealLayoutHistory.startAnimation(alphaAnimation);

        setDoingAnimation(true);
    }


    public void setStatusBarColor() {
    }

    public void refreshLayoutPlace() {
        // Moves the activity's bottom layout to the top of its parent's drawing order.
        mMainElrania.getBottomLayout().bringToFront();
    }

    @Override
    public void onClick(View view) {
        // Only the big history button's id is handled, and clicks during an animated switch are
        // dropped so a second animation cannot start over the first.
        if (view.getId() == R.id.keypad_histroy_btn_big_img) {
            if (isDoingAnimation) {
                return;
            }
            // Switches to the keypad with animation, then makes the same main-screen updates as
            // switchKeypadNoAnimation, and finally tells the keypad to show itself.
            showKeypadWithAnimation();
            mMainElrania.showBigHistoryButton(false);
            mMainElrania.showBigCallButton(true);
            refreshLayoutPlace();
            setStatusBarColor();
            ToolsForNotification.cancelCallForwardNotifyNotification();
            UnreadMgr.getInstance().clearAllMissedCalls();
            MultipleDeviceSyncManager.getInstance().syncReadAllMissedCall();
            mLayoutKeypad.showKeypad(true);
        }

    }
}
