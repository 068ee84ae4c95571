package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The ten digits and delete are eleven separate ImageView fields. No array or index ties them
 * together, so each key needs its own listener.
 */
public final class BindCodeKeypadLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView codeKeypadDelete;

    @NonNull
    public ImageView codeKeypadEight;

    @NonNull
    public ImageView codeKeypadFive;

    @NonNull
    public ImageView codeKeypadFour;

    @NonNull
    public ImageView codeKeypadNine;

    @NonNull
    public ImageView codeKeypadOne;

    @NonNull
    public ImageView codeKeypadSeven;

    @NonNull
    public ImageView codeKeypadSix;

    @NonNull
    public ImageView codeKeypadThree;

    @NonNull
    public ImageView codeKeypadTwo;

    @NonNull
    public ImageView codeKeypadZero;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
