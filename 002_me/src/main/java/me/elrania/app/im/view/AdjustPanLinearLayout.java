package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells whether the soft keyboard went up or down, from its own height
 * change (the window resizes for the keyboard).
 */
public class AdjustPanLinearLayout extends LinearLayout {

    public static final int KEYBOARD_STATE_HIDE = 0;
    public static final int KEYBOARD_STATE_SHOW = 1;

    /**
     * A height change of more than this many pixels is the keyboard.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 100;

    public interface KeyBordStateListener {
        void stateChange(int state);
    }

    private KeyBordStateListener mKeyBordStateListener;

    public AdjustPanLinearLayout(Context context) {
        super(context);
    }

    public AdjustPanLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        mKeyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mKeyBordStateListener == null || oldh == 0) {
            return;
        }
        if (oldh - h > KEYBOARD_MIN_HEIGHT) {
            mKeyBordStateListener.stateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > KEYBOARD_MIN_HEIGHT) {
            mKeyBordStateListener.stateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
