package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same eleven-key shape as BindCodeKeypadLayoutBinding, but with phoneKeypad names. The two types
 * are unrelated, so shared keypad code must map each field separately.
 */
public final class BindPhoneKeypadLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView phoneKeypadDelete;

    @NonNull
    public ImageView phoneKeypadEight;

    @NonNull
    public ImageView phoneKeypadFive;

    @NonNull
    public ImageView phoneKeypadFour;

    @NonNull
    public ImageView phoneKeypadNine;

    @NonNull
    public ImageView phoneKeypadOne;

    @NonNull
    public ImageView phoneKeypadSeven;

    @NonNull
    public ImageView phoneKeypadSix;

    @NonNull
    public ImageView phoneKeypadThree;

    @NonNull
    public ImageView phoneKeypadTwo;

    @NonNull
    public ImageView phoneKeypadZero;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
