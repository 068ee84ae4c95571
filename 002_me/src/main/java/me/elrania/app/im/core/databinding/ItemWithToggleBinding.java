package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as ItemWithArrowBinding plus a ToggleButton, toggleBtn; the divider fields keep the
 * same names.
 */
public final class ItemWithToggleBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ToggleButton toggleBtn;

    @NonNull
    public TextView tvText;

    @NonNull
    public View viewDivideDown;

    @NonNull
    public View viewDivideUp;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
