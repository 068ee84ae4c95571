package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.KeypadNumView;

/**
 * Holds a LinearLayout container and thirteen KeypadNumView fields, Zero through Eleven by name.
 * getRoot returns LinearLayout.
 */
public final class ActivityCallMenuKeypadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * callMenuKeypad is a field of its own, separate from rootView. Use getRoot for the binding's
     * top view.
     */
    @NonNull
    public LinearLayout callMenuKeypad;

    @NonNull
    public KeypadNumView callMenuKeypadEightLayout;

    @NonNull
    public KeypadNumView callMenuKeypadElevenLayout;

    @NonNull
    public KeypadNumView callMenuKeypadFiveLayout;

    @NonNull
    public KeypadNumView callMenuKeypadFourLayout;

    @NonNull
    public KeypadNumView callMenuKeypadNineLayout;

    @NonNull
    public KeypadNumView callMenuKeypadOneLayout;

    @NonNull
    public KeypadNumView callMenuKeypadSevenLayout;

    @NonNull
    public KeypadNumView callMenuKeypadSixLayout;

    @NonNull
    public KeypadNumView callMenuKeypadTenLayout;

    @NonNull
    public KeypadNumView callMenuKeypadThreeLayout;

    @NonNull
    public KeypadNumView callMenuKeypadTwoLayout;

    @NonNull
    public KeypadNumView callMenuKeypadZeroLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
