package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.localcall.Switcher;
import me.elrania.app.im.view.KeypadNumView;

/**
 * Digit keys zero to nine are KeypadNumView fields. The other controls are LinearLayouts,
 * ImageViews or a Button, and keypadMode is a Switcher.
 */
public final class KeypadFirstKeypadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView hideKeypad;

    @NonNull
    public LinearLayout hideKeypadLayout;

    @NonNull
    public LinearLayout keypadDel;

    @NonNull
    public KeypadNumView keypadEight;

    @NonNull
    public KeypadNumView keypadFive;

    @NonNull
    public KeypadNumView keypadFour;

    @NonNull
    public LinearLayout keypadHistroy;

    @NonNull
    public ImageView keypadHistroyIv;

    @NonNull
    public Button keypadMissNum;

    @NonNull
    public Switcher keypadMode;

    @NonNull
    public KeypadNumView keypadNine;

    @NonNull
    public LinearLayout keypadNumbers;

    @NonNull
    public KeypadNumView keypadOne;

    @NonNull
    public KeypadNumView keypadSeven;

    @NonNull
    public LinearLayout keypadShowHide;

    @NonNull
    public RelativeLayout keypadSignalCreditsHint;

    @NonNull
    public KeypadNumView keypadSix;

    @NonNull
    public KeypadNumView keypadThree;

    @NonNull
    public KeypadNumView keypadTwo;

    @NonNull
    public KeypadNumView keypadZero;

    @NonNull
    public LinearLayout signalContent;

    @NonNull
    public TextView tvContactName;

    @NonNull
    public TextView tvQualityHint;

    /**
     * Nested binding rather than a View; its own getRoot gives the included layout's root.
     */
    @NonNull
    public NetworkSignalBinding networkSignalBar;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
